/*
 * Client for the parse server: a Retrofit interface on one OkHttp client, with Gson turning each
 * response into a ParseResult and RxJava2 wrapping each call in a Single.
 */
package com.core.app.data;

import com.core.app.data.model.ParseResult;

import io.reactivex.Single;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class DataManager {
    private interface Api {
        @GET("parse")
        Single<ParseResult> parse(@Query("url") String url);

        @GET("log_ip")
        Single<ParseResult> logIp(@Query("package") String packageName);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Api api;

    public DataManager(String baseUrl) {
        // Retrofit rejects a base URL that does not end in a slash.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * The request is sent only when the returned Single is subscribed.
     */
    public Single<ParseResult> parser(String url) {
        return api.parse(url);
    }

    public Single<ParseResult> logIp(String packageName) {
        return api.logIp(packageName);
    }

    public void close() {
        // Drops the client's idle pooled connections.
        client.connectionPool().evictAll();
    }
}

/*
 * Static helpers that deduplicate a found media list, parse JSON with Gson, launch an external app
 * or web page, and turn a file path into a content URI from the app's FileProvider.
 */
package com.core.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.core.app.data.model.MediaList;
import com.core.app.data.model.VideoInfo;
import com.easy.download.facebook.R;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    /** The found media without repeated URLs, in the server's order. */
    public static MediaList buildMediaList(List<VideoInfo> mediaItems) {
        List<VideoInfo> videos = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (VideoInfo item : mediaItems) {
            // Keeps the first item for each URL and drops items without a URL; URLs a, b, a give
            // a, b.
            if (item.getUrl() != null && !urls.contains(item.getUrl())) {
                urls.add(item.getUrl());
                videos.add(item);
            }
        }
        MediaList mediaList = new MediaList();
        mediaList.setVideos(videos);
        return mediaList;
    }

    public static Object fromJson(String json, Type type) {
        // Creates a new Gson for each call; the caller casts the result to the type it asked for.
        return new Gson().fromJson(json, type);
    }

    /** Opens the Instagram app, or its website when the app is not installed. */
    public static void openInstagram(Context context) {
        // A null launch intent means the target package is not installed or has no launcher entry,
        // so its website opens instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(INSTAGRAM_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"));
        }
        context.startActivity(intent);
    }

    public static void showGift(Context context) {
        // The target address comes from a string resource.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.gift_url))));
    }

    public static Uri getUriForFile(Context context, String path) {
        // The authority is the package name plus .provider, which must match a provider the app
        // declares.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }
}

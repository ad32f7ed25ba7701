/*
 * Sets up download tests with a loopback HTTP server, one external storage root shared by all
 * tests, and the app's download folder under the public Downloads directory. addDownload posts
 * ADD_DOWNLOAD events whose URLs point at that server. page finds a main-activity fragment by
 * type, and awaitDownloaded polls until the downloaded list reaches a given row count. A subclass
 * can replace gate with an unreleased latch to hold responses until it counts down.
 */
package com.core.app.ui.inprogress;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.core.app.AppTestCase;
import com.core.app.data.model.MediaList;
import com.core.app.data.model.VideoInfo;
import com.core.app.ui.downloaded.DownloadedFragment;
import com.core.app.ui.main.MainActivity;
import com.easy.download.facebook.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Serves each path's own text from a loopback server; a held gate keeps the responses back. */
public abstract class DownloadTestCase extends AppTestCase {
    private static Path storage;
    protected File folder;
    /**
     * A count of zero means open: await returns at once unless a test swaps in a latch with a
     * positive count.
     */
    protected CountDownLatch gate = new CountDownLatch(0);
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // One storage root for every test: FileProvider keeps the root it first saw in a static.
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // Downloads are expected in Easy Download under the public Downloads directory, and tests
        // find files there by row name.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Easy Download");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // The handler reads the gate field when each request arrives; an interrupt simply
                // lets the response go out.
                gate.await();
            } catch (InterruptedException ignored) {
            }
            // The body is the request path itself; for example, /a.mp4 is answered with the six
            // bytes of the text /a.mp4.
            byte[] body = exchange.getRequestURI().getPath().getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // The gate is released before stopping, so no handler thread stays parked on it.
        gate.countDown();
        server.stop(0);
    }

    protected void addDownload(MainActivity activity, String... names) {
        List<VideoInfo> videos = new ArrayList<>();
        for (String name : names) {
            // Each name becomes a URL on this server, so the downloaded content is that name's own
            // path.
            videos.add(new VideoInfo(name, "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name, false));
        }
        MediaList list = new MediaList();
        list.setVideos(videos);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEW_DOWNLOAD", list);
        activity.postEvent("ADD_DOWNLOAD", bundle);
    }

    /**
     * Returns the first attached fragment of the given type, or null when there is none.
     */
    protected static <T> T page(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    protected static RecyclerView awaitDownloaded(MainActivity activity, int rows) throws InterruptedException {
        RecyclerView list = page(activity, DownloadedFragment.class).getView().findViewById(R.id.recyclerView);
        // Up to 200 polls of 50 ms, about 10 s, with real sleeps because the server answers on its
        // own threads. On timeout the assert reports the final count.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }
}

/*
 * Tests a download's file name for the same video extensions the browser recognises, ignoring
 * case, and checks whether a path exists, where null counts as absent.
 */
package com.core.app.utils;

import com.tonyodev.fetch2.Download;

import java.io.File;
import java.util.Locale;

public class FileUtils {
    public static boolean isVideo(Download download) {
        String name = download.getFile().toLowerCase(Locale.US);
        return name.endsWith(".mp4") || name.endsWith(".webm") || name.endsWith(".m3u8")
                || name.endsWith(".mkv") || name.endsWith(".3gp") || name.endsWith(".mov");
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}

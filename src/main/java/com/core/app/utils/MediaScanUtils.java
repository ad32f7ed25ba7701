/*
 * Asks the media scanner to index one file, with no MIME type and no completion callback.
 */
package com.core.app.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanUtils {
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}

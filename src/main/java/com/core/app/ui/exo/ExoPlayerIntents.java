/*
 * Moves a playlist through an intent as a string list of URIs under MEDIA_URIS: addToIntent writes
 * it and createMediaItems rebuilds one item per URI.
 */
package com.core.app.ui.exo;

import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;

import java.util.ArrayList;
import java.util.List;

/** Writes the media items into an intent for ExoPlayerActivity and reads them back. */
public final class ExoPlayerIntents {
    private static final String URIS = "MEDIA_URIS";

    public static void addToIntent(List<MediaItem> mediaItems, Intent intent) {
        ArrayList<String> uris = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            // Only each item's URI is carried; other item properties are not written.
            uris.add(item.playbackProperties.uri.toString());
        }
        intent.putStringArrayListExtra(URIS, uris);
    }

    public static List<MediaItem> createMediaItems(Intent intent) {
        List<MediaItem> mediaItems = new ArrayList<>();
        ArrayList<String> uris = intent.getStringArrayListExtra(URIS);
        // A missing list yields an empty result, not null.
        if (uris != null) {
            for (String uri : uris) {
                mediaItems.add(MediaItem.fromUri(Uri.parse(uri)));
            }
        }
        return mediaItems;
    }
}

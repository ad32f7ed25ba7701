/*
 * Receives a copy of the current selection of found media items.
 */
package com.core.app.callback;

import com.core.app.data.model.VideoInfo;

import java.util.List;

public interface ResultCallback {
    void onResult(List<VideoInfo> selected);
}

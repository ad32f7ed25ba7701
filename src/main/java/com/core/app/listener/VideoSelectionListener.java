/*
 * Told of check box toggles and title taps in HomeFindedAdapter.
 */
package com.core.app.listener;

import com.core.app.data.model.VideoInfo;

public interface VideoSelectionListener {
    void onVideoSelected(VideoInfo video);
    void onVideoClicked(VideoInfo video);
}

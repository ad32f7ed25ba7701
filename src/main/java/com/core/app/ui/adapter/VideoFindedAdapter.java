/*
 * Found-media list whose selection changes are sent whole to a ResultCallback, through a forwarder
 * that is linked to the adapter after construction.
 */
package com.core.app.ui.adapter;

import android.content.Context;

import com.core.app.callback.ResultCallback;
import com.core.app.data.model.VideoInfo;
import com.core.app.listener.VideoSelectionListener;

import java.util.List;

/** The found-media list of the browser page: every selection change reports the selection. */
public class VideoFindedAdapter extends HomeFindedAdapter {
    public VideoFindedAdapter(Context context, List<VideoInfo> videos, ResultCallback callback) {
        this(context, videos, new Forwarder(callback));
    }

    private VideoFindedAdapter(Context context, List<VideoInfo> videos, Forwarder forwarder) {
        super(context, videos, forwarder);
        // The forwarder exists before the adapter, so it gets its reference here; selection events
        // only arise from bound rows after construction.
        forwarder.adapter = this;
    }

    private static class Forwarder implements VideoSelectionListener {
        private final ResultCallback callback;
        private VideoFindedAdapter adapter;

        Forwarder(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onVideoSelected(VideoInfo video) {
            // Sends the full selection each time: selecting A then B gives [A], then [A, B].
            callback.onResult(adapter.getSelectedItems());
        }

        @Override
        public void onVideoClicked(VideoInfo video) {
        }
    }
}

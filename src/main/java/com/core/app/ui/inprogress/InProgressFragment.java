/*
 * Keeps a map of the running downloads, keyed by download id, which the fetch listener fills and
 * the list adapter reads. Queued and progress callbacks add or replace an entry. Completion and
 * error remove it, and completion also posts the finished download. setupViews registers both the
 * fetch listener and the ADD_DOWNLOAD handler, and onDestroyView removes both, so they act only
 * while the view exists.
 */
package com.core.app.ui.inprogress;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.app.ApplicationImpl;
import com.core.app.data.model.MediaList;
import com.core.app.data.model.VideoInfo;
import com.core.app.mvp.base.BaseFragment;
import com.easy.download.facebook.R;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Enqueues the media of each ADD_DOWNLOAD event into the downloaded page's group, lists the running
 * downloads with their progress and hands each completed one on as DOWNLOAD_COMPLETE.
 */
public class InProgressFragment extends BaseFragment {
    /**
     * Group id set on every request enqueued here.
     */
    private static final int downloadGroupId = -1246295935;
    /**
     * Insertion order is list order; a replaced entry keeps its place, and a removal shifts the
     * later rows up.
     */
    private final Map<Integer, Download> downloads = new LinkedHashMap<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reaches row n by copying the values in insertion order on each bind; a negative
            // progress is shown as 0%.
            Download download = new ArrayList<>(downloads.values()).get(position);
            ((TextView) holder.itemView).setText(new File(download.getFile()).getName() + "  " + Math.max(download.getProgress(), 0) + "%");
        }

        @Override
        public int getItemCount() {
            return downloads.size();
        }
    };
    private final FetchListener fetchListener = new AbstractFetchListener() {
        @Override
        public void onQueued(Download download, boolean waiting) {
            // A queued download gets its row at once, before any progress arrives.
            update(download, true);
        }

        @Override
        public void onProgress(Download download, long eta, long speed) {
            update(download, true);
        }

        @Override
        public void onCompleted(Download download) {
            update(download, false);
            Bundle bundle = new Bundle();
            // DOWNLOAD_COMPLETE carries the Download itself under NEW_DOWNLOAD, unlike the
            // MediaList that ADD_DOWNLOAD carries.
            bundle.putSerializable("NEW_DOWNLOAD", download);
            getBaseActivity().postEvent("DOWNLOAD_COMPLETE", bundle);
        }

        @Override
        public void onError(Download download, Error error, Throwable throwable) {
            // Failed downloads drop out of the list, and no event is posted.
            update(download, false);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inprogress;
    }

    @Override
    protected void bindViews(View root) {
    }

    @Override
    protected void setupViews() {
        // Relies on the layout's root being the RecyclerView itself.
        RecyclerView recyclerView = (RecyclerView) getView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setAdapter(adapter);
        // Paired with removeListener in onDestroyView.
        ApplicationImpl.getFetch().addListener(fetchListener);
        // The time prefix keeps a second download of the same URL from overwriting the first.
        registerEventListener("ADD_DOWNLOAD", bundle -> {
            // Files go to a folder named after the app inside the public Downloads directory.
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getString(R.string.app_name));
            for (VideoInfo video : ((MediaList) bundle.getSerializable("NEW_DOWNLOAD")).getVideos()) {
                // A URL ending /clip.mp4?s=1 gives a name such as 123_clip.mp4; the query is
                // dropped.
                String name = System.currentTimeMillis() + "_" + Uri.parse(video.getUrl()).getLastPathSegment();
                Request request = new Request(video.getUrl(), new File(folder, name).getPath());
                request.setGroupId(downloadGroupId);
                // Each video is a separate request; its progress then arrives through
                // fetchListener.
                ApplicationImpl.getFetch().enqueue(request);
            }
        });
    }

    private void update(Download download, boolean running) {
        if (running) {
            // put replaces the entry for an existing id, so progress updates change a row rather
            // than adding one.
            downloads.put(download.getId(), download);
        } else {
            downloads.remove(download.getId());
        }
        // Redraws the whole list on every callback.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Undoes both registrations from setupViews; after this, no fetch callback or ADD_DOWNLOAD
        // event reaches the fragment.
        ApplicationImpl.getFetch().removeListener(fetchListener);
        unregisterEventListener("ADD_DOWNLOAD");
        super.onDestroyView();
    }
}

package com.core.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.core.app.listener.DownloadActionListener;
import com.tonyodev.fetch2.Download;

// SHELL: to be written by the downloads work
public class FinishedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FinishedAdapter(DownloadActionListener listener, Context context) {
    }

    public void addDownload(Download download) {
    }

    public void update(Download download, long eta, long speed) {
    }

    public void replaceDownload(Download oldDownload, Download newDownload) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}

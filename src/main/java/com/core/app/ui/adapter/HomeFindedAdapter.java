package com.core.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.core.app.data.model.VideoInfo;
import com.core.app.listener.VideoSelectionListener;

import java.util.ArrayList;
import java.util.List;

// SHELL: to be written by the home page work
public class HomeFindedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public HomeFindedAdapter(Context context, List<VideoInfo> videos, VideoSelectionListener listener) {
    }

    public List<VideoInfo> getSelectedItems() {
        return new ArrayList<>();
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

package com.core.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.core.app.data.model.PromotionApp;
import com.core.app.listener.ResultCallback;

import java.util.ArrayList;
import java.util.List;

// SHELL: to be written by the home page work
public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PromotionAdapter(List<PromotionApp> promotions, Context context, ResultCallback listener) {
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

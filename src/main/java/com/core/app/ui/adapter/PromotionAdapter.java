/*
 * Shows promoted apps by name in a plain text row and sends the tapped app's package name to the
 * listener.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.app.data.model.PromotionApp;
import com.core.app.listener.ResultCallback;

import java.util.List;

/** Lists the promoted apps by name; a tap opens the app's store page through the listener. */
public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<PromotionApp> promotions;
    private final LayoutInflater inflater;
    private final ResultCallback listener;

    public PromotionAdapter(List<PromotionApp> promotions, Context context, ResultCallback listener) {
        // The caller's list is kept as is, so changes to it need a notify call before they show.
        this.promotions = promotions;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's one-line layout has a TextView root, so onBindViewHolder casts itemView
        // to it.
        return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromotionApp app = promotions.get(position);
        ((TextView) holder.itemView).setText(app.name);
        // Each bind sets a new listener, so a recycled row opens the right app.
        holder.itemView.setOnClickListener(v -> listener.openPlayStore(app.packageName));
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }
}

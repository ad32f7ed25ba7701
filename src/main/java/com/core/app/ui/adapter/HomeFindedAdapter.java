/*
 * Shows found media with a check box and a title. The adapter keeps its own selection list beside
 * the shown items and reports every toggle and title tap to the listener.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.app.data.model.VideoInfo;
import com.core.app.listener.VideoSelectionListener;
import com.easy.download.facebook.R;

import java.util.ArrayList;
import java.util.List;

/** Lists found media; the check box selects an item, a tap on the title opens it. */
public class HomeFindedAdapter extends RecyclerView.Adapter<HomeFindedAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private final VideoSelectionListener listener;
    private final List<VideoInfo> selected = new ArrayList<>();
    /**
     * Replaced whole by updateVideos; the list passed in is kept, not copied.
     */
    private List<VideoInfo> videos;

    public HomeFindedAdapter(Context context, List<VideoInfo> videos, VideoSelectionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.videos = videos;
        this.listener = listener;
    }

    public List<VideoInfo> getSelectedItems() {
        // A copy, so callers can't change the adapter's selection.
        return new ArrayList<>(selected);
    }

    public void updateVideos(List<VideoInfo> videos) {
        this.videos = videos;
        // Keeps only selections still in the new list, by equality; for example, selected [A] with
        // new list [B, C] leaves nothing selected.
        selected.retainAll(videos);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoInfo video = videos.get(position);
        holder.title.setText(video.getTitle());
        // The old listener is removed first so that setChecked on a recycled row doesn't change
        // another item's selection.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(selected.contains(video));
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selected.add(video);
            } else {
                selected.remove(video);
            }
            // Called after the selection list is updated, so the listener sees the new state.
            listener.onVideoSelected(video);
        });
        holder.title.setOnClickListener(v -> listener.onVideoClicked(video));
    }

    @Override
    public int getItemCount() {
        // videos must be non-null, whether it came from the constructor or from updateVideos.
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.check);
            title = itemView.findViewById(R.id.title);
        }
    }
}

/*
 * List of completed downloads: rows show the file name, and a tap opens a popup of actions that
 * are forwarded to the DownloadActionListener. Rows are matched by download id, so update and
 * replaceDownload accept any Download object carrying the same id.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.app.listener.DownloadActionListener;
import com.easy.download.facebook.R;
import com.tonyodev.fetch2.Download;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists completed downloads by file name; a tap on a row opens the menu of its actions. */
public class FinishedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Download> downloads = new ArrayList<>();
    private final DownloadActionListener listener;
    private final LayoutInflater inflater;

    public FinishedAdapter(DownloadActionListener listener, Context context) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public void addDownload(Download download) {
        downloads.add(download);
        // The new item is last, so only that position is announced.
        notifyItemInserted(downloads.size() - 1);
    }

    /** Called with eta -1 for a removed or deleted download, whose row is dropped. */
    public void update(Download download, long eta, long speed) {
        // The row is dropped whatever eta and speed are; for example, ids [4, 7, 9] with id 7 give
        // position 1, leaving [4, 9] and notifying removal at 1.
        int position = indexOf(download);
        if (position >= 0) {
            downloads.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void replaceDownload(Download oldDownload, Download newDownload) {
        int position = indexOf(oldDownload);
        if (position >= 0) {
            // Keeps the row's place and rebinds it so its menu captures the new object.
            downloads.set(position, newDownload);
            notifyItemChanged(position);
        }
    }

    private int indexOf(Download download) {
        // Linear scan by id; -1 when absent, which makes update and replaceDownload do nothing.
        for (int i = 0; i < downloads.size(); i++) {
            if (downloads.get(i).getId() == download.getId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform layout's root is a TextView, which onBindViewHolder relies on when it casts
        // itemView.
        return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Download download = downloads.get(position);
        TextView title = (TextView) holder.itemView;
        // Shows only the file's name, without its folder.
        title.setText(new File(download.getFile()).getName());
        // The click handler keeps the Download bound here, so actions use that object until the
        // row is rebound.
        title.setOnClickListener(view -> {
            PopupMenu menu = new PopupMenu(view.getContext(), view);
            menu.inflate(R.menu.download_actions);
            menu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.action_play:
                        listener.onPlay(download);
                        break;
                    case R.id.action_open:
                        listener.onOpen(download);
                        break;
                    case R.id.action_share:
                        listener.onShare(download);
                        break;
                    case R.id.action_repost:
                        listener.onRepost(download);
                        break;
                    case R.id.action_rename:
                        listener.onRename(download);
                        break;
                    case R.id.action_folder:
                        listener.onShowInFolder(download);
                        break;
                    default:
                        // Every other menu item id lands here.
                        listener.deleteDownload(download);
                }
                // Returns true so the click counts as handled.
                return true;
            });
            menu.show();
        });
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }
}

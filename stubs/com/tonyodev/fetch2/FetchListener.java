// Stand-in for Fetch2 (not served by any registry): download events.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;
import java.util.List;

public interface FetchListener {
    void onAdded(Download d);
    void onCancelled(Download d);
    void onCompleted(Download d);
    void onDeleted(Download d);
    void onDownloadBlockUpdated(Download d, DownloadBlock b, int n);
    void onError(Download d, Error e, Throwable t);
    void onPaused(Download d);
    void onProgress(Download d, long eta, long speed);
    void onQueued(Download d, boolean waiting);
    void onRemoved(Download d);
    void onResumed(Download d);
    void onStarted(Download d, List<? extends DownloadBlock> b, int n);
    void onWaitingNetwork(Download d);
}

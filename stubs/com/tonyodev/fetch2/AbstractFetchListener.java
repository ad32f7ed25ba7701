// Stand-in for Fetch2 (not served by any registry): no-op listener.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;
import java.util.List;

public abstract class AbstractFetchListener implements FetchListener {
    public void onAdded(Download d) {}
    public void onCancelled(Download d) {}
    public void onCompleted(Download d) {}
    public void onDeleted(Download d) {}
    public void onDownloadBlockUpdated(Download d, DownloadBlock b, int n) {}
    public void onError(Download d, Error e, Throwable t) {}
    public void onPaused(Download d) {}
    public void onProgress(Download d, long eta, long speed) {}
    public void onQueued(Download d, boolean waiting) {}
    public void onRemoved(Download d) {}
    public void onResumed(Download d) {}
    public void onStarted(Download d, List<? extends DownloadBlock> b, int n) {}
    public void onWaitingNetwork(Download d) {}
}

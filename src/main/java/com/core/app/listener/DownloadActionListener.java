/*
 * Receives the action picked from a finished download's menu in FinishedAdapter; deleteDownload
 * also gets any menu item without its own case.
 */
package com.core.app.listener;

import com.tonyodev.fetch2.Download;

public interface DownloadActionListener {
    void onPlay(Download download);
    void onOpen(Download download);
    void onShare(Download download);
    void onRepost(Download download);
    void onRename(Download download);
    void onShowInFolder(Download download);
    void deleteDownload(Download download);
}

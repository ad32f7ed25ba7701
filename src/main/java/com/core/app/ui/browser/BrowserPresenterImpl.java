/*
 * Gathers the media links seen while a page loads, and from them drives the view's download button
 * and video sheet. The client from getWebViewClient resets this state whenever a page with a new
 * URL starts, and passes every loaded resource to onResource, which keeps each matching URL once
 * in found. startDownload opens the sheet and marks it built, so later finds refresh it. The
 * sheet's callback stores the user's choice in selected, which previewVideo and downloadSelected
 * read. The view must be set through setup or attachView before the client fires, because these
 * paths call it.
 */
package com.core.app.ui.browser;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.core.app.callback.ResultCallback;
import com.core.app.data.model.MediaList;
import com.core.app.data.model.VideoInfo;
import com.core.app.mvp.base.BaseActivity;
import com.core.app.permission.PermissionTask;
import com.easy.download.facebook.R;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Collects the video links a page loads (onLoadResource, called on the UI thread for every
 * resource request) and offers them for preview and download.
 */
public class BrowserPresenterImpl<V extends BrowserView> implements BrowserMvpPresenter<V> {
    /**
     * Matches on the URI path, which excludes the query, so a URL ending /media/clip.mp4?s=1 still
     * matches; the match ignores case, so .WEBM counts too.
     */
    private static final Pattern MEDIA = Pattern.compile("\\.(mp4|webm|m3u8|mkv|3gp|mov)$", Pattern.CASE_INSENSITIVE);
    /**
     * Each distinct media URL seen on the current page, in order of arrival; cleared when a page
     * with a different URL starts.
     */
    private final List<VideoInfo> found = new ArrayList<>();
    private List<VideoInfo> selected = new ArrayList<>();
    /**
     * Handed to the view with every sheet; whatever list it receives becomes selected.
     */
    private final ResultCallback callback = videos -> selected = videos;
    private V view;
    private String pageUrl;
    /**
     * Becomes true once startDownload has shown the sheet; from then on each new find re-sends the
     * list to the view with refresh set.
     */
    private boolean sheetBuilt;

    public void setup(V view) {
        this.view = view;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public MiddlewareWebClientBase getMiddlewareClient() {
        return new MiddlewareWebClientBase();
    }

    public WebChromeClient getChromeClient() {
        return new WebChromeClient();
    }

    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // A restart with the same URL keeps what was found; only a different URL clears
                // it.
                if (!url.equals(pageUrl)) {
                    pageUrl = url;
                    found.clear();
                    selected = new ArrayList<>();
                    // With found emptied, the button stays disabled until onResource sees the next
                    // video.
                    view.setDownloadEnabled(false);
                }
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                onResource(url);
            }
        };
    }

    private void onResource(String url) {
        Uri uri = Uri.parse(url);
        // An opaque URI has a null path and is skipped along with non-media paths.
        if (uri.getPath() == null || !MEDIA.matcher(uri.getPath()).find())
            return;
        // Compares full URLs, query included: the same URL twice counts once, but the same file
        // with a different query counts twice.
        for (VideoInfo video : found)
            if (video.getUrl().equals(url))
                return;
        // The name is the last path segment, e.g. clip.mp4 for a URL ending /media/clip.mp4?s=1.
        found.add(new VideoInfo(uri.getLastPathSegment(), url, true));
        // Only the first find enables the button; later finds leave it as is.
        if (found.size() == 1)
            view.setDownloadEnabled(true);
        // Only a sheet already built is refreshed; a closed one stays closed.
        if (sheetBuilt)
            view.showVideos(new ArrayList<>(found), callback, true);
    }

    public void startDownload() {
        // With nothing found, the user gets the empty sheet instead of a list.
        if (found.isEmpty()) {
            view.showNoVideoSheet();
            return;
        }
        // Opening the sheet drops any earlier selection.
        selected = new ArrayList<>();
        // The view gets a copy, so later finds change what it shows only through another
        // showVideos call.
        view.showVideos(new ArrayList<>(found), callback, false);
        sheetBuilt = true;
    }

    public void previewVideo() {
        // With nothing ticked, the first found video plays; with both lists empty, nothing
        // happens.
        List<VideoInfo> videos = selected.isEmpty() ? found : selected;
        if (!videos.isEmpty())
            view.onPlayVideo(videos.get(0));
    }

    public void downloadSelected() {
        // Nothing ticked: no permission request and no event.
        if (selected.isEmpty())
            return;
        BaseActivity activity = activity();
        // The event is posted only from onGranted, and selected is read at that moment, not when
        // the button was pressed.
        new PermissionTask(activity) {
            @Override
            public void onGranted() {
                activity.showMessage(R.string.start_download);
                MediaList mediaList = new MediaList();
                mediaList.setVideos(selected);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NEW_DOWNLOAD", mediaList);
                // Listeners of ADD_DOWNLOAD, such as InProgressFragment, read the MediaList under
                // NEW_DOWNLOAD.
                activity.postEvent("ADD_DOWNLOAD", bundle);
            }
        }.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4444);
    }

    // The web view keeps its page itself (BaseFragment forwards pause/resume to it).
    public void saveState() {
    }

    public void setForeground(boolean foreground) {
    }

    public void openInDefaultBrowser() {
        activity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl())));
    }

    public void clearCache() {
        view.getAgentWeb().clearWebCache();
    }

    public void refresh() {
        view.getAgentWeb().getUrlLoader().reload();
    }

    public void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) activity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", currentUrl()));
        activity().showMessage(R.string.link_copied);
    }

    private String currentUrl() {
        String url = view.getAgentWeb().getWebCreator().getWebView().getUrl();
        // WebView.getUrl can return null, for example before any page has loaded; the view's own
        // page URL is then used.
        return url != null ? url : view.getPageUrl();
    }

    private BaseActivity activity() {
        // Requires the view to be a Fragment hosted by a BaseActivity; a detached fragment yields
        // null.
        return (BaseActivity) ((Fragment) view).getActivity();
    }
}

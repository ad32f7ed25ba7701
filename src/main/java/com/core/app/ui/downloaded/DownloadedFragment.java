/*
 * Lists finished downloads and lets the user open, play, share, repost, rename, locate or delete
 * each file. setupViews fills the list from Fetch's completed downloads in one group, oldest
 * first. It then keeps the list current through a Fetch listener for removals and deletions, and
 * through an app event for newly completed downloads. The adapter is built with this fragment,
 * whose DownloadActionListener methods handle the per-item actions. Each action first checks that
 * the file is still on disk and, if it is not, drops the record and shows an error. Open, play,
 * share and repost run through an interstitial ad call first, and onDestroyView detaches the
 * presenter and both listeners.
 */
package com.core.app.ui.downloaded;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ApplicationImpl;
import com.core.app.listener.DownloadActionListener;
import com.core.app.mvp.base.BaseFragment;
import com.core.app.mvp.base.MvpView;
import com.core.app.ui.adapter.FinishedAdapter;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.exo.ExoPlayerIntents;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.imagepreview.ImagePreviewActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.utils.AppUtils;
import com.core.app.utils.FileUtils;
import com.core.app.utils.Logger;
import com.core.app.utils.MediaScanUtils;
import com.easy.download.facebook.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.DownloadBlock;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

    public class DownloadedFragment extends BaseFragment implements MvpView, DownloadActionListener
    {
        /**
         * Only completed downloads in this Fetch group are loaded into the list when the views are
         * set up.
         */
        private static final int downloadGroupId = -1246295935;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.nativeAdView)
        TemplateView nativeAdView;

        /**
         * Kept so that the same instance can be removed from Fetch in onDestroyView.
         */
        private FetchListener fetchListener;

        private FinishedAdapter adapter;


        @Override
        protected int getLayoutId() {
            return R.layout.fragment_downloaded;
        }

        public static DownloadedFragment newInstance()
        {
            Bundle args = new Bundle();
            DownloadedFragment fragment = new DownloadedFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Not assigned in this class. bindViews calls onAttach on it right after the component's
         * inject call, so it must be set by then.
         */
        DownloadPresenter<Object> presenter;


        @Override
        protected void setupViews()
        {
            this.loadNativeAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getBaseActivity()));
            this.adapter = new FinishedAdapter(this, this.getBaseActivity());
            this.recyclerView.setAdapter(this.adapter);

            // Only onDeleted and onRemoved act; the other callbacks do nothing.
            this.fetchListener = new FetchListener()
            {
                public void onAdded(Download download)
                {
                }

                public void onCancelled(Download download)
                {
                }

                public void onCompleted(Download download)
                {
                }

                public void onDeleted(Download download)
                {
                    // Passes -1 and 0 as the last two arguments, the same as onRemoved, so the
                    // adapter treats both events alike.
                    DownloadedFragment.this.adapter.update(download, -1L, 0L);
                }

                public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int n)
                {
                }

                public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable)
                {
                }

                public void onPaused(Download download)
                {
                }

                public void onProgress(Download download, long eta, long speed)
                {
                }

                public void onQueued(Download download, boolean waiting)
                {
                }

                public void onRemoved(Download download)
                {
                    DownloadedFragment.this.adapter.update(download, -1L, 0L);
                }

                public void onResumed(Download download)
                {
                }

                public void onStarted(Download download, List<? extends DownloadBlock> list, int n)
                {
                }

                public void onWaitingNetwork(Download download)
                {
                }
            };

            // The query result arrives later in the callback, while the listener is attached
            // straight away on the returned Fetch instance.
            ApplicationImpl.getFetch().getDownloadsInGroupWithStatus(downloadGroupId, Collections.singletonList(Status.COMPLETED), downloads -> {
                // Copied into a new list so it can be sorted. For example, creation times 30, 10,
                // 20 are added in the order 10, 20, 30.
                List<Download> finishedDownloads = new ArrayList<Download>(downloads);
                // oldest first
                Collections.sort(finishedDownloads, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                for (Download download : finishedDownloads) {
                    this.adapter.addDownload(download);
                }
            }).addListener(this.fetchListener);

            // Downloads completed elsewhere in the app arrive as a serialized Download under
            // NEW_DOWNLOAD.
            registerEventListener("DOWNLOAD_COMPLETE", bundle -> {
                Logger.debug(bundle.getSerializable("NEW_DOWNLOAD"));
                Download d = (Download) bundle.getSerializable("NEW_DOWNLOAD");
                // A missing extra, or a status other than COMPLETED, is ignored. Otherwise the
                // file is handed to MediaScanUtils before it is added to the list and announced.
                if (d != null && d.getStatus() == Status.COMPLETED) {
                    MediaScanUtils.scanFile(getBaseActivity(), d.getFile());
                    this.adapter.addDownload(d);
                    showToast(R.string.download_complete);
                }
            });
        }

        @Override
        protected void bindViews(View view) {
            // Order matters here. Injection must come before presenter.onAttach, and
            // ButterKnife.bind fills the @BindView fields, with its Unbinder handed to the base
            // class.
            getActivityComponent().inject(this);
            this.setUnBinder(ButterKnife.bind(this, view));
            presenter.onAttach(this);
        }

        /**
         * Casts the host to MainActivity, so this fails with a ClassCastException under any other
         * activity.
         */
        @OnClick({R.id.nav_bar})
        public void onViewClicked() {
            ((MainActivity)getBaseActivity()).toggleDrawer();
        }

        @OnClick
        public void bringGift() {
            AppUtils.showGift(getBaseActivity());
        }

        /**
         * Builds a content URI for the file through AppUtils, with the MIME family chosen by
         * FileUtils.isVideo, and grants the chosen app read access. Unlike openFile, a failure
         * here is not caught.
         */
        private void shareDownload(Download download) {
            String mimeType = FileUtils.isVideo(download) ? "video/*" : "image/*";
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType(mimeType);
            Uri uri = AppUtils.getUriForFile(getBaseActivity(), download.getFile());
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.share_content_title)));
        }

        @Override
        public void onShare(Download download) {
            if (FileUtils.exists(download.getFile())) {
                // The action is passed to the ad manager as a callback rather than run here.
                ApplicationImpl.getAdManager().showInterstitialAd(() -> shareDownload(download), getBaseActivity());
            } else {
                // A file gone from disk also has its record removed from Fetch, which fires
                // onRemoved and updates the list.
                deleteDownload(download);
                onError(R.string.file_is_not_exist);
            }
        }

        /**
         * Opens the file through a chooser of viewer apps. Any exception while building or
         * starting the intent shows cannot_open_with.
         */
        private void openFile(Download download) {
            try {
                boolean  isVideo = FileUtils.isVideo(download);
                String mimeType = isVideo ? "video/*" : "image/*";
                Intent openIntent = new Intent(Intent.ACTION_VIEW);
                openIntent.setDataAndType(AppUtils.getUriForFile(getBaseActivity(), download.getFile()), mimeType);
                openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(openIntent, getString(R.string.share_content_title)));
            } catch (Exception e) {
                showError(getString(R.string.cannot_open_with));
            }
        }

        @Override
        public void onOpen(Download download) {
            if (FileUtils.exists(download.getFile())) {

                ApplicationImpl.getAdManager().showInterstitialAd(() -> openFile(download), getBaseActivity());
            } else {
                deleteDownload(download);
                onError(R.string.file_is_not_exist);
            }

        }

        /**
         * Shows a chooser whose main intent sends the file to Instagram's package, with an
         * Instagram story intent added as an extra initial choice.
         */
        private void repostToInstagram(Download download) {
            try {
                boolean isVideo = FileUtils.isVideo(download);
                Uri fileUri = AppUtils.getUriForFile(getBaseActivity(), download.getFile());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(isVideo ? "video/*" : "image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.setPackage("com.instagram.android");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent storyIntent = new Intent("com.instagram.share.ADD_TO_STORY");
                storyIntent.setDataAndType(fileUri, !isVideo ? "image/*" : "video/*");
                storyIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                storyIntent.setPackage("com.instagram.android");
                // Read access is granted to the package directly, which covers whichever of the
                // two intents is picked.
                getBaseActivity().grantUriPermission("com.instagram.android", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooserIntent = Intent.createChooser(shareIntent, getString(R.string.choose_method));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{storyIntent});
                getBaseActivity().startActivity(chooserIntent);
            } catch (Exception e) {
                showError(getString(R.string.cannot_repost));
            }

        }

        /**
         * Same existence check and ad callback as onShare.
         */
        @Override
        public void onRepost(Download download) {
            if(FileUtils.exists(download.getFile())) {
                ApplicationImpl.getAdManager().showInterstitialAd(() -> repostToInstagram(download),getBaseActivity());
            }else
            {
                deleteDownload(download);
                onError(R.string.file_is_not_exist);
            }
        }

        /**
         * Bottom sheet prefilled with the current file name, taken as the last segment of the file
         * URI.
         */
        private void showRenameDialog(final Download download) {
            View parentView = getLayoutInflater().inflate(R.layout.bottom_sheet_change_name, null);
            ImageView closeBtn = parentView.findViewById(R.id.closeBtn);
            final Button btnChange = parentView.findViewById(R.id.btnChange);
            Button btnCancel = parentView.findViewById(R.id.btnCancel);
            final EditText fileNameEdt = parentView.findViewById(R.id.fileNameEdt);
            fileNameEdt.setText(download.getFileUri().getLastPathSegment());
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getBaseActivity(),R.style.BottomSheetDialogTheme);
            fileNameEdt.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    // Disables Change while the field is empty. This runs only after an edit, so
                    // the button's starting state comes from the layout.
                    btnChange.setEnabled(!TextUtils.isEmpty(s.toString()));
                }
            });
            mBottomSheetDialog.setContentView(parentView);
            closeBtn.setOnClickListener(view -> {
                mBottomSheetDialog.dismiss();
            });
            btnCancel.setOnClickListener(view -> {
                mBottomSheetDialog.dismiss();
            });
            btnChange.setOnClickListener(view -> {
                String name = fileNameEdt.getText().toString();
                // The name goes to renameFile exactly as typed, and the sheet closes at once
                // without waiting for the rename result.
                renameFile(download, name);
                mBottomSheetDialog.dismiss();
            });
            mBottomSheetDialog.show();
        }

        /**
         * After a leading "/", every URI path segment but the last is kept, each followed by "/",
         * and the new name is appended as typed. For example, segments [a, b, c.mp4] with the name
         * d.mp4 give "/a/b/d.mp4".
         */
        private void renameFile(final Download download, final String name) {
            List<String> parentSegments = download.getFileUri().getPathSegments();
            StringBuilder parent = new StringBuilder("/");
            for (int i = 0; i < parentSegments.size() - 1; i++) {
                parent.append(parentSegments.get(i)).append("/");

            }
            // Fetch performs the rename. On success its callback receives the updated download,
            // which replaces the old entry in the adapter; on failure an error message is shown.
            ApplicationImpl.getFetch().renameCompletedDownloadFile(download.getId(),
                    parent.append(name).toString(),
                    (f) -> {
                        showMessage(R.string.success);
                        adapter.replaceDownload(download, f);
                    },
                    (t) -> onError(R.string.error_change_name));
        }

        /**
         * Renaming needs an existing file, and unlike open, share, repost and play, no ad is shown
         * first.
         */
        @Override
        public void onRename(Download download) {
            if (FileUtils.exists(download.getFile())) {
                showRenameDialog(download);
            } else {
                deleteDownload(download);
                onError(R.string.file_is_not_exist);
            }
        }

        /**
         * No ad is shown here, and openInFolder receives the file path string.
         */
        @Override
        public void onShowInFolder(Download download) {
            if (FileUtils.exists(download.getFile())) {
                openInFolder(download.getFile());
            } else {

                deleteDownload(download);
                onError(R.string.file_is_not_exist);
            }
        }

        /**
         * Removes the record from Fetch first, then deletes the file itself. The Fetch removal is
         * what updates the list, through the onRemoved callback.
         */
        @Override
        public void deleteDownload(Download download) {
            ApplicationImpl.getFetch().remove(download.getId());
            File file = new File(download.getFile());
            // Skipped when the file is already gone, as it is when the missing-file branches above
            // call this method.
            if(file.exists()){
                try {
                    file.delete();
                } catch (Exception e) {
                    Logger.error("Delete file " +e.getMessage());
                }
            }
        }

        /**
         * Videos open in ExoPlayerActivity with a one-item queue holding the local file. Images
         * open in ImagePreviewActivity, with the file URI passed as a string.
         */
        private void playMedia(Download download) {
            Intent intent;
            if (FileUtils.isVideo(download)) {
                intent = new Intent(getBaseActivity(), ExoPlayerActivity.class);
                // The title comes from the last segment of the source URL rather than the local
                // file, so it stays the same after a rename.
                intent.putExtra("TITLE", Uri.parse(download.getUrl()).getLastPathSegment());
                intent.putExtra("prefer_extension_decoders", false);
                List<MediaItem> queue = new ArrayList<>();
                queue.add(MediaItem.fromUri(download.getFileUri()));
                ExoPlayerIntents.addToIntent(queue, intent);
            } else {
                intent = new Intent(getBaseActivity(), ImagePreviewActivity.class);
                intent.putExtra("EXTRA_URL", download.getFileUri().toString());
            }
            startActivity(intent);
        }

        @Override
        public void onPlay(Download download) {
            if (FileUtils.exists(download.getFile())) {
                ApplicationImpl.getAdManager().showInterstitialAd(() -> playMedia(download), getBaseActivity());
            } else {
                deleteDownload(download);
                onError(R.string.file_is_not_exist);
            }
        }

        @Override
        public void onResume()
        {
            super.onResume();
        }

        @Override
        public void onDestroyView() {
            // Guarded because the presenter is only known to be set once bindViews has run.
            if (presenter != null) {
                presenter.onDetach();
            }
            // Unregistered before super.onDestroyView() so no DOWNLOAD_COMPLETE or Fetch event reaches
            // a torn-down adapter.
            unregisterEventListener("DOWNLOAD_COMPLETE");
            // Must be the same instance that setupViews added, for Fetch to drop it.
            ApplicationImpl.getFetch().removeListener(this.fetchListener);
            super.onDestroyView();
        }

        /**
         * Also has no id in its annotation; the binding class wires it to nav_how.
         */
        @OnClick
        public void onHowTo() {
            getBaseActivity().startActivity(new Intent(getBaseActivity(), HowToDownloadActivity.class));
        }

        @Override
        public void showNativeAd(NativeAd nativeAd) {
            // The binding class nulls this field on unbind, so an ad that arrives after the view
            // is gone is dropped.
            if (nativeAdView != null) {
                nativeAdView.setVisibility(View.VISIBLE);
                ColorDrawable colorDrawable = new ColorDrawable(0xefefef);
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                // The style is applied before the ad is set.
                nativeAdView.setStyles(styles);
                nativeAdView.setNativeAd(nativeAd);
            }

        }
    }

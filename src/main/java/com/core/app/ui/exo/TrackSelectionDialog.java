/*
 * Shows the ExoPlayer track choices of one DefaultTrackSelector as a dialog with one tab per
 * renderer that has video, audio or text track groups, and writes the user's choices back to the
 * selector on OK. newInstance reads the current mapped track info and parameters. configure then
 * builds one TrackSelectionFragment per supported renderer, keyed by renderer index, with the
 * matching track type kept in a parallel list. Each fragment keeps its disabled flag and overrides
 * current through TrackSelectionView callbacks. The positive listener reads them back through
 * isRendererDisabled and getOverrides to rebuild the parameters, and the dialog and its fragments
 * are retained across configuration changes so this state survives.
 */
package com.core.app.ui.exo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.easy.download.facebook.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.ParametersBuilder;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A dialog for selecting tracks. */
public final class TrackSelectionDialog extends DialogFragment {

  /**
   * Tab fragments keyed by renderer index. SparseArray keeps its keys in ascending order, so
   * valueAt(position) in the pager lines up with trackTypes, which configure fills in the same
   * ascending loop.
   */
  private final SparseArray<TrackSelectionFragment> fragments;
  /**
   * Track type of each tab, in tab order; each index matches the position of the fragment in
   * fragments.
   */
  private final ArrayList<Integer> trackTypes;

  private int titleResId;
  private DialogInterface.OnClickListener positiveListener;
  private DialogInterface.OnDismissListener dismissListener;

  public TrackSelectionDialog() {
    fragments = new SparseArray<>();
    trackTypes = new ArrayList<>();
    // Retaining the instance keeps the fragments, listeners and title set by configure, which live
    // only in fields and not in a Bundle.
    setRetainInstance(true);
  }

  public static TrackSelectionDialog newInstance(final DefaultTrackSelector trackSelector,
      DialogInterface.OnDismissListener onDismissListener) {
    // checkNotNull throws if the selector has no mapped track info yet; hasSelectableTracks
    // returns false in that case, so callers can check it first.
    final MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
    TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
    Parameters parameters = trackSelector.getParameters();
    // Adaptive selections are allowed but multiple overrides are not, so each tab yields at most
    // one override.
    trackSelectionDialog.configure(
        R.string.track_selection_title,
        mappedTrackInfo,
        parameters,
        /* allowAdaptiveSelections =*/ true,
        /* allowMultipleOverrides= */ false,
        /* onClickListener= */
        (dialog, which) -> { // Apply the specified track selection.
          ParametersBuilder builder = parameters.buildUpon();
          // Every renderer is rewritten, including those without a tab. For those,
          // isRendererDisabled returns false and getOverrides is empty, so they end up enabled
          // with their overrides cleared.
          for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            // Clearing first drops any earlier override, so a tab with no selection falls back to
            // the selector's own choice.
            builder.clearSelectionOverrides(i);
            builder.setRendererDisabled(i, trackSelectionDialog.isRendererDisabled(i));
            List<SelectionOverride> overrides = trackSelectionDialog.getOverrides(i);
            if (!overrides.isEmpty()) {
              // Only the first override is applied, which matches allowMultipleOverrides being
              // false.
              builder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), overrides.get(0));
            }
          }
          // Passing the builder applies all rebuilt renderer settings to the selector in one call.
          trackSelector.setParameters(builder);
        },
        /*onDismissListener*/ onDismissListener);
    return trackSelectionDialog;
  }

  /**
   * Maps a track type to its tab label. Only types accepted by isSupportedTrackType reach it; any
   * other type throws IllegalArgumentException.
   */
  private static String getTrackTypeTitle(Resources resources, int trackType) {
    final int titleId;
    switch (trackType) {
      case C.TRACK_TYPE_VIDEO:
        titleId = R.string.exo_track_selection_title_video;
        break;
      case C.TRACK_TYPE_AUDIO:
        titleId = R.string.exo_track_selection_title_audio;
        break;
      case C.TRACK_TYPE_TEXT:
        titleId = R.string.exo_track_selection_title_text;
        break;
      default:
        throw new IllegalArgumentException();
    }
    return resources.getString(titleId);
  }

  /** Configures the dialog and creates a tab for each supported renderer. */
  private void configure(
      int titleId,
      MappedTrackInfo mappedTrackInfo,
      Parameters parameters,
      boolean allowAdaptiveSelections,
      boolean allowMultipleOverrides,
      DialogInterface.OnClickListener onClickListener,
      DialogInterface.OnDismissListener onDismissListener) {
    this.titleResId = titleId;
    this.positiveListener = onClickListener;
    this.dismissListener = onDismissListener;
    // With renderer 0 video, renderer 1 audio with no groups and renderer 2 text, tabs are created
    // for indices 0 and 2, and trackTypes holds video and then text.
    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
      if (isSupportedTrackGroup(mappedTrackInfo, i)) {
        int trackType = mappedTrackInfo.getRendererType(i);
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);

        TrackSelectionFragment trackSelectionFragment = new TrackSelectionFragment();
        // Seeds the tab with the renderer's current disabled flag and override from the existing
        // parameters, so the dialog opens showing the active selection.
        trackSelectionFragment.initialize(
            mappedTrackInfo,
            i,
            parameters.getRendererDisabled(i),
            parameters.getSelectionOverride(i, trackGroups),
            allowAdaptiveSelections,
            allowMultipleOverrides);
        fragments.put(i, trackSelectionFragment);
        trackTypes.add(trackType);
      }
    }
  }

  private static boolean isSupportedTrackType(int trackType) {
    switch (trackType) {
      case C.TRACK_TYPE_VIDEO:
      case C.TRACK_TYPE_AUDIO:
      case C.TRACK_TYPE_TEXT:
        return true;
      default:
        return false;
    }
  }

  /**
   * A renderer is selectable only if at least one track group is mapped to it and its type is
   * video, audio or text.
   */
  private static boolean isSupportedTrackGroup(MappedTrackInfo mappedTrackInfo, int renderIndex) {
    TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(renderIndex);
    if (trackGroupArray.length == 0) { // No track groups mapped to this renderer
      return false;
    }
    int trackType = mappedTrackInfo.getRendererType(renderIndex);
    return isSupportedTrackType(trackType);
  }

  /**
   * Returns false when the selector has no mapped track info yet, so it can guard newInstance,
   * which would otherwise throw.
   */
  public static boolean hasSelectableTracks(DefaultTrackSelector trackSelector) {
    @Nullable MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
    return mappedTrackInfo != null && hasSelectableTrackInfo(mappedTrackInfo);
  }

  /**
   * True as soon as one renderer passes isSupportedTrackGroup, which is exactly when configure
   * would create at least one tab.
   */
  public static boolean hasSelectableTrackInfo(MappedTrackInfo mappedTrackInfo) {
    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
      if (isSupportedTrackGroup(mappedTrackInfo, i)) {
        return true;
      }
    }
    return false;
  }

  /** Returns whether the renderer is disabled. */
  public boolean isRendererDisabled(int rendererIndex) {
    TrackSelectionFragment fragment = fragments.get(rendererIndex);
    // A renderer without a tab reports false, meaning not disabled.
    return fragment != null && fragment.disabled;
  }

  /** Returns the selection overrides for the given renderer. */
  public List<SelectionOverride> getOverrides(int rendererIndex) {
    TrackSelectionFragment fragment = fragments.get(rendererIndex);
    // Returns the fragment's current list. It starts as an empty or one-element list from
    // initialize and is later replaced by the view's callback.
    return fragment == null ? Collections.emptyList() : fragment.overrides;
  }

  // DialogFragment lifecycle

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    final View dialogView =
        inflater.inflate(
            R.layout.track_selection_dialog, container, /* attachToRoot= */ false);
    final TabLayout tabLayout = dialogView.findViewById(R.id.track_selection_dialog_tab_layout);
    final ViewPager viewPager = dialogView.findViewById(R.id.track_selection_dialog_view_pager);
    final Button cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
    final Button okButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);
    // The child fragment manager owns the tab fragments, so they live inside this dialog.
    viewPager.setAdapter(new TrackPagerAdapter(getChildFragmentManager()));
    tabLayout.setupWithViewPager(viewPager);
    // The tab bar is hidden when only one renderer is shown, since a single tab needs no
    // switching.
    tabLayout.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
    cancelButton.setOnClickListener((v) -> dismiss());
    okButton.setOnClickListener(
        (v) -> {
          // The positive listener runs before dismiss, so it reads the fragments' state while the
          // dialog is still up. dismiss then leads to onDismiss and the caller's listener.
          positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
          dismiss();
        });
    return dialogView;
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialogInterface) {
    super.onDismiss(dialogInterface);
    // The caller's listener runs on dismissal from OK, from Cancel or from any other dismissal
    // path.
    dismissListener.onDismiss(dialogInterface);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The dialog uses the TrackSelectionDialogThemeOverlay style and the title id stored by
    // configure.
    final AppCompatDialog dialog = new AppCompatDialog(
        requireContext(), R.style.TrackSelectionDialogThemeOverlay);
    dialog.setTitle(titleResId);
    return dialog;
  }

  // Internal classes.

  private final class TrackPagerAdapter extends FragmentPagerAdapter {

    public TrackPagerAdapter(FragmentManager fm) {
      // Only the visible tab's fragment is resumed; the other pages are held at STARTED.
      super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // position indexes trackTypes directly, which relies on trackTypes being filled in the same
      // order as fragments.
      return getTrackTypeTitle(getResources(), trackTypes.get(position));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
      // Returns the fragment already built for this tab instead of creating one, so the page shows
      // the state seeded by initialize.
      return fragments.valueAt(position);
    }
  }

  /** Fragment to show a track selection in tab of the track selection dialog. */
  public static final class TrackSelectionFragment extends Fragment
      implements TrackSelectionView.TrackSelectionListener {
    private MappedTrackInfo mappedTrackInfo;
    private int rendererIndex;
    private boolean allowAdaptiveSelections;
    private boolean allowMultipleOverrides;

    /* package */ boolean disabled;
    /* package */ List<SelectionOverride> overrides;

    public TrackSelectionFragment() {
      // Retained so the fields set by initialize, which have no Bundle backing, survive
      // recreation.
      setRetainInstance(true);
    }

    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        Bundle savedInstanceState) {
      final View rootView =
          inflater.inflate(
              R.layout.exo_track_selection_dialog, container, /* attachToRoot= */ false);
      final TrackSelectionView trackSelectionView =
          rootView.findViewById(R.id.exo_track_selection_view);
      // Shows a Disable option that lets the user turn the renderer off; that choice reaches
      // disabled through the listener callback.
      trackSelectionView.setShowDisableOption(true);
      trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
      trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
      // Fills the view from the stored state and registers this fragment as its listener.
      trackSelectionView.init(mappedTrackInfo,
          rendererIndex,
          disabled,
          overrides,
          null,
          this);
      return rootView;
    }

    /** Called from {@link TrackSelectionDialog#configure} */
    public void initialize(
        MappedTrackInfo mappedTrackInfo,
        int rendererIndex,
        boolean initialIsDisabled,
        @Nullable SelectionOverride initialOverride,
        boolean allowAdaptiveSelections,
        boolean allowMultipleOverrides) {
      // Must run before the view is created, because onCreateView reads these fields to set up the
      // view.
      this.mappedTrackInfo = mappedTrackInfo;
      this.rendererIndex = rendererIndex;
      this.disabled = initialIsDisabled;
      // A missing override becomes an empty list, so getOverrides never returns null for a
      // configured tab.
      this.overrides =
          initialOverride == null
              ? Collections.emptyList()
              : Collections.singletonList(initialOverride);
      this.allowAdaptiveSelections = allowAdaptiveSelections;
      this.allowMultipleOverrides = allowMultipleOverrides;
    }

    /* implements TrackSelectionView.TrackSelectionListener */

    @Override
    public void onTrackSelectionChanged(boolean isDisabled, List<SelectionOverride> overrides) {
      // Replaces the stored state on each change in the view, so the dialog's positive listener
      // sees the latest choice without querying the view.
      this.disabled = isDisabled;
      this.overrides = overrides;
    }
  }
}

/*
 * Plays a generated WAV file in the player activity and exercises the track selection dialog. The
 * test writes a short silent clip to the cache directory and passes it, with a title, through
 * ExoPlayerIntents into the launch intent. It waits for the select-tracks button to be enabled,
 * then shows that cancel leaves the selector parameters unchanged while OK stores a disabled
 * renderer. Finally it checks that stopping the activity drops the player.
 */
package com.core.app.ui.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.core.app.AppTestCase;
import com.easy.download.facebook.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

public class ExoPlayerActivityTest extends AppTestCase {

    @Test
    public void playsTheItemAndTrackDialogOkWritesCancelLeaves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File wav = new File(context.getCacheDir(), "tone.wav");
        // The file is a 44-byte RIFF header plus 3200 data bytes; ByteBuffer.allocate zero-fills,
        // so the samples are silence. The header declares PCM format 1, one channel, 8000 Hz, byte
        // rate 8000 × 2 = 16000, block align 2 and 16 bits, so 3200 bytes are 1600 samples, or 0.2
        // s.
        ByteBuffer b = ByteBuffer.allocate(44 + 3200).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 3200).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(3200);
        Files.write(wav.toPath(), b.array());
        Intent intent = new Intent(context, ExoPlayerActivity.class).putExtra("TITLE", "tone");
        ExoPlayerIntents.addToIntent(Collections.singletonList(MediaItem.fromUri(Uri.fromFile(wav))), intent);

        ActivityController<ExoPlayerActivity> controller = Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup();
        ExoPlayerActivity activity = controller.get();
        assertEquals("tone", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(Uri.fromFile(wav), activity.player.getMediaItemAt(0).playbackProperties.uri);
        // Polls up to 100 times, advancing the looper 100 ms each time (10 s of looper time),
        // until the button turns on.
        for (int i = 0; i < 100 && !activity.selectTracksButton.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.selectTracksButton.isEnabled());
        // Parameters compare by value, so equality after cancel means nothing was applied.
        DefaultTrackSelector.Parameters before = activity.trackSelector.getParameters();
        disableAndPress(activity, R.id.track_selection_dialog_cancel_button);
        assertEquals(before, activity.trackSelector.getParameters());
        disableAndPress(activity, R.id.track_selection_dialog_ok_button);
        // Renderer 1 is the audio renderer of DefaultRenderersFactory.
        assertTrue(activity.trackSelector.getParameters().getRendererDisabled(1));

        // pause then stop is enough for the player field to become null.
        controller.pause().stop();
        assertNull(activity.player);
    }

    /**
     * Opens the dialog, clicks the first child of the track view, presses the given button and
     * asserts the dialog fragment is gone. The OK case shows that this first child disables the
     * renderer.
     */
    private static void disableAndPress(ExoPlayerActivity activity, int button) {
        activity.selectTracksButton.performClick();
        idle();
        // Assumes the dialog is the only fragment, hence index 0; the empty check below relies on
        // the same.
        TrackSelectionDialog dialog = (TrackSelectionDialog) activity.getSupportFragmentManager().getFragments().get(0);
        TrackSelectionView view = dialog.getDialog().findViewById(R.id.exo_track_selection_view);
        view.getChildAt(0).performClick();
        dialog.getDialog().findViewById(button).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}

/*
 * Plays the media items carried in its launch intent, with the title taken from the TITLE extra. A
 * fresh track selector and player are built in each onStart and released in onStop, so a player
 * exists only while the activity is started. A listener enables the track button only when the
 * selector has tracks to choose from. The button opens a track dialog over the current selector.
 */
package com.core.app.ui.exo;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.easy.download.facebook.R;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;

public class ExoPlayerActivity extends AppCompatActivity {
    Button selectTracksButton;
    DefaultTrackSelector trackSelector;
    SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("TITLE"));
        selectTracksButton = findViewById(R.id.btnSelectTracks);
        // Reads trackSelector when clicked, so the dialog always gets the selector from the latest
        // onStart.
        selectTracksButton.setOnClickListener(v -> TrackSelectionDialog.newInstance(trackSelector, dialog -> { })
                .show(getSupportFragmentManager(), null));
    }

    @Override
    protected void onStart() {
        super.onStart();
        trackSelector = new DefaultTrackSelector(this);
        // When the extra is true, extension decoders come before the built-in ones; when it is
        // false or missing, they are used only after the built-in ones.
        int mode = getIntent().getBooleanExtra("prefer_extension_decoders", false)
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
        player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this).setExtensionRendererMode(mode))
                .setTrackSelector(trackSelector)
                .build();
        player.addListener(new Player.Listener() {
            @Override
            public void onTracksChanged(TrackGroupArray groups, TrackSelectionArray selections) {
                // Re-evaluated on every track change, so the button follows what the current media
                // offers.
                selectTracksButton.setEnabled(TrackSelectionDialog.hasSelectableTracks(trackSelector));
            }
        });
        ((PlayerView) findViewById(R.id.playerView)).setPlayer(player);
        // An intent without the MEDIA_URIS list gives an empty playlist.
        player.setMediaItems(ExoPlayerIntents.createMediaItems(getIntent()));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Released here and rebuilt in onStart, so returning to the activity starts playback again
        // from the intent's first item.
        player.release();
        player = null;
    }
}

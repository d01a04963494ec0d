/*
 * Plays one YouTube video whose id arrives in the "videoName" extra. The player view is
 * initialized with a key read from string resources; on success the player is kept, loads the
 * video unless it was restored, hides the fullscreen button and reports playback events. Those
 * events and an initialization failure are only logged. The player is released in onDestroy.
 */
package com.torlanix.fanpage;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.torlanix.R;
import com.torlanix.navigation.UiUtils;

public class FanPageYouTubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener {

	private static final String activityTag = FanPageYouTubeActivity.class.getName();

	private YouTubePlayer player;
	private String apiKey;
	private String videoName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set layout
		setContentView(R.layout.youtube_layout);
		// key strings
		apiKey = getString(R.string.map_api_key);

		Intent i = getIntent();
		videoName = i.getStringExtra("videoName");

		// init player view
		YouTubePlayerView pv = (YouTubePlayerView) findViewById(R.id.youtubeplayerview);
		// Initialization is asynchronous; the result comes back through onInitializationSuccess or
		// onInitializationFailure.
		pv.initialize(apiKey, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// player stays null when initialization never succeeded, and then there is nothing to
		// release.
		if (player != null) {
			player.release();
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider arg0, YouTubeInitializationResult arg1) {
		UiUtils.logCaller("onInitializationFailure():" + arg1.name());
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer youTubePlayer, boolean wasRestored) {
		player = youTubePlayer;
		provider.initialize(activityTag, this);

		// Only a fresh player loads the video; a restored one keeps the video it already had.
		if (!wasRestored) {
			youTubePlayer.loadVideo(videoName);
		}

		youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
		youTubePlayer.setShowFullscreenButton(false);
		youTubePlayer.setPlaybackEventListener(this);
	}


	@Override
	public void onBuffering(boolean arg0) {
		UiUtils.logCaller("onBuffering()");
	}

	@Override
	public void onPaused() {
		UiUtils.logCaller("onPaused()");
	}

	@Override
	public void onPlaying() {
		UiUtils.logCaller("onPlaying()");
	}

	@Override
	public void onSeekTo(int arg0) {
		UiUtils.logCaller("onSeekTo()");
	}

	@Override
	public void onStopped() {
		UiUtils.logCaller("onStopped()");
	}
}

/*
 * Shows a position slider with elapsed and remaining time for the face-cam session, pinned to the
 * bottom of the player. It is hidden while recording, idle or in error. Playback position and
 * stream progress arrive as player callbacks and move the slider. Slider callbacks track dragging
 * and turn a seek into a player seekTo. CountdownTimer reads timelineLayout directly to find the
 * stop button.
 */
package com.galvera.Galvera.view.videoplayer.editor;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvera.Galvera.R;
import com.galvera.Galvera.device.GalveraDevice;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider.RangeSliderListener;
import com.galvera.Galvera.view.videoplayer.PlayerViewBase;

public final class FaceCamTimeline extends PlayerViewBase implements RangeSliderListener {

	View timelineLayout;

	private GalveraRangeSlider rangeSlider;

	TextView leftText, elapsedText;

	private boolean seeking, sliderDragging;

	private long lastUpdateTime, lastSeekTime;

	private boolean seekAllowed;

	/**
	 * The text updates at most once every 500 ms, and seeks must be at least 220 ms apart.
	 */
	private int updateInterval = 500;
	private int seekDelay = 220;

	public FaceCamTimeline(Context context) {
		super(context);

		lastSeekTime = 0;

		hideInState(PlayerState.ERROR);
		hideInState(PlayerState.IDLE);

		hideInState(PlayerState.RECORDING);

		timelineLayout = inflate(R.layout.galvera_facecam_timeline);

		rangeSlider = (GalveraRangeSlider) timelineLayout.findViewById(R.id.videoRangeSlider);

		// Range selection is turned off; only the single slider value is read and set here.
		rangeSlider.rangeEnabled = false;

		elapsedText = (TextView) timelineLayout.findViewById(R.id.videoTimeElapsedTextView);
		leftText = (TextView) timelineLayout.findViewById(R.id.videoTimeLeftTextView);

		seeking = false;
		sliderDragging = false;
	}

	@Override
	public final void onPlayerAttached(GalveraGenericVideoPlayerView player) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		timelineLayout.setLayoutParams(layoutParams);
	}

	@Override
	public final void onStreamProgress(GalveraGenericVideoPlayerView player, int progress) {
		super.onStreamProgress(player, progress);

		// Divides by 100, so a progress of 45 becomes 0.45.
		float barProgress = (float) progress / 100;

		rangeSlider.setStreamProgress(barProgress);
	}

	@Override
	public final void onPlaybackPosition(GalveraGenericVideoPlayerView player, final int currentPosition, final int duration) {
		// While the user drags, playback does not move the thumb; the value is the played
		// fraction, for example 30000 / 120000 = 0.25.
		if (!sliderDragging) {
			rangeSlider.setValue((float) currentPosition / (float) duration);
		}

		// Text updates are throttled to one per update interval.
		if (System.currentTimeMillis() >= lastUpdateTime) {
			// Formatting and setText are posted to the layout's UI thread; the first call passes
			// because lastUpdateTime starts at 0.
			timelineLayout.post(new Runnable() {

				@Override
				public void run() {
					// Hours appear only once the position passes 3600 seconds, and the same choice
					// also formats the remaining time.
					boolean useHours = ((float) currentPosition / 1000) > 3600;

					String current = GalveraDevice.formatTime((float) currentPosition / 1000, useHours, false);
					String left = GalveraDevice.formatTime((float) (duration - currentPosition) / 1000, useHours, false);

					elapsedText.setText(current);
					leftText.setText(left);
				}
			});

			lastUpdateTime = (System.currentTimeMillis() + updateInterval);
		}
	}

	@Override
	public final View getView() {
		return timelineLayout;
	}

	@Override
	public final void reset() {

	}

	@Override
	public final void onSliderStart() {

	}

	@Override
	public final void onSliderCancel() {

	}

	@Override
	public final String getName() {
		return "facecamtimeline";
	}

	@Override
	public final void onSliderHold(GalveraRangeSlider slider) {

	}

	@Override
	public final void onSliderPress(GalveraRangeSlider slider) {

	}

	@Override
	public final void onSliderMove(GalveraRangeSlider slider) {
		sliderDragging = true;
	}

	@Override
	public final void onSliderRelease() {
		sliderDragging = false;
	}

	@Override
	public final void onSliderDragEnd(GalveraRangeSlider slider) {
		sliderDragging = false;
	}

	@Override
	public final void onSliderSeek(GalveraRangeSlider slider) {
		float value = slider.getValue();

		// A seek is dropped if the last one was under 220 ms ago: with lastSeekTime at 1000, a
		// seek at 1100 is dropped and one at 1220 goes through.
		if (!seeking && System.currentTimeMillis() >= (lastSeekTime + seekDelay)) {
			seeking = true;

			// value is a fraction of the duration: 0.5 of 120000 ms seeks to 60000 ms.
			videoPlayer.seekTo((int) (value * videoPlayer.getDuration()));

			lastSeekTime = System.currentTimeMillis();
			seeking = false;

			seekAllowed = true;
		} else {
			new StringBuilder("Will not seek: ").append(System.currentTimeMillis()).append(" < ").append(lastSeekTime + seekDelay);

			seekAllowed = false;
		}
	}

	@Override
	public final void onPlayerDetached(GalveraGenericVideoPlayerView player) {
		super.onPlayerDetached(player);

		// Cleared so that a reattached timeline can seek again.
		seeking = false;
	}
}

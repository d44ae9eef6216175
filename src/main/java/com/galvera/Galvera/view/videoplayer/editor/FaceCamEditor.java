/*
 * Runs a face-cam recording session over the video player. It opens the front camera, shows a
 * draggable preview overlay, locks the screen orientation and starts a CountdownTimer, which
 * begins the recording. The static camera and outputPath, along with the package-visible recorder,
 * video size, rotation, timeline and stop button, are shared with CountdownTimer, which configures
 * the recorder from them. stopRecording tears the session down and is called from the stop button,
 * a countdown failure, video completion or the activity pausing. It releases the recorder and
 * camera, restores orientation and volume, and swaps the editor components for playback ones.
 */
package com.galvera.Galvera.view.videoplayer.editor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvera.Galvera.R;
import com.galvera.Galvera.camera.CameraHelper;
import com.galvera.Galvera.camera.FaceCamController;
import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.editing.tracks.EditorTracks;
import com.galvera.Galvera.editing.tracks.EventRegistry;
import com.galvera.Galvera.editing.tracks.TrackType;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.FaceCamPreview;
import com.galvera.Galvera.view.videoplayer.PlaybackListener;
import com.galvera.Galvera.view.videoplayer.VideoPlayerView;

public final class FaceCamEditor extends OverlayBase implements PlaybackListener, Application.ActivityLifecycleCallbacks {

	MediaRecorder mediaRecorder;

	/**
	 * Static, and read by CountdownTimer as FaceCamEditor.camera; it is set to null once released.
	 */
	static Camera camera;
	static String outputPath;

	private RelativeLayout rootLayout, cameraContainer;

	private FaceCamPreview cameraView;

	private int cameraWidth, cameraHeight;

	private Camera.CameraInfo cameraInfo;

	/**
	 * Last display rotation applied to the camera; -1 means none yet, so the first pass always
	 * applies one.
	 */
	private int cameraRotation = -1;

	/**
	 * Degrees passed to MediaRecorder.setOrientationHint; it stays -1 when no activity is found.
	 */
	int previewRotation = -1;

	private Activity activity = null;
	private Application application = null;

	private Camera.Size previewSize = null;
	Camera.Size videoSize = null;

	EditorTracks timeline = null;

	View stopButton;
	boolean recordingEnabled = false;

	private CountdownTimer countdownTimer;

	public FaceCamEditor(Context context, Boolean recordingEnabled) {
		super(context);

		rootLayout = new RelativeLayout(context);
		this.recordingEnabled = recordingEnabled;

		timeline = EventRegistry.getTracks();
	}

	@Override
	protected final void handleTouch(MotionEvent event) {
		super.handleTouch(event);

		// After each drag the chosen corner is saved, so the next session places the overlay there
		// through loadCornerPreference.
		FaceCamController.saveCornerPreference(recommendedTopLeftCorner, timeline);

	}

	@Override
	public final void onPlayerAttached(GalveraGenericVideoPlayerView player) {
		super.onPlayerAttached(player);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		rootLayout.setLayoutParams(params);

		ViewParent parent = rootLayout.getParent();
		// Setup runs only once the root layout has a parent, which also hosts the countdown; with
		// no parent, nothing happens.
		if (parent != null) {
			final RelativeLayout parentLayout = (RelativeLayout) parent;

			cameraInfo = new Camera.CameraInfo();

			camera = CameraHelper.openFrontCamera(cameraInfo);

			// With no front camera, setup stops before touching the player or the layout.
			if (null == camera) {
				return;
			}

			if (((VideoPlayerView) videoPlayer).trimmed) {
				timeline.removeTrack(TrackType.MICROPHONE_TRIMMED);
				timeline.removeTrack(TrackType.CAMERA_TRIMMED);
			} else {
				timeline.removeTrack(TrackType.MICROPHONE);
				timeline.removeTrack(TrackType.CAMERA);
			}

			activity = ActivityBridge.getActivity();

			if (activity != null) {
				application = activity.getApplication();

				if (application != null) {
					// Registered so that onActivityPaused can end the take; stopRecording
					// unregisters it.
					application.registerActivityLifecycleCallbacks(this);
				}
			}

			// Reset so that playback is only offered if this take's recorder stops cleanly.
			FaceCamPreview.setSuccessRecording(false);

			// The take starts from the beginning of the video, with playback buttons hidden and
			// trimming disabled until stopRecording restores them.
			videoPlayer.pause();
			videoPlayer.seekTo(0);
			videoPlayer.getComponent("editor-playback-buttons").hide();
			videoPlayer.getComponent("trimmer").disable();

			rootLayout.removeAllViews();

			RelativeLayout fullScreen = (RelativeLayout) inflate(R.layout.galvera_video_facecam_editor);

			rootLayout.addView(fullScreen);

			setupOverlay(fullScreen);

			// 10 dp in pixels: at density 2.0 this is 20 px, giving padding of 20 on three sides
			// and 100 at the bottom.
			int overflow = (int) (10 * context.getResources().getDisplayMetrics().density);

			overlayPadding = new Rect(overflow, overflow, overflow, overflow * 5);
			overlayMargin = new Rect(overflow, overflow, overflow, overflow);

			container.setPadding(overlayPadding.left, overlayPadding.top, overlayPadding.right, overlayPadding.bottom);

			rootLayout.requestLayout();
			rootLayout.invalidate();

			// Separate sizes are picked for the on-screen preview (true) and the recorded video
			// (false); videoSize feeds MediaRecorder.setVideoSize.
			previewSize = CameraHelper.selectPreviewSize(camera, true);
			videoSize = CameraHelper.selectPreviewSize(camera, false);

			if (activity != null) {
				int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
				int degrees;

				// Lock the screen to its current orientation while recording.
				switch (rotation) {
					case Surface.ROTATION_0:
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						degrees = 0;
						break;
					case Surface.ROTATION_90:
						degrees = 90;
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						break;
					case Surface.ROTATION_180:
						degrees = 180;
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
						break;
					case Surface.ROTATION_270:
						degrees = 270;
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
						break;
					default:
						degrees = 0;
						break;
				}

				int recordingRotation;
				int displayRotation;

				// Worked example: a front camera mounted at 270 with the display at 90 gives
				// recording (270 + 90) % 360 = 0 and display 0. A back camera at 90 with the
				// display at 0 gives 90 for both.
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					recordingRotation = (cameraInfo.orientation + degrees) % 360;
					// The front camera preview is mirrored.
					displayRotation = (360 - recordingRotation) % 360;
				} else {
					recordingRotation = (cameraInfo.orientation - degrees + 360) % 360;
					displayRotation = recordingRotation;
				}

				if (cameraRotation != displayRotation) {
					camera.setDisplayOrientation(displayRotation);

					Camera.Parameters rotationParameters = camera.getParameters();
					rotationParameters.setRotation(displayRotation);
					camera.setParameters(rotationParameters);

					cameraRotation = displayRotation;
				}

				previewRotation = recordingRotation;
			}

			Camera.Parameters parameters = camera.getParameters();

			parameters.setPreviewSize(previewSize.width, previewSize.height);

			// An existing preview view is reused; stopRecording nulls it so that each new session
			// builds a fresh one.
			if (cameraView == null) {
				cameraView = new FaceCamPreview(context, camera, parameters);
				cameraView.setZOrderMediaOverlay(true);

				setDraggableView(cameraView);
			}

			cameraContainer = (RelativeLayout) rootLayout.findViewById(R.id.galveraFaceCamVideoEditor);
			cameraContainer.addView(cameraView);

			ViewGroup.LayoutParams viewParams = cameraContainer.getLayoutParams();

			cameraWidth = viewParams.width;
			cameraHeight = viewParams.height;

			final boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

			// The container is stretched along one axis by the preview's aspect ratio: in
			// portrait, a 120 px wide container with ratio 1.5 becomes 180 px. The compound
			// assignment truncates the result to an int.
			float aspectRatio = FaceCamController.aspectRatio(previewSize.width, previewSize.height, false);

			if (isLandscape) {
				cameraHeight *= aspectRatio;
			} else {
				cameraWidth *= aspectRatio;
			}

			viewParams.height = cameraHeight;
			viewParams.width = cameraWidth;

			cameraContainer.setLayoutParams(viewParams);

			moveToCorner(FaceCamController.loadCornerPreference());

			// The countdown is added to the parent layout, and rootLayout is then brought in front
			// of it; CountdownTimer removes it when it finishes.
			final RelativeLayout countdown = (RelativeLayout) inflate(R.layout.galvera_facecam_countdown);

			parentLayout.addView(countdown);

			final TextView countdownText = (TextView) countdown.findViewById(R.id.countDown);

			countdownText.setVisibility(View.VISIBLE);

			rootLayout.bringToFront();

			final FaceCamTimeline faceCamTimeline = (FaceCamTimeline) videoPlayer.getComponent("facecamtimeline");

			// CountdownTimer skips wiring the stop button when faceCamTimeline is null.
			countdownTimer = new CountdownTimer(this, countdownText, parentLayout, countdown, faceCamTimeline);

			countdownTimer.start();
		}

	}

	public final void stopRecording() {
		FaceCamPreview.setRecording(false);

		// A take stopped during the countdown must not start when the countdown ends.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer.parent.removeView(countdownTimer.countdownLayout);
			countdownTimer = null;
		}

		if (application != null) {
			application.unregisterActivityLifecycleCallbacks(this);
		}

		if (mediaRecorder != null) {
			try {
				// MediaRecorder.stop throws a RuntimeException when no valid data was recorded,
				// for example when a take is stopped right after starting. The success flag then
				// stays false and no playback component is added.
				mediaRecorder.stop();

				FaceCamPreview.setSuccessRecording(true);
			} catch (RuntimeException e) {

			}

			// release runs whether or not stop succeeded; nulling the field makes later calls skip
			// this block.
			mediaRecorder.release();

			mediaRecorder = null;
		}

		if (cameraContainer != null) {
			cameraContainer.removeView(cameraView);
			cameraContainer = null;
		}

		cameraView = null;

		if (camera != null) {
			try {
				// CountdownTimer unlocked the camera for the recorder. Each step has its own try,
				// so one failure does not skip the release.
				camera.lock();
			} catch (Exception e) {
			}
			try {
				camera.stopPreview();
			} catch (Exception e) {
			}
			try {
				camera.release();
			} catch (Exception e) {
			}

			camera = null;
		}

		if (activity != null) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}

		if (videoPlayer != null) {
			videoPlayer.pause();
			videoPlayer.seekTo(0);

			// Undoes the mute CountdownTimer applies for the take.
			if (!recordingEnabled) {
				videoPlayer.setVolume(1F, 1F);
			}

			VideoPlayerView player = (VideoPlayerView) videoPlayer;

			// Editor components are swapped for playback ones; FaceCamPlayback is added only after
			// a clean stop.
			player.removeComponent(player.faceCamEditor);
			player.removeComponent(player.faceCamTimeline);

			if (FaceCamPreview.getSuccessRecoding()) {
				player.faceCamPlayback = new FaceCamPlayback(player.getContext());

				player.addComponent(player.faceCamPlayback);
			}

			player.editorButtons.showInState(PlayerState.STARTED);

			player.addComponent(player.playbackControls);
			player.addComponent(player.videoTimeline);

			player.seekTo(1);

			videoPlayer.getComponent("editorbuttons").show();
			videoPlayer.getComponent("editor-playback-buttons").show();
			videoPlayer.getComponent("trimmer").enable();
		}
	}

	@Override
	public final void onPlayerStateChanged(GalveraGenericVideoPlayerView player, PlayerState newState) {
		super.onPlayerStateChanged(player, newState);

		// The take ends when the video reaches its end.
		if (newState == PlayerState.COMPLETED) {
			stopRecording();
		}
	}

	@Override
	public final View getView() {
		return rootLayout;
	}

	@Override
	public final String getName() {
		return "facecam";
	}

	@Override
	public final void onActivityCreated(Activity activity, Bundle bundle) {

	}

	@Override
	public final void onActivityDestroyed(Activity activity) {

	}

	@Override
	public final void onActivityPaused(Activity activity) {
		// Leaving the activity ends the take and releases the camera.
		stopRecording();
	}

	@Override
	public final void onActivityResumed(Activity activity) {

	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

	}

	@Override
	public final void onActivityStarted(Activity activity) {

	}

	@Override
	public final void onActivityStopped(Activity activity) {

	}
}

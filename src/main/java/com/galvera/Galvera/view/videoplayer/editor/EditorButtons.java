/*
 * Builds the editor's button bar, with its face-cam, microphone, browse and share buttons using
 * this class as their click listener. The bar is inflated into its own RelativeLayout and rebuilt
 * on every configuration change. It is hidden while the player is recording, idle or in error, and
 * shown in the started state once a player is attached. Face-cam and microphone clicks either open
 * that feature on the VideoPlayerView or, on API 23 and later, ask for the missing runtime
 * permissions, with the results routed back by method name. Browse and share clicks send an event
 * to the player and open the sharing screens.
 */
package com.galvera.Galvera.view.videoplayer.editor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvera.Galvera.Galvera;
import com.galvera.Galvera.R;
import com.galvera.Galvera.communication.ActivityResultCallback;
import com.galvera.Galvera.communication.Communication;
import com.galvera.Galvera.device.GalveraDevice;
import com.galvera.Galvera.settings.Strings;
import com.galvera.Galvera.view.Sharing;
import com.galvera.Galvera.view.Sharing.SharingMode;
import com.galvera.Galvera.view.ViewIds;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.PlayerViewBase;
import com.galvera.Galvera.view.videoplayer.PlaybackListener;
import com.galvera.Galvera.view.videoplayer.VideoPlayerView;

public final class EditorButtons extends PlayerViewBase implements View.OnClickListener, PlaybackListener {
	private RelativeLayout buttonsLayout;

	private View browseButton, shareButton, faceCamButton, microphoneButton;

	public EditorButtons(Context context) {
		super(context);

		hideInState(PlayerState.RECORDING);
		hideInState(PlayerState.ERROR);
		hideInState(PlayerState.IDLE);

		buttonsLayout = new RelativeLayout(context);
		buttonsLayout.setId(ViewIds.generate());

		setupButtons();
	}

	private void setupButtons() {
		// Clears the previously inflated buttons so that a rebuild after a configuration change
		// does not stack a second copy.
		buttonsLayout.removeAllViews();
		buttonsLayout.addView(inflate(R.layout.galvera_editor_buttons));

		browseButton = buttonsLayout.findViewById(R.id.editorBrowseButton);
		shareButton = buttonsLayout.findViewById(R.id.editorShareButton);

		// Face Cam recording currently also requires that microphone is available.
		if ((GalveraDevice.hasCameraPermission() && GalveraDevice.hasMicrophonePermission() && GalveraDevice.hasCamera() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
				|| (GalveraDevice.hasCamera() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
			// The face-cam button is only wired and made visible when either the permissions, a
			// camera and API 18 or later are all present, or a camera and API 23 or later are
			// present; in the second case onClick can request the permissions at runtime.
			faceCamButton = buttonsLayout.findViewById(R.id.galveraShowFaceCamButton);
			faceCamButton.setOnClickListener(this);
			faceCamButton.setVisibility(View.VISIBLE);
		}

		if ((GalveraDevice.hasMicrophonePermission() && GalveraDevice.hasMicrophone() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
				|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
			// Same pattern for the microphone: on API 23 and later the button is shown whatever
			// the current permission state, and onClick asks for permission when needed.
			microphoneButton = buttonsLayout.findViewById(R.id.galveraShowMicrophoneAvatar);
			microphoneButton.setOnClickListener(this);
			microphoneButton.setVisibility(View.VISIBLE);
		}

		browseButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		buttonsLayout.setId(ViewIds.generate());
	}

	@Override
	public final void onPlayerAttached(GalveraGenericVideoPlayerView player) {
		showInState(PlayerState.STARTED);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		buttonsLayout.setLayoutParams(layoutParams);

		super.onPlayerAttached(player);
	}

	@Override
	public final void onConfigurationChanged(GalveraGenericVideoPlayerView player, Configuration newConfig) {
		setupButtons();
	}

	@Override
	public final void addListener(PlaybackListener listener) {
		// listeners comes from PlayerViewBase; both add and remove lock the list itself so they do
		// not interleave with other code that synchronizes on it.
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	@Override
	public final void removeListener(PlaybackListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	@Override
	public final View getView() {
		return buttonsLayout;
	}

	@Override
	public final String getName() {
		return "editorbuttons";
	}

	@Override
	public final void onClick(View v) {
		// Buttons are matched by identity, so a button that setupButtons left null never matches.
		if (v == faceCamButton) {
			VideoPlayerView player = (VideoPlayerView) videoPlayer;
			if (player.microphonePermissionGranted && player.cameraPermissionGranted) {
				player.showFaceCam();
			} else {
				// Below API 23 a click without the permission does nothing, since permissions
				// there are granted at install time.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// Build an array of needed permissions. In this case it is needed to ask for camera and microphone permissions.
					String[] perms = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO };
					// Ask permission from user. Player object is used to bind PermissionActivity.
					GalveraDevice.PermissionActivity.setTarget(player);
					// This is the method where permission results are handled.
					GalveraDevice.requestPermissions("GalveraVideoEditor", "onFaceCamButtonClicked", perms);
				}
			}
		}

		if (v == microphoneButton) {
			VideoPlayerView player = (VideoPlayerView) videoPlayer;
			if (player.microphonePermissionGranted) {
				player.showMicrophoneAvatar();
			} else {
				// We don't have permission from the user yet, let's ask it.

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					String[] perms = { Manifest.permission.RECORD_AUDIO };
					GalveraDevice.PermissionActivity.setTarget(player);
					GalveraDevice.requestPermissions("GalveraVideoEditor", "onMicrophoneButtonClicked", perms);
				}
			}
		}

		if (v == browseButton) {
			Communication.sendEvent(videoPlayer, "galveraButtonPressed");

			// The callback ignores whatever result the opened screen returns.
			Sharing.openPath(Strings.get("kGalveraDefaultPathKey"), SharingMode.OLD_OR_NEW_ACTIVITY, new ActivityResultCallback() {

				@Override
				public final void onResult(int requestCode, Intent data, Bundle extras) {

				}
			});
		} else if (v == shareButton) {
			// Sharing opens only when Galvera.canShowSharing allows it; otherwise the click has no
			// effect.
			if (Galvera.canShowSharing()) {
				Communication.sendEvent(videoPlayer, "shareReplayButtonPressed");

				Sharing.openSharing(SharingMode.NEW_ACTIVITY, new ActivityResultCallback() {

					@Override
					public final void onResult(int requestCode, Intent data, Bundle extras) {
						// On request code 50001 the callback opens the path from the result
						// extras, falling back to the default path that browse uses. It passes
						// itself again, so later results are handled the same way.
						if (requestCode == 50001) {
							String path = extras.getString("path", Strings.get("kGalveraDefaultPathKey"));

							Sharing.openPath(path, SharingMode.OLD_OR_NEW_ACTIVITY, this);
						}
					}
				}, 17);
			}
		}
	}
}

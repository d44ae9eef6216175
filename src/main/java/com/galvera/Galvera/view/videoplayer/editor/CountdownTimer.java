/*
 * Runs a four-second countdown before a face-cam take, writes the remaining seconds into a text
 * view, and then starts recording. FaceCamEditor creates it and starts it at the end of
 * onPlayerAttached. When it finishes, it configures the editor's MediaRecorder from the editor's
 * static camera and from the video size and rotation the editor worked out. It then writes to a
 * track path and starts the recorder and the video together. Any failure goes to
 * FaceCamEditor.stopRecording, which also cancels this timer.
 */
package com.galvera.Galvera.view.videoplayer.editor;

import android.media.MediaRecorder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvera.Galvera.R;
import com.galvera.Galvera.editing.tracks.TrackType;
import com.galvera.Galvera.view.videoplayer.FaceCamPreview;
import com.galvera.Galvera.view.videoplayer.VideoPlayerView;

final class CountdownTimer extends android.os.CountDownTimer {
	final FaceCamEditor faceCamEditor;
	final TextView countdownText;
	final RelativeLayout parent;
	final RelativeLayout countdownLayout;
	final FaceCamTimeline faceCamTimeline;
	int lastSecond = 0;

	CountdownTimer(FaceCamEditor faceCamEditor, TextView countdownText, RelativeLayout parent, RelativeLayout countdownLayout, FaceCamTimeline faceCamTimeline) {
		// 4000 ms in total, with a tick every 1000 ms.
		super(4 * 1000, 1 * 1000);
		this.faceCamEditor = faceCamEditor;
		this.countdownText = countdownText;
		this.parent = parent;
		this.countdownLayout = countdownLayout;
		this.faceCamTimeline = faceCamTimeline;
	}

	@Override
	public final void onFinish() {
		try {
			if (FaceCamEditor.camera != null && faceCamEditor.timeline != null) {
				// The camera is unlocked so MediaRecorder.setCamera can take it over;
				// stopRecording locks it again before releasing it.
				FaceCamEditor.camera.unlock();

				faceCamEditor.mediaRecorder = new MediaRecorder();

				faceCamEditor.mediaRecorder.setCamera(FaceCamEditor.camera);
				// MediaRecorder needs the sources set before the output format, and the format set
				// before the size, encoders and output file; these calls throw if reordered.
				faceCamEditor.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				faceCamEditor.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				faceCamEditor.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				faceCamEditor.mediaRecorder.setVideoSize(faceCamEditor.videoSize.width, faceCamEditor.videoSize.height);
				faceCamEditor.mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
				faceCamEditor.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
				faceCamEditor.mediaRecorder.setAudioSamplingRate(44100);
				faceCamEditor.mediaRecorder.setOrientationHint(faceCamEditor.previewRotation);

				// Old tracks of the matching kind, trimmed or full, are removed before the path is
				// fetched, so the new take replaces them.
				if (((VideoPlayerView) faceCamEditor.videoPlayer).trimmed) {
					faceCamEditor.timeline.removeTrack(TrackType.MICROPHONE_TRIMMED);
					faceCamEditor.timeline.removeTrack(TrackType.CAMERA_TRIMMED);

					FaceCamEditor.outputPath = faceCamEditor.timeline.getTrackPath(TrackType.CAMERA_TRIMMED);
				} else {
					faceCamEditor.timeline.removeTrack(TrackType.MICROPHONE);
					faceCamEditor.timeline.removeTrack(TrackType.CAMERA);

					FaceCamEditor.outputPath = faceCamEditor.timeline.getTrackPath(TrackType.CAMERA);
				}

				faceCamEditor.mediaRecorder.setOutputFile(FaceCamEditor.outputPath);
			}

			FaceCamPreview.setRecording(true);

			countdownText.setText(null);

			// The countdown layout was added to the editor's parent layout, not its root, so it is
			// removed from there.
			parent.removeView(countdownLayout);

			// Mute the video while recording unless asked otherwise.
			if (!faceCamEditor.recordingEnabled) {
				faceCamEditor.videoPlayer.setVolume(0F, 0F);
			}

			if (faceCamTimeline != null) {
				faceCamEditor.stopButton = faceCamTimeline.timelineLayout.findViewById(R.id.stopButton);
				faceCamEditor.stopButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View view) {
						faceCamEditor.stopRecording();
					}
				});
			}

			// prepare needs the output file set above; the video starts after the recorder so the
			// take and the video begin together.
			faceCamEditor.mediaRecorder.prepare();
			faceCamEditor.mediaRecorder.start();

			faceCamEditor.videoPlayer.start();
		} catch (Exception e) {
			faceCamEditor.stopRecording();
		}
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		if (countdownText != null) {
			// The text is rewritten in whole seconds: 2980 ms left gives 2980 / 1000 = 2.98, cast
			// to 2.
			if (Math.round((float) millisUntilFinished) != lastSecond) {
				lastSecond = (int) (Math.round((float) millisUntilFinished) / 1000.0f);
				countdownText.setText("" + lastSecond);
			}
		}
	}
}

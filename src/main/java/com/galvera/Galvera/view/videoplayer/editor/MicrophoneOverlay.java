/*
 * Records a microphone voice-over while the editor's video plays from its start. When the overlay
 * is attached inside a parent layout, onViewAttached clears the previous take's tracks and listens
 * for activity lifecycle events. It then hides the other editor controls, inflates the editor and
 * countdown views, configures a MediaRecorder for the session's track path, and starts a VU meter
 * poll and a four-second countdown. The countdown's onFinish starts the recorder and the video
 * together. cleanup ends the take, whether it comes from the stop button, an activity pause,
 * playback completion or a failed start; it releases the recorder, removes views and callbacks,
 * and restores the editor's controls.
 */
package com.galvera.Galvera.view.videoplayer.editor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvera.Galvera.R;
import com.galvera.Galvera.camera.FaceCamController;
import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.media.tracks.EditorTracks;
import com.galvera.Galvera.media.tracks.EventRegistry;
import com.galvera.Galvera.media.tracks.TrackType;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.PlaybackListener;
import com.galvera.Galvera.view.videoplayer.PlayerComponent;
import com.galvera.Galvera.view.videoplayer.RecordingState;
import com.galvera.Galvera.view.videoplayer.VideoPlayerView;

/**
 * Listens to activity lifecycle events so that pausing the activity ends the take, and to playback
 * state so that reaching the end of the video ends it.
 */
public final class MicrophoneOverlay extends OverlayBase implements Application.ActivityLifecycleCallbacks, PlaybackListener
{
    private RelativeLayout rootLayout;

    /**
     * Non-null only from its setup in onViewAttached until cleanup releases it; it stays null when
     * no session exists.
     */
    MediaRecorder recorder                                  = null;
    private Activity activity                               = null;
    private Application application                         = null;
    /**
     * Read once at construction; when it is null, no tracks are cleared and no recorder is
     * created.
     */
    private EditorTracks session                            = EventRegistry.getEditorTracks();

    private ClipDrawable vuMeterDrawable                    = null;
    private Handler uiHandler;
    /**
     * Read by vuMeterUpdater to decide whether to reschedule itself; set before the countdown
     * starts and cleared in cleanup.
     */
    private boolean recording                               = false;
    /**
     * Decides only whether the video is muted during the take and unmuted afterwards; the choice
     * of track set reads the player's own trimmed field instead.
     */
    boolean trimmed                                         = false;

    /**
     * Looked up in the timeline only when the countdown finishes, so taps before that reach no
     * listener set here.
     */
    View stopButton;

    private RelativeLayout editorLayout                     = null;
    private View vuMetersView;

    private CountDownTimer countdownTimer                   = null;
    /**
     * Inflated countdown view added to the parent layout; onFinish or cleanup removes it.
     */
    private RelativeLayout countdownLayout                  = null;

    public MicrophoneOverlay(Context context, Boolean isTrimmed)
    {
        super(context);
        trimmed = isTrimmed;
        // Created here so that getView has a view to return before attachment; all of its children
        // are inflated in onViewAttached.
        rootLayout  =   new RelativeLayout(context);
    }

    // Polls the recorder's amplitude to drive the VU meter
    private Runnable vuMeterUpdater                         = new Runnable()
    {
        // Reschedules itself every 100 ms only while recording is true and a recorder exists.
        // Clearing that flag, or removing the callback in cleanup, ends the loop.
        public final void run()
        {
            if(MicrophoneOverlay.this.recording && MicrophoneOverlay.this.recorder != null)
            {
                // MediaRecorder reports the peak amplitude since the previous call, so each run
                // shows the peak of the last 100 ms, scaled from 0..32767 to the drawable's 0..10000.
                int amplitude       = MicrophoneOverlay.this.recorder.getMaxAmplitude();
                // Multiplying before dividing keeps precision, and the largest product, 32767 *
                // 10000 = 327,670,000, still fits in an int; for example, an amplitude of 16384
                // gives a level of 5000, which shows half the meter.
                vuMeterDrawable.setLevel(amplitude * 10000 / 32767);
                uiHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected final void onTouchEvent(MotionEvent event)
    {
        super.onTouchEvent(event);
        // Saves the corner chosen by dragging so that the next take restores it through
        // loadCornerPreference.
        FaceCamController.saveCornerPreference(corner, session);
    }

    @Override
    public final String getName()
    {
        return "microphone";
    }

    @Override
    public final void onViewAttached(GalveraGenericVideoPlayerView player)
    {
        super.onViewAttached(player);

        RelativeLayout.LayoutParams params =        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);

        final RelativeLayout parent =               (RelativeLayout) rootLayout.getParent();
        // The whole setup runs only when rootLayout already sits in a parent layout; without one,
        // no recorder, meter or countdown is created. The countdown is also added to that same
        // parent.
        if(parent != null)
        {
            // The player's trimmed flag chooses which microphone and camera track pair is cleared,
            // so an earlier take of that kind is discarded.
            if(session != null && ((VideoPlayerView)videoPlayer).trimmed)
            {
                session.clearTrack(TrackType.MICROPHONE_TRIMMED);
                session.clearTrack(TrackType.CAMERA_TRIMMED);
            }
            else if(session != null)
            {
                session.clearTrack(TrackType.MICROPHONE);
                session.clearTrack(TrackType.CAMERA);
            }

            activity = ActivityBridge.getCurrentActivity();
            if(activity != null)
            {
                application = activity.getApplication();
                if(application != null)
                {
                    // Lets onActivityPaused call cleanup; cleanup unregisters this callback again.
                    application.registerActivityLifecycleCallbacks(this);
                }
            }

            // Reset so that cleanup marks the take as successful only after recorder.stop returns
            // normally for this take.
            RecordingState.setSuccessRecording(false);

            // Pausing and rewinding here makes the recording line up with the start of the video,
            // which onFinish then plays.
            videoPlayer.pause();
            videoPlayer.seekTo(0);

            // Both components are put back, with show and enable, at the end of cleanup.
            videoPlayer.getComponent("editor-playback-buttons").hide();
            videoPlayer.getComponent("trimmer").disable();
            rootLayout.removeAllViews();

            editorLayout =                 (RelativeLayout) inflate(R.layout.galvera_video_microphone_editor);
            rootLayout.addView(editorLayout);
            setContentView(editorLayout);

            float scale =                 context.getResources().getDisplayMetrics().density;
            // For example, a density of 2.0 gives 20 px of padding on three sides and 100 px along
            // the bottom of the outer rectangle.
            int padding =                 (int)(10 * scale);
            outerPadding =                new Rect(padding,padding,padding,padding * 5);
            innerPadding =  new Rect(padding,padding,padding,padding);

            this.containerView.setPadding              (outerPadding.left,    outerPadding.top,    outerPadding.right,      outerPadding.bottom);
            rootLayout.requestLayout();
            rootLayout.invalidate();

            final RelativeLayout countdown =  (RelativeLayout) inflate(R.layout.galvera_facecam_countdown);

            parent.addView(countdown);
            countdownLayout =             countdown;

            // Searched from the parent, where the countdown layout was just added.
            final TextView countdownText        =  (TextView) parent.findViewById(R.id.countDown);
            countdownText.setVisibility(View.VISIBLE);

            // The countdown was added to the parent after rootLayout, so this brings the overlay
            // back on top of it.
            rootLayout.bringToFront();

            setCorner(FaceCamController.loadCornerPreference());

            if(session != null)
            {
                // MediaRecorder needs this order: source, then output format, then encoder and
                // rate, and the output file before prepare.
                recorder           = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
                recorder.setAudioSamplingRate(44100);

                String sessionFile;
                // Uses the same trimmed test as the clearing above, and takes the output path from
                // the session for the track type it just cleared.
                if(((VideoPlayerView)videoPlayer).trimmed)
                {
                    session.clearTrack(TrackType.MICROPHONE_TRIMMED);
                    session.clearTrack(TrackType.CAMERA_TRIMMED);
                    sessionFile =               session.getTrackPath(TrackType.MICROPHONE_TRIMMED);
                }
                else
                {
                    session.clearTrack(TrackType.MICROPHONE);
                    session.clearTrack(TrackType.CAMERA);
                    sessionFile =               session.getTrackPath(TrackType.MICROPHONE);
                }
                recorder.setOutputFile(sessionFile);
            }
            recording = true;
            vuMetersView =                 inflate(R.layout.galvera_editor_vumeters);
            editorLayout.addView(vuMetersView);
            addIndicatorView(vuMetersView);

            // A ClipDrawable shows a part of its image in proportion to its level from 0 to 10000,
            // which vuMeterUpdater sets.
            vuMeterDrawable =  (ClipDrawable) ((ImageView) editorLayout.findViewById(R.id.vuMeter)).getDrawable();
            uiHandler           = new Handler();
            // The first poll runs 100 ms from now; the recording flag was already set above, so
            // the loop keeps rescheduling itself.
            uiHandler.postDelayed(vuMeterUpdater, 100);

            recording                       = true;

            // Can be null; in that case no stop button is wired, and the take ends only by pause,
            // completion or error.
            final FaceCamTimeline timeline =    (FaceCamTimeline) this.videoPlayer.getComponent("facecamtimeline");
            // Counts down before the recording starts
            // A 4000 ms countdown that ticks about once per second. onFinish starts the actual
            // recording.
            countdownTimer =                    new CountDownTimer(4000, 1000) {
                private int lastSecond          =   0;

                @Override
                public final void onTick(long millisUntilFinished)
                {
                    if(countdownText != null && Math.round((float) millisUntilFinished) != this.lastSecond)
                    {
                        // For example, 2987 ms left becomes 2.987, and the cast truncates it to 2,
                        // so the label reads "2".
                        this.lastSecond =       (int) (Math.round((float) millisUntilFinished) / 1000.0f);
                        countdownText.setText("" + this.lastSecond);
                    }
                }

                @Override
                public final void onFinish()
                {
                    try
                    {
                        // Set before play so that PlaybackControlsOverlay, seeing the STARTED
                        // state while recording, hides all of its buttons.
                        RecordingState.setRecording(true);

                        countdownText.setText(null);
                        parent.removeView(countdown);

                        // Uses the trimmed flag passed to the constructor; only untrimmed takes
                        // mute the video's own sound.
                        if(!trimmed)
                        {
                            videoPlayer.setVolume(0.0f, 0.0f);
                        }

                        if(timeline != null)
                        {
                            stopButton = timeline.timelineLayout.findViewById(R.id.stopButton);
                            stopButton.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    cleanup();
                                }
                            });
                        }
                        // prepare must follow all of the setters and come before start. Any
                        // exception here, including a null recorder when no session exists, goes
                        // to the catch block.
                        recorder.prepare();
                        recorder.start();
                        // The video starts only after the recorder has started, so the audio is
                        // not behind the picture.
                        videoPlayer.play();
                    }
                    catch(Exception ex)
                    {
                        // Ends the failed take. recorder.stop on a recorder that never started
                        // throws and is ignored, so the success flag stays false and no preview is
                        // added.
                        cleanup();
                    }
                }
            };
            countdownTimer.start();
        }
    }

    /**
     * Can run from the stop button, an activity pause, completion or an error; each resource is
     * set to null after release, so a repeated call skips those steps.
     */
    final void cleanup()
    {
        // Cleared before the player changes state below, so the playback controls show their
        // normal buttons again.
        RecordingState.setRecording(false);

        // A take ended during the countdown must not start when the countdown ends.
        if(countdownTimer != null)
        {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if(application != null)
        {
            application.unregisterActivityLifecycleCallbacks(this);
        }

        if(recorder != null)
        {
            try
            {
                // stop throws when no valid audio was captured, for example right after start; the
                // flag is then left false.
                recorder.stop();
                RecordingState.setSuccessRecording(true);
            }
            catch(Exception ex){}

            // Runs even when stop failed, so the native recorder is always freed once it exists.
            recorder.release();
            recorder    = null;
        }
        recording = false;

        RelativeLayout root =     (RelativeLayout) rootLayout.getParent();
        if(root != null)
        {
            root.removeView(vuMetersView);
            root.removeView(countdownLayout);
        }

        if(uiHandler != null)
        {
            // Removes any poll that is still pending; the loop has also stopped itself, because
            // recording is now false.
            uiHandler.removeCallbacks(vuMeterUpdater);
            uiHandler =  null;
        }

        if(this.videoPlayer != null)
        {
            videoPlayer.pause();
            videoPlayer.seekTo(0);
            // Undoes the mute applied when the take started.
            if(!trimmed)
            {
                videoPlayer.setVolume(1.0f, 1.0f);
            }
            ((VideoPlayerView) videoPlayer).removeComponent(((VideoPlayerView)videoPlayer).recordingControls);
            ((VideoPlayerView) videoPlayer).removeComponent(((VideoPlayerView)videoPlayer).recordingTimeline);

            // A preview component is added only when the take was saved successfully.
            if(RecordingState.getSuccessRecoding())
            {
                ((VideoPlayerView) videoPlayer).faceCamPreview =   new FaceCamPreview(((VideoPlayerView) videoPlayer).getContext());
                ((VideoPlayerView) videoPlayer).addComponent(((VideoPlayerView) videoPlayer).faceCamPreview);
            }

            ((VideoPlayerView) videoPlayer).stateIndicator.setState(PlayerState.STARTED);
            ((VideoPlayerView) videoPlayer).addComponent(((VideoPlayerView)videoPlayer).playbackControls);
            ((VideoPlayerView) videoPlayer).addComponent(((VideoPlayerView)videoPlayer).editorControls);
            ((VideoPlayerView) videoPlayer).seekTo(1);

            // Undoes the hide and disable done in onViewAttached.
            videoPlayer.getComponent("editorbuttons").show();
            videoPlayer.getComponent("editor-playback-buttons").show();
            videoPlayer.getComponent("trimmer").enable();
        }
    }

    @Override
    public final void onConfigurationChanged(GalveraGenericVideoPlayerView player, Configuration newConfig)
    {
        super.onConfigurationChanged(player, newConfig);

        PlayerComponent editorButtonsComponent =  player.getComponent("editorbuttons");

        if(editorButtonsComponent != null)
        {
            View editorButtons =        editorButtonsComponent.getView();
            if(editorButtons != null)
            {
                // Relies on the RelativeLayout.LayoutParams that onViewAttached set on rootLayout;
                // this places the overlay below the editor buttons.
                RelativeLayout.LayoutParams params =    (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
                params.addRule(RelativeLayout.BELOW,    editorButtons.getId());

                new StringBuilder("ID: ").append(editorButtons.getId()).append(" X:").append(editorButtons.getWidth()).append(", Y:").append(editorButtons.getHeight());
                rootLayout.invalidate();
            }
        }
    }

    @Override
    public final View getView()
    {
        return rootLayout;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState){}

    @Override
    public final void onActivityDestroyed(Activity activity){}

    @Override
    public final void onActivityPaused(Activity activity)
    {
        // Leaving the activity ends the take, so the recorder is not left holding the microphone
        // in the background.
        cleanup();
    }

    @Override
    public final void onActivityResumed(Activity activity){}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState){}

    @Override
    public final void onActivityStarted(Activity activity){}

    @Override
    public final void onActivityStopped(Activity activity){}

    @Override
    public final void onStateChanged(GalveraGenericVideoPlayerView player, PlayerState state)
    {
        new StringBuilder("state changed to: ").append(state.toString());
        // Reaching the end of the video ends the take before the base class handles the state.
        if(state == PlayerState.COMPLETED)
        {
            cleanup();
        }
        super.onStateChanged(player, state);
    }
}

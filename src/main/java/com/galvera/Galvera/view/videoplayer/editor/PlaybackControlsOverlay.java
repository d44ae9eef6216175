/*
 * Shows one centred play, pause or replay button over the editor video to match the player state,
 * and passes taps on to the player. onStateChanged decides which button is visible. onClick acts
 * on the player's current state rather than on which button was tapped, so all three buttons share
 * one listener. While a microphone take is recording, a STARTED state hides every button.
 */
package com.galvera.Galvera.view.videoplayer.editor;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvera.Galvera.R;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider;
import com.galvera.Galvera.view.videoplayer.PlaybackListener;
import com.galvera.Galvera.view.videoplayer.PlayerComponent;
import com.galvera.Galvera.view.videoplayer.PlayerViewBase;
import com.galvera.Galvera.view.videoplayer.RecordingState;
import com.galvera.Galvera.view.videoplayer.VideoPlayerView;

public final class PlaybackControlsOverlay extends PlayerViewBase implements View.OnClickListener, PlaybackListener
{
    private View controlsView;
    private View playButton;
    private View pauseButton;
    private View replayButton;

    public PlaybackControlsOverlay(Context context)
    {
        super(context);
        // Registers with the base class the states in which this component is hidden.
        this.hideOnState(PlayerState.ERROR);
        this.hideOnState(PlayerState.IDLE);
        this.hideOnState(PlayerState.INIT);

        controlsView =                         this.inflate(R.layout.galvera_editor_playback_control);
        this.playButton =                       controlsView.findViewById(R.id.galveraControlPlayButton);
        this.pauseButton =                      controlsView.findViewById(R.id.galveraControlPauseButton);
        this.replayButton =                     controlsView.findViewById(R.id.galveraControlReplayButton);

        this.playButton.setOnClickListener(this);
        this.pauseButton.setOnClickListener(this);
        this.replayButton.setOnClickListener(this);

        // All three buttons start hidden until the first state change picks one.
        this.playButton.setVisibility(View.GONE);
        this.pauseButton.setVisibility(View.GONE);
        this.replayButton.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params =    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.controlsView.setLayoutParams(params);
    }

    @Override
    public final View getView()
    {
        return controlsView;
    }

    @Override
    public final void onViewAttached(GalveraGenericVideoPlayerView player)
    {
        // Built again on each attach so that the controls sit below the editor buttons when that
        // component exists; otherwise they fill the parent.
        RelativeLayout.LayoutParams params =    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        PlayerComponent editorButtonsComponent =  player.getComponent("editorbuttons");

        if(editorButtonsComponent != null)
        {
            View editorButtons =        editorButtonsComponent.getView();
            if(editorButtons != null)
            {
                params.addRule(RelativeLayout.BELOW, editorButtons.getId());
            }

        }

        controlsView.setLayoutParams(params);

        // The layout params are set before the base class attaches the view.
        super.onViewAttached(player);
    }

    @Override
    public final String getName()
    {
        return "editor-playback-buttons";
    }

    @Override
    public final void onStateChanged(GalveraGenericVideoPlayerView player, PlayerState state)
    {
        switch (state)
        {
            case COMPLETED:
                this.playButton.setVisibility(View.GONE);
                this.pauseButton.setVisibility(View.GONE);
                this.replayButton.setVisibility(View.VISIBLE);
                break;
            case STOPPED:
            case PREPARED:
            case PAUSED:
                this.playButton.setVisibility(View.VISIBLE);
                this.pauseButton.setVisibility(View.GONE);
                this.replayButton.setVisibility(View.GONE);
                break;
            case STARTED:
            // During a recording take, RecordingState is true, so no button is shown and the take
            // cannot be paused from here.
            case IDLE:
            case INIT:
                if(!RecordingState.isRecording()) {
                    this.playButton.setVisibility(View.GONE);
                    this.pauseButton.setVisibility(View.VISIBLE);
                    this.replayButton.setVisibility(View.GONE);
                }else
                {
                    this.playButton.setVisibility(View.GONE);
                    this.pauseButton.setVisibility(View.GONE);
                    this.replayButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        super.onStateChanged(player, state);
    }

    @Override
    public final void onClick(View view)
    {
        // Switches on the player's state, not on the tapped view, so the action always matches the
        // button currently visible.
        switch (this.videoPlayer.getState())
        {
            case COMPLETED:
                TrimmerControl trimmer =         (TrimmerControl) videoPlayer.getComponent("trimmer");
                // Without a trimmer component, tapping replay does nothing.
                if(trimmer != null)
                {
                    GalveraRangeSlider range =    trimmer.rangeSlider;
                    if(range != null && !((VideoPlayerView)videoPlayer).trimmed)
                    {
                        // Starts at the trimmed range's start; for example, a slider minimum of
                        // 0.25 on a 60000 ms video seeks to 15000 ms. A player already marked
                        // trimmed, or a missing slider, starts at 0 instead.
                        this.videoPlayer.seekTo((int) (range.getMinValue() * this.videoPlayer.getDuration()));
                    }
                    else
                    {
                        this.videoPlayer.seekTo(0);
                    }

                    if(!this.videoPlayer.isPlaying())
                    {
                        this.videoPlayer.play();
                    }
                }
                break;
            case STOPPED:
            case PREPARED:
            case PAUSED:
                this.videoPlayer.play();
                break;
            case STARTED:
                this.videoPlayer.pause();
                break;
            default:
                break;
        }
    }
}

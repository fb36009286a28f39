/*
 * Shows the floor video in a full-screen dialog and reports each playback event to the given
 * listener. The calls run in a fixed order: show builds the VideoView, wires completion, error,
 * click and dismiss, then shows the dialog and starts playback. Completion reports the end and
 * then the reward. Any dismiss, including the one an error causes, reports a close.
 */
package com.eltator.adv;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

/**
 * Plays the floor video full screen and tells its events; closing the window closes the ad.
 */
class FloorVideoPlayer {
    private final Activity activity;
    private final String path;
    private final AdvEventListener listener;

    FloorVideoPlayer(Activity activity, String path, AdvEventListener listener) {
        this.activity = activity;
        this.path = path;
        this.listener = listener;
    }

    void show() {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        VideoView video = new VideoView(activity);
        video.setVideoPath(path);
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The end is reported before the reward, and the reward comes only after the video
                // plays to its end.
                listener.onPlayEnd();
                listener.onReward();
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onPlayError();
                // Dismissing here also fires the dismiss listener below, so an error is followed
                // by onClose.
                dialog.dismiss();
                // Returning true marks the error handled, so VideoView does not show its own error
                // alert.
                return true;
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onClose();
            }
        });
        dialog.setContentView(video);
        dialog.show();
        // Playback starts after the dialog is shown, so the VideoView is already attached to a
        // window.
        video.start();
        listener.onStart();
    }
}

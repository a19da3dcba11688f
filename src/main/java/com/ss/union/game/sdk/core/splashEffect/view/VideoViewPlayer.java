package com.ss.union.game.sdk.core.splashEffect.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.ss.union.game.sdk.core.splashEffect.view.player.SplashVideoPlayer;

/**
 * Plays the video in a {@link VideoView}.
 */
public class VideoViewPlayer extends VideoView implements SplashVideoPlayer,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public VideoViewPlayer(Context context) {
        super(context);
        // Both end paths close the activity, so a failed video closes the screen the same way a
        // finished one does.
        setOnCompletionListener(this);
        setOnErrorListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setUri(String uri) {
        setVideoURI(Uri.parse(uri));
    }

    @Override
    public void startPlayback() {
        // VideoView starts on its own once prepared, so this call may come before the video is
        // ready.
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ((Activity) getContext()).finish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ((Activity) getContext()).finish();
        // Returning true suppresses VideoView's own error dialog and the extra completion call.
        return true;
    }
}

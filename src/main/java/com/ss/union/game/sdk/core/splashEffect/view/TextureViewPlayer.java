package com.ss.union.game.sdk.core.splashEffect.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.ss.union.game.sdk.core.splashEffect.log.SplashEffectLogger;
import com.ss.union.game.sdk.core.splashEffect.view.player.SplashVideoPlayer;

/**
 * Plays the video with a {@link MediaPlayer} onto this TextureView's surface once the surface is
 * there; playback starts when the player is prepared, so it runs (without picture) also before.
 */
public class TextureViewPlayer extends TextureView implements SplashVideoPlayer, TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * The player is created with the view and released when the view leaves its window.
     */
    private final MediaPlayer player = new MediaPlayer();
    private Uri uri;

    public TextureViewPlayer(Context context) {
        super(context);
        // The listeners are set before any playback, so no prepared, completion or error event is
        // missed.
        setSurfaceTextureListener(this);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setUri(String uri) {
        this.uri = Uri.parse(uri);
    }

    @Override
    public void startPlayback() {
        try {
            // A failing data source is logged and closes the activity, just like a playback error.
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (Exception e) {
            SplashEffectLogger.logInfo("开屏特效视频无法播放：" + e);
            end();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        end();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        SplashEffectLogger.logInfo("开屏特效视频播放出错：" + what + "," + extra);
        end();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * The view must be built with an Activity context; any other context throws ClassCastException
     * here.
     */
    private void end() {
        ((Activity) getContext()).finish();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        player.setSurface(new Surface(texture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets the SurfaceTexture be released together with the view.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After release the player cannot be used again.
        player.release();
    }
}

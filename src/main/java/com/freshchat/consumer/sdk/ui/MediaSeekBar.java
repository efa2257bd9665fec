/*
 * Seek bar that follows a MediaPlayer's playback from a background thread. The thread sets the
 * maximum to the track duration and shows the stop icon on the UI thread. It then polls the
 * position every 100 ms until playback ends or stop is called, and afterwards resets progress and
 * shows the play icon. The activity field must be set before startPlayback, because icon changes
 * are posted through it.
 */
package com.freshchat.consumer.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.freshchat.consumer.sdk.R;
import com.freshchat.consumer.sdk.common.ErrorLogger;
import com.freshchat.consumer.sdk.common.ThemeUtils;

public class MediaSeekBar extends SeekBar {
    public Activity activity;
    /**
     * Volatile so that when stop is called from another thread, the polling thread sees the change
     * at its next loop check.
     */
    private volatile boolean running = true;

    public MediaSeekBar(Context context) {
        super(context);
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startPlayback(final View view, final MediaPlayer player) {
        // Reset here so a bar that was stopped earlier can play again.
        running = true;
        new Thread() {
            public void run() {
                try {
                    MediaSeekBar.this.setMax(player.getDuration());
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            MediaSeekBar.this.setThumbOffset(1);
                            ((ImageView) view).setImageResource(ThemeUtils.getThemeResource(activity, R.attr.freshchatStopIcon));
                        }
                    });
                    // A failed position read is logged and the loop keeps polling; the loop ends
                    // only when running is cleared or the player is no longer playing.
                    while (running && player.isPlaying()) {
                        try {
                            MediaSeekBar.this.setProgress(player.getCurrentPosition());
                        } catch (Exception ex) {
                            ErrorLogger.logError(ex);
                        }
                        Thread.sleep(100);
                    }
                    MediaSeekBar.this.setProgress(0);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            MediaSeekBar.this.setThumbOffset(9999);
                            ((ImageView) view).setImageResource(ThemeUtils.getThemeResource(activity, R.attr.freshchatPlayIcon));
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    public void stop() {
        this.running = false;
    }
}

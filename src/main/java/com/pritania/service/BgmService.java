/*
 * Plays one looping background track, driven by start intents that carry a play or pause action.
 * onCreate starts a worker HandlerThread, and onStartCommand posts each intent to it. The handler
 * runs commands one at a time, creating the MediaPlayer on the first play and reusing it
 * afterwards, so a pause followed by a play resumes where it stopped. onDestroy stops the worker's
 * looper and releases the player.
 */
package com.pritania.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.pritania.R;

public class BgmService extends Service {
    private MediaPlayer mediaPlayer;
    public static final String ACTION_MUSIC_PLAY = "com.jack..action.ACTION_MUSIC_PLAY";
    public static final String ACTION_MUSIC_PAUSE = "com.jack..action.ACTION_MUSIC_PAUSE";

    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;

    private final class ServiceHandler extends Handler {

        private ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // An IllegalStateException from the player is printed rather than thrown, so a bad
            // player state does not end the worker thread.
            try {
                Intent intent = (Intent) msg.obj;
                if (intent == null) {
                    return;
                }
                if (intent.getAction() == null) {
                    return;
                }
                if (ACTION_MUSIC_PLAY.equals(intent.getAction())) {
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(BgmService.this, R.raw.bg_music_ranking);
                        mediaPlayer.setLooping(true);
                    }
                    mediaPlayer.start();
                } else if (ACTION_MUSIC_PAUSE.equals(intent.getAction())) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("BgmServiceHandlerThread");
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onCreate always runs before the first onStartCommand, so the handler already exists
        // here.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quit() discards messages still queued, so a play or pause sent just before destruction
        // may never run.
        mServiceLooper.quit();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

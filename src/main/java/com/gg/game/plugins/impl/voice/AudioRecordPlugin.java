package com.gg.game.plugins.impl.voice;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.gg.game.plugins.AbstractActivityPlugin;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Records the microphone into a file and plays recorded voices back.
 */
public class AudioRecordPlugin extends AbstractActivityPlugin {
    private static final String TAG = "AudioRecordPlugin";
    private MediaRecorder recorder;
    private MediaPlayer player;
    private long recordStart;

    @Override
    public void initActivity(Cocos2dxActivity activity) {
    }

    /**
     * Returns 0 when recording started, -1 when already recording or the recorder refuses.
     */
    public int startRecord(String path) {
        if (recorder != null) {
            return -1;
        }
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            Log.w(TAG, "startRecord failed", e);
            mediaRecorder.release();
            return -1;
        }
        recorder = mediaRecorder;
        recordStart = SystemClock.elapsedRealtime();
        return 0;
    }

    /**
     * Returns the recording's length in milliseconds, -1 when nothing was recording.
     */
    public int stopRecord() {
        if (recorder == null) {
            return -1;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.w(TAG, "stopRecord failed", e);
        }
        recorder.release();
        recorder = null;
        return (int) (SystemClock.elapsedRealtime() - recordStart);
    }

    /**
     * Plays the file from its start, stopping a voice that is still playing. Returns false when
     * the file can't be played.
     */
    public boolean playVoice(String path) {
        if (player != null) {
            player.release();
            player = null;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.w(TAG, "playVoice failed", e);
            mediaPlayer.release();
            return false;
        }
        player = mediaPlayer;
        return true;
    }
}

package com.android.library.core.audiorecord;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Records from the microphone into one file while a client is bound. setOnProgressListener starts
 * the recording; unbinding, which destroys the service, ends it. The listener hears, on the main
 * thread: code 1 when recording starts, code 2 with the file path when the file is complete, a
 * negative code with a message when recording fails, and the sound level in decibels every 100 ms.
 * The file is AAC audio in an MPEG-4 container, whatever its name ends with.
 */
public class RecorderService extends Service {

    public static final int MESSAGE_START = 1;
    public static final int MESSAGE_FINISH = 2;
    public static final int MESSAGE_START_FAILURE = -1;
    public static final int MESSAGE_STOP_FAILURE = -2;

    private static final long DECIBEL_INTERVAL_MS = 100;

    private final RecorderServiceBinder binder = new RecorderServiceBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private onRecordMessageListener listener;
    private String recordPath;

    private final Runnable decibelTask = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            int amplitude = mediaRecorder.getMaxAmplitude();
            // 20 * log10 of the peak amplitude since the last call; silence counts as 0 dB.
            double decibel = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            if (listener != null) {
                listener.onDecibel(decibel);
            }
            handler.postDelayed(this, DECIBEL_INTERVAL_MS);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopRecord();
        super.onDestroy();
    }

    /**
     * Starts recording into recordPath, replacing a recording already running (which then ends
     * as usual).
     */
    public void setOnProgressListener(onRecordMessageListener listener, String recordPath) {
        stopRecord();
        this.listener = listener;
        this.recordPath = recordPath;
        startRecord();
    }

    private void startRecord() {
        File parent = new File(recordPath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            sendMessage(MESSAGE_START_FAILURE, "录音启动失败");
            return;
        }
        sendMessage(MESSAGE_START, recordPath);
        handler.postDelayed(decibelTask, DECIBEL_INTERVAL_MS);
    }

    private void stopRecord() {
        if (mediaRecorder == null) {
            return;
        }
        handler.removeCallbacks(decibelTask);
        MediaRecorder recorder = mediaRecorder;
        mediaRecorder = null;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was recorded; the file is then unusable.
            e.printStackTrace();
            recorder.release();
            new File(recordPath).delete();
            sendMessage(MESSAGE_STOP_FAILURE, "录音时间太短");
            return;
        }
        recorder.release();
        sendMessage(MESSAGE_FINISH, recordPath);
    }

    private void sendMessage(int code, String message) {
        if (listener != null) {
            listener.onMessage(code, message);
        }
    }

    public class RecorderServiceBinder extends Binder {

        public RecorderService getService() {
            return RecorderService.this;
        }
    }

    public interface onRecordMessageListener {

        void onMessage(int code, String message);

        void onDecibel(double decibel);
    }
}

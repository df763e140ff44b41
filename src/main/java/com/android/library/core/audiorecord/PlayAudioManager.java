package com.android.library.core.audiorecord;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.android.library.core.sdcard.SDCardManager;
import com.android.library.core.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plays one audio source with MediaPlayer. A local path is played as it is; an http(s) URL is
 * first downloaded into the "audio" cache folder, named by the MD5 of the URL, and played from
 * there (a file already cached is not fetched again).
 * <p>
 * States: 0 idle, 1 preparing, 2 playing, 3 paused. initPlay prepares the source and starts it
 * as soon as it is ready; completion, an error and stop bring the state back to 0.
 * <p>
 * The listener is called on the main thread with the path as given to setAudioPath. Broadcasts
 * (playing about once a second while playing, pause, stop) carry the file actually played, with
 * the position and duration in milliseconds.
 */
public class PlayAudioManager {

    public static final String ACTION_PLAYING = "com.android.library.core.audiorecord.PlayAudioManager.playing";
    public static final String ACTION_PAUSE = "com.android.library.core.audiorecord.PlayAudioManager.pause";
    public static final String ACTION_STOP = "com.android.library.core.audiorecord.PlayAudioManager.stop";
    public static final String EXTRA_AUDIO_PATH = "com.android.library.core.audiorecord.PlayAudioManager.audio_path";
    public static final String EXTRA_CURRENT = "com.android.library.core.audiorecord.PlayAudioManager.current";
    public static final String EXTRA_TOTAL = "com.android.library.core.audiorecord.PlayAudioManager.total";

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;

    private static final long PLAYING_BROADCAST_INTERVAL_MS = 1000;

    private static OkHttpClient client;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private AudioPlayListener listener;
    private String audioPath;
    /**
     * The file handed to MediaPlayer; the path the broadcasts carry.
     */
    private String playFilePath;
    private int state = STATE_IDLE;
    /**
     * Cleared by pause() while preparing, so the source stops at prepared instead of playing.
     */
    private boolean startWhenPrepared;
    /**
     * Raised by every initPlay and stop, so a download that ends afterwards is dropped.
     */
    private int generation;

    private final Runnable playingBroadcast = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            sendStateBroadcast(ACTION_PLAYING, getCurrentDuration(), getDuration());
            handler.postDelayed(this, PLAYING_BROADCAST_INTERVAL_MS);
        }
    };

    public PlayAudioManager(Context context) {
        this.context = context.getApplicationContext();
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static boolean isWebUrl(String path) {
        return path.startsWith("http://") || path.startsWith("https://");
    }

    /**
     * Position in milliseconds; 0 unless playing or paused.
     */
    public int getCurrentDuration() {
        if (mediaPlayer == null || (state != STATE_PLAYING && state != STATE_PAUSE)) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Duration in milliseconds; 0 unless playing or paused.
     */
    public int getDuration() {
        if (mediaPlayer == null || (state != STATE_PLAYING && state != STATE_PAUSE)) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    /**
     * The source as given to setAudioPath.
     */
    public String getRecordPath() {
        return audioPath;
    }

    public int getState() {
        return state;
    }

    /**
     * Drops what is playing and prepares the source set by setAudioPath; it starts when ready.
     */
    public void initPlay() {
        if (state != STATE_IDLE) {
            sendStateBroadcast(ACTION_STOP, 0, 0);
        }
        releasePlayer();
        playFilePath = null;
        final int token = ++generation;
        final String path = audioPath;
        state = STATE_PREPARING;
        startWhenPrepared = true;
        if (listener != null) {
            listener.onStartPrepared(path);
        }
        if (path == null || path.length() == 0) {
            fail(path, "音频地址为空");
            return;
        }
        if (!isWebUrl(path)) {
            prepare(path, path);
            return;
        }
        final File cacheFile = new File(SDCardManager.getExtraCachePath("audio") + "/" + MD5Util.getMD5Code(path));
        playFilePath = cacheFile.getAbsolutePath();
        if (cacheFile.exists()) {
            prepare(path, cacheFile.getAbsolutePath());
            return;
        }
        new Thread(() -> {
            String error = download(path, cacheFile);
            handler.post(() -> {
                if (token != generation) {
                    return;
                }
                if (error == null) {
                    prepare(path, cacheFile.getAbsolutePath());
                } else {
                    fail(path, error);
                }
            });
        }, "PlayAudioManager").start();
    }

    /**
     * Pauses playback, or keeps a source still preparing from starting.
     */
    public void pause() {
        if (state == STATE_PREPARING) {
            startWhenPrepared = false;
        } else if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            state = STATE_PAUSE;
            handler.removeCallbacks(playingBroadcast);
            sendStateBroadcast(ACTION_PAUSE, getCurrentDuration(), getDuration());
            if (listener != null) {
                listener.onMediaPause(audioPath);
            }
        }
    }

    /**
     * Resumes a paused source; does nothing in any other state.
     */
    public void play() {
        if (state != STATE_PAUSE) {
            return;
        }
        mediaPlayer.start();
        state = STATE_PLAYING;
        if (listener != null) {
            listener.onMediaPlay(audioPath);
        }
        handler.post(playingBroadcast);
    }

    /**
     * Only while playing or paused.
     */
    public void seekTo(int millis) {
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            mediaPlayer.seekTo(millis);
        }
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAudioPlayListener(AudioPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Releases the player and returns to idle. The listener is not called.
     */
    public void stop() {
        generation++;
        boolean active = state != STATE_IDLE;
        releasePlayer();
        state = STATE_IDLE;
        if (active) {
            sendStateBroadcast(ACTION_STOP, 0, 0);
        }
    }

    /**
     * Returns null on success, else the reason. The body goes to a ".tmp" file that is renamed
     * when complete.
     */
    private static String download(String url, File cacheFile) {
        File parent = cacheFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File tmpFile = new File(cacheFile.getAbsolutePath() + ".tmp");
        try (Response response = getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return "音频下载失败(HTTP " + response.code() + ")";
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmpFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!tmpFile.renameTo(cacheFile)) {
                tmpFile.delete();
                return "音频保存失败";
            }
            return null;
        } catch (IOException | RuntimeException e) {
            tmpFile.delete();
            return "音频下载失败:" + e.getMessage();
        }
    }

    private void fail(String path, String msg) {
        releasePlayer();
        state = STATE_IDLE;
        sendStateBroadcast(ACTION_STOP, 0, 0);
        if (listener != null) {
            listener.onError(path, msg);
        }
    }

    private void prepare(final String path, String file) {
        playFilePath = file;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (player != mediaPlayer) {
                return;
            }
            if (startWhenPrepared) {
                mp.start();
                state = STATE_PLAYING;
            } else {
                state = STATE_PAUSE;
            }
            if (listener != null) {
                listener.onPrepared(path, mp.getCurrentPosition(), mp.getDuration());
            }
            if (state == STATE_PLAYING) {
                if (listener != null) {
                    listener.onMediaPlay(path);
                }
                handler.post(playingBroadcast);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (player != mediaPlayer) {
                return;
            }
            int duration = mp.getDuration();
            releasePlayer();
            state = STATE_IDLE;
            sendStateBroadcast(ACTION_STOP, duration, duration);
            if (listener != null) {
                listener.onCompletion(path);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (player == mediaPlayer && listener != null) {
                listener.onSeekComplete(path);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (player == mediaPlayer) {
                fail(path, "音频播放失败(" + what + "," + extra + ")");
            }
            return true;
        });
        try {
            player.setDataSource(file);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(path, "音频播放失败:" + e.getMessage());
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(playingBroadcast);
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
    }

    private void sendStateBroadcast(String action, int current, int total) {
        if (playFilePath == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_AUDIO_PATH, playFilePath);
        intent.putExtra(EXTRA_CURRENT, current);
        intent.putExtra(EXTRA_TOTAL, total);
        context.sendBroadcast(intent);
    }

    public interface AudioPlayListener {

        /**
         * initPlay has begun with this source.
         */
        void onStartPrepared(String audioPath);

        /**
         * Ready, with the position and duration in milliseconds; playback starts right after.
         */
        void onPrepared(String audioPath, int currentPosition, int duration);

        void onMediaPlay(String audioPath);

        void onMediaPause(String audioPath);

        void onCompletion(String audioPath);

        void onSeekComplete(String audioPath);

        void onError(String audioPath, String msg);
    }
}

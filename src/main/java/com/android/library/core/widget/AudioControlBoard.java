/*
 * Shows a slide-in panel that plays one audio URL through PlayAudioManager and mirrors its
 * progress on a seek bar and two time labels. The child views are looked up only in
 * onFinishInflate, which runs when the board is inflated from XML; until then the view fields are
 * null. startAudioFileUrl stores the URL and simulates a tap on play, and onClick then creates,
 * pauses, resumes or reloads the player by its state. While playing, Handler message 0 reposts
 * itself every 300 ms to refresh the bar. The close button stops playback and plays the exit
 * animation, whose end hides the panel and calls the listener.
 */
package com.android.library.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.library.core.R;
import com.android.library.core.audiorecord.PlayAudioManager;
import com.android.library.core.utils.TimeUtils;
import com.android.library.core.utils.ToastUtils;

public class AudioControlBoard extends FrameLayout implements View.OnClickListener,
        PlayAudioManager.AudioPlayListener, SeekBar.OnSeekBarChangeListener, Handler.Callback, Animation.AnimationListener {

    private ImageView mClose;
    private ImageView mAudioPlay;
    private SeekBar mAudioSeek;
    private TextView mAudioCurrentTime;
    private TextView mAudioDurationTime;

    private PlayAudioManager mPlayRecord;
    /**
     * Message 0 is the progress poll; message 1 builds a new player and replays.
     */
    private Handler mUpdateHandler = new Handler(this);
    /**
     * True while the user holds the seek bar thumb, so polling does not overwrite the dragged
     * position.
     */
    private boolean mDragging = false;
    private String mAudioFileUrl = "";

    private Animation animationIn;
    private Animation animationOut;

    private Context context;

    private AudioControlBoardListener listener;

    public AudioControlBoard(Context context) {
        super(context);
        init(context);
    }

    public AudioControlBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioControlBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public AudioControlBoard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        animationIn = AnimationUtils.loadAnimation(context, R.anim.audio_board_down_in);
        animationOut = AnimationUtils.loadAnimation(context, R.anim.audio_board_down_out);
    }

    private void initComponent() {
        mClose = findViewById(R.id.audio_close);
        mAudioSeek = findViewById(R.id.audio_seekbar);
        mAudioSeek.setMax(1000);
        mAudioCurrentTime = findViewById(R.id.audio_current_time);
        mAudioDurationTime = findViewById(R.id.audio_duration_time);
        // The time labels stay hidden until onStartPrepared shows them, and seeking stays disabled
        // until onPrepared.
        mAudioCurrentTime.setVisibility(GONE);
        mAudioDurationTime.setVisibility(GONE);

        mAudioPlay = findViewById(R.id.audio_play);

        mClose.setOnClickListener(this);
        mAudioPlay.setOnClickListener(this);
        mAudioSeek.setOnSeekBarChangeListener(this);
        mAudioSeek.setEnabled(false);
    }

    /**
     * Converts the playback position to the 0–1000 bar scale, e.g. 30000 ms of 120000 ms gives
     * 250, and sets the pause icon each time. Returns 0 without touching the views when there is
     * no player or the thumb is being dragged; a non-positive duration leaves the bar unchanged.
     */
    private int setProgress() {
        if (mPlayRecord == null || mDragging) {
            return 0;
        } else {
            int position = mPlayRecord.getCurrentDuration();
            int duration = mPlayRecord.getDuration();
            if (mAudioSeek != null && duration > 0) {
                float pos = 1000.0f * (position * 1.0f / duration);
                mAudioSeek.setProgress((int) pos);
            }
            mAudioPlay.setImageResource(R.drawable.audio_pause);
            mAudioCurrentTime.setText(TimeUtils.stringFormatterTime(position));
            mAudioDurationTime.setText(TimeUtils.stringFormatterTime(duration));
            return position;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // The new player gets the current URL and a simulated tap on play, which onClick
            // handles by the player's state.
            mPlayRecord = new PlayAudioManager(context);
            mPlayRecord.setAudioPlayListener(this);
            mPlayRecord.setAudioPath(mAudioFileUrl);
            mAudioPlay.performClick();
        }
        if (msg.what == 0) {
            // state 2: playing
            if (mPlayRecord != null && mPlayRecord.getState() == PlayAudioManager.STATE_PLAYING) {
                setProgress();
                mUpdateHandler.sendEmptyMessageDelayed(0, 300);
            }
        }
        return false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs after the exit animation started by the close button; the panel is hidden before
        // the listener is told.
        setVisibility(GONE);
        if (listener != null) {
            listener.closeBoard();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    public interface AudioControlBoardListener {
        void closeBoard();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.audio_play) {
            // First tap after the board is created or closed builds the player, starts initPlay
            // and begins polling; the icon changes later, when onPrepared or setProgress runs.
            if (mPlayRecord == null) {
                mPlayRecord = new PlayAudioManager(context);
                mPlayRecord.setAudioPlayListener(this);
                mPlayRecord.setAudioPath(mAudioFileUrl);
                mPlayRecord.initPlay();
                mUpdateHandler.sendEmptyMessage(0);
                return;
            }
            // states: 2 playing, 3 paused, 0 idle
            if (mPlayRecord != null && mPlayRecord.getState() == PlayAudioManager.STATE_PLAYING) {
                mAudioPlay.setImageResource(R.drawable.audio_play);
                mPlayRecord.pause();
                mUpdateHandler.removeMessages(0);
            } else if (mPlayRecord != null && mPlayRecord.getState() == PlayAudioManager.STATE_PAUSE) {
                mAudioPlay.setImageResource(R.drawable.audio_pause);
                mPlayRecord.play();
                mUpdateHandler.sendEmptyMessage(0);
            } else if (mPlayRecord != null && mPlayRecord.getState() == PlayAudioManager.STATE_IDLE) {
                // An idle player is given the current URL again and re-initialised instead of
                // being replaced.
                mAudioPlay.setImageResource(R.drawable.audio_play);
                mPlayRecord.setAudioPath(mAudioFileUrl);
                mPlayRecord.initPlay();
                mUpdateHandler.sendEmptyMessage(0);
            }
        } else {
            // The only other view with this listener is the close icon, so this branch releases
            // the player, resets the views and slides the panel out.
            if (mPlayRecord != null) {
                mPlayRecord.stop();
                mPlayRecord = null;
            }
            resetAudioViews();
            startAnimation(animationOut);
            animationOut.setAnimationListener(this);
        }
    }

    @Override
    public void onCompletion(String filePath) {
        mAudioPlay.setImageResource(R.drawable.audio_play);
        mAudioSeek.setProgress(0);
        mAudioCurrentTime.setText("00:00");
    }

    public void onDestroy() {
        // Unlike stopPlayAudio, this also cancels any queued poll message.
        mUpdateHandler.removeMessages(0);
        if (mPlayRecord != null) {
            mPlayRecord.stop();
            mPlayRecord = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlayAudio();
    }


    @Override
    public void onError(String filePath, String msg) {
        mAudioPlay.setImageResource(R.drawable.audio_play);
        ToastUtils.showToast(context, msg);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.audio_control_board, this, false);
        LayoutParams layoutParams=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity= Gravity.CENTER;
        addView(view,layoutParams);
        initComponent();
    }

    @Override
    public void onMediaPause(String filePath) {

    }

    @Override
    public void onMediaPlay(String filePath) {

    }

    @Override
    public void onPrepared(String filePath, int duration, int state) {
        // Seeking is enabled only now that the player has a duration to scale against, and the
        // poll loop starts.
        mAudioPlay.setImageResource(R.drawable.audio_pause);
        mUpdateHandler.sendEmptyMessage(0);
        mAudioSeek.setEnabled(true);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (mPlayRecord != null) {
                // Maps the 0–1000 scale back to milliseconds in long arithmetic, because duration
                // times 1000 overflows int above about 2147483 ms, e.g. 3000000 * 1000 =
                // 3000000000.
                long newposition = (long) mPlayRecord.getDuration() * progress / 1000L;
                mPlayRecord.seekTo((int) newposition);
            }
            // While mDragging is set this call returns early, so the labels update only for
            // progress changes outside a drag.
            setProgress();
        }
    }


    @Override
    public void onSeekComplete(String filePath) {
        // Polling restarts here, not in onStopTrackingTouch, so the bar resumes only once the
        // player reports the seek as done.
        mUpdateHandler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onStartPrepared(String filePath) {
        mAudioCurrentTime.setVisibility(VISIBLE);
        mAudioDurationTime.setVisibility(VISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the poll loop so the thumb is not pulled back while being dragged.
        mUpdateHandler.removeMessages(0);
        mDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mDragging = false;
    }

    public void resetAudioViews() {
        mAudioPlay.setImageResource(R.drawable.audio_play);
        mAudioSeek.setProgress(0);
        mAudioCurrentTime.setText("00:00");
        mAudioDurationTime.setText("00:00");
    }

    public void setAudioControlBoardListener(AudioControlBoardListener audioControlBoardListener) {
        this.listener = audioControlBoardListener;
    }

    /**
     * An empty or null URL is ignored, and the slide-in plays only if the panel was hidden.
     * Playback that is not idle is stopped but the same manager is kept, and the simulated tap
     * lets onClick pick the branch by its state.
     */
    public void startAudioFileUrl(String audioUrl) {
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        if (getVisibility() == GONE) {

            startAnimation(animationIn);

            setVisibility(VISIBLE);
        }
        if (mPlayRecord != null && mPlayRecord.getState() != PlayAudioManager.STATE_IDLE) {
            mPlayRecord.stop();
        }
        resetAudioViews();
        mAudioFileUrl = audioUrl;
        mAudioPlay.performClick();
    }

    public void stopPlayAudio() {
        if (mPlayRecord != null) {
            mPlayRecord.stop();
            mPlayRecord = null;
        }
    }

}

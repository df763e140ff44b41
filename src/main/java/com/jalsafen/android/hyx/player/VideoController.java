/*
 * Wraps an ExoPlayerView with a top bar and a center gesture indicator, and turns vertical drags
 * into brightness or volume changes. After inflation ButterKnife binds the child views, and
 * initControls reads the music stream limits and the starting window brightness, then routes every
 * touch through onTouch into a GestureDetectorCompat. VideoGestureListener.onScroll picks a mode
 * from the side where the drag began: the left half changes the Activity window's brightness and
 * the right half the music volume, each shown as a percentage in the center view. Back clicks go
 * to the optional BackListener, and control visibility changes slide the top bar in or out.
 */
package com.jalsafen.android.hyx.player;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.library.core.utils.LogUtil;
import com.jalsafen.android.hyx.R;

public class VideoController extends FrameLayout implements View.OnTouchListener, ExoPlayerControls.ControlVisibilityListener {

    // 音量
    private int maxVolume, currentVolume;

    // 增减音量大小
    private AudioManager audioManager;

    // 屏幕亮度
    private float originalBrightness;

    // 最大界面亮度
    private float maxBrightness = 255.0f;

    // 滚动方式(音量 || 亮度): 0 none, 1 volume, 2 brightness
    private int scrollMode;

    /**
     * Built in initControls; onTouch hands it every event, so it exists only once onFinishInflate
     * has run.
     */
    private GestureDetectorCompat gestureDetector;

    private String tag;

    /**
     * Receives back clicks; onBack does nothing while it is null.
     */
    private PlayerListeners.BackListener backListener;

    /**
     * Filled by the generated VideoController_ViewBinding from the inflated layout and set back to
     * null by unbind.
     */
    @BindView(R.id.player_view)
    ExoPlayerView videoView;

    @BindView(R.id.video_controller_top)
    ExoPlayerTopControllerView exoPlayerTopControllerView;
    @BindView(R.id.video_controller_center)
    ExoPlayerCenterControllerView exoPlayerCenterControllerView;

    /**
     * Non-null while bindings are live; onAttachedToWindow binds only when it is null, so the
     * first attach after onFinishInflate does not bind twice.
     */
    Unbinder unbinder;

    protected VideoController() {
        super(null);
    }

    /**
     * Inflation constructor; setup waits for onFinishInflate, when the child views exist.
     */
    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs an Activity context, because getContext() is cast to Activity to read the window
     * brightness.
     */
    private void initControls() {
        // A long-clickable view's own touch handling consumes ACTION_DOWN when onTouch returns
        // false, so the later move events still reach the gesture detector.
        setLongClickable(true);
        audioManager = (AudioManager) getContext().getSystemService(Service.AUDIO_SERVICE);
        // Maximum system volume
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Current system volume
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Current window brightness
        float oldBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        // A negative window value means the window follows the system setting, so the system
        // brightness (0 to 255, 255 when unreadable) is scaled to a fraction; 128 gives about
        // 0.502.
        if (oldBrightness < 0) {
            int screenBrightness = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 255);

            // Preserve current screen brightness
            originalBrightness = screenBrightness / maxBrightness;
        } else {
            originalBrightness = oldBrightness;
        }

        gestureDetector = new GestureDetectorCompat(getContext(), new VideoGestureListener());
        gestureDetector.setIsLongpressEnabled(true);
        setOnTouchListener(this);
    }

    /**
     * Any value other than VISIBLE, such as INVISIBLE or GONE, hides the top bar.
     */
    @Override
    public void onControlVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            exoPlayerTopControllerView.showAnimated();
        } else {
            exoPlayerTopControllerView.hideAnimated();
        }
    }

    /**
     * Wired to the video_back view by the generated binding, which debounces repeated clicks.
     */
    @OnClick(R.id.video_back)
    public void onBack() {
        if (backListener != null) {
            backListener.onBack();
        }
    }

    /**
     * Bound fields are null from here on. A re-attached instance is bound again in
     * onAttachedToWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * Releases the bindings before the superclass detaches; unbinder is expected to be non-null
     * here, as it is after the bind in onFinishInflate or onAttachedToWindow.
     */
    @Override
    public void onDetachedFromWindow() {
        unbinder.unbind();
        unbinder = null;
        super.onDetachedFromWindow();
    }

    /**
     * Binding waits until inflation finishes so the child ids can be found; initControls then sets
     * up audio, brightness and the touch path.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        unbinder = ButterKnife.bind(this);
        initControls();
    }

    /**
     * Most callbacks only log and defer to the default listener; onScroll does the real work and
     * onSingleTapUp returns false.
     */
    class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onContextClick(MotionEvent e) {
            LogUtil.v(tag, "onContextClick");
            return super.onContextClick(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtil.v(tag, "onDoubleTap");
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            LogUtil.v(tag, "onDoubleTapEvent");
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            LogUtil.v(tag, "onDown");
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtil.v(tag, "onFling");
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            LogUtil.v(tag, "onLongPress");
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtil.v(tag, "onScroll");
            Activity activity = (Activity) getContext();
            // y is the total vertical travel since the drag began (negative when moving up), while
            // distanceX and distanceY are the change since the previous scroll event.
            float mOldX = e1.getX();
            int y = (int) (e2.getY() - e1.getY());
            // The 5-pixel margin lets slightly diagonal drags still count as vertical: dx 14 with
            // dy 8 is rejected (14 > 13), while dx 12 with dy 8 is accepted.
            if (Math.abs(distanceX) > Math.abs(distanceY) + 5) { // 当左右滑动的时候关闭亮度与音量控制
                return false;
            }
            // Recomputed on each event from the drag's starting x, so one drag stays on one side.
            if (mOldX < getWidth() / 2) { // 左边滑动屏幕
                scrollMode = 2;
            } else {// 右边滑动屏幕
                scrollMode = 1;
            }

            if (scrollMode == 2) {
                // One step per 1/30 of the view height, truncated toward zero: with height 1500 a
                // step is 50 px, so dragging up 120 px gives y = -120 and 2 steps.
                int brightness = -y / (getHeight() / 2 / 15);
                if ((originalBrightness == -1) || (originalBrightness < 0)) {
                    originalBrightness = 0;
                }
                WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
                float minBrightness = 10.0f;
                // Maps the starting fraction onto 10..255 and adds about 16.33 per step; a start
                // of 0.5 with 2 steps gives 32.67 + 122.5 + 10 ≈ 165.2, stored as 0.648 and shown
                // as 64%.
                float curtomBrightness = (maxBrightness - minBrightness) / 15 * brightness + originalBrightness * (maxBrightness - minBrightness) + minBrightness;
                if (curtomBrightness < minBrightness) {
                    curtomBrightness = minBrightness;
                }
                if (curtomBrightness > maxBrightness) {
                    curtomBrightness = maxBrightness;
                }
                lpa.screenBrightness = curtomBrightness / maxBrightness;
                activity.getWindow().setAttributes(lpa);
                exoPlayerCenterControllerView.showGesture(R.drawable.player_brightness, (int) (lpa.screenBrightness * 100) + "%");
            } else if (scrollMode == 1) {
                int iconRes = R.drawable.player_volume_not_slience;
                // Re-read on each event because each event adds only its own distanceY, which is
                // positive when the finger moves up.
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                int maxVolumeDistance = getHeight() / 3 * 2;
                // Two thirds of the view height spans the whole range: height 1200 (800 px), max
                // 15, distanceY 40 and volume 7 give calc 0.75 and a new volume of round(7.75) =
                // 8, shown as 8*100/15 = 53%.
                float calc = distanceY * maxVolume / maxVolumeDistance;
                int i = Math.round(calc + currentVolume);
                // Dragging to zero or below clamps at 0 and switches to the muted icon; the upper
                // clamp keeps the level at or below the stream maximum.
                if (i <= 0) {
                    i = 0;
                    iconRes = R.drawable.player_volume_slience;
                }
                if (i > maxVolume) {
                    i = maxVolume;
                }
                int volumeResult = i * 100 / maxVolume;
                exoPlayerCenterControllerView.showGesture(iconRes, volumeResult + "%");
                // Flags 0 set the level without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            LogUtil.v(tag, "onShowPress");
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtil.v(tag, "onSingleTapConfirmed");
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }

    /**
     * Clears scrollMode when the finger lifts, before the detector sees that event; the result is
     * the detector's, and when it is false the view's own long-clickable handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtil.v(tag, "onTouchEvent");
            scrollMode = 0;
        }
        consumed = gestureDetector.onTouchEvent(event);
        return consumed;
    }

    /**
     * Needs bound views, so it works only between inflation and detach.
     */
    public void setTitle(String title) {
        exoPlayerTopControllerView.setTitle(title);
    }
}

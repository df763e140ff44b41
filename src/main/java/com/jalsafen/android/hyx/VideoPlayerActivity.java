/*
 * Plays one attachment in landscape. The AttachBean from the launching extras is handed to the
 * player fragment declared in the layout. Key events go to that fragment first and fall back to
 * normal dispatch only when it does not handle them.
 */
package com.jalsafen.android.hyx;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.library.core.bean.AttachBean;
import com.jalsafen.android.hyx.application.HYXBaseActivity;
import com.jalsafen.android.hyx.fragment.ExoMediaPlayerFragment;

public class VideoPlayerActivity extends HYXBaseActivity {
    ExoMediaPlayerFragment playerFragment;
    AttachBean attachBean;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return playerFragment.handleKeyEvent(event)
                || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);
        attachBean = (AttachBean)getSerializable("AttachBean");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The fragment is declared in the layout, so this lookup needs setContentView to have run
        // first.
        playerFragment = (ExoMediaPlayerFragment)getSupportFragmentManager().findFragmentById(R.id.video_player);
        playerFragment.playMedia(attachBean);
    }
}

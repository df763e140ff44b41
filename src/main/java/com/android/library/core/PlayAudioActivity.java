/*
 * Plays one audio attachment in an AudioControlBoard and closes when the user taps the root layout
 * or when the board calls closeBoard.
 */
package com.android.library.core;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;

import com.android.library.core.application.BaseActivity;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.widget.AudioControlBoard;

public class PlayAudioActivity extends BaseActivity implements AudioControlBoard.AudioControlBoardListener {
    ConstraintLayout constraintLayout;
    AttachBean attachBean;
    AudioControlBoard audioControlBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_audio);
        constraintLayout = findViewById(R.id.root_view);
        // The attachment comes from the base class getSerializable under "AttachBean", and
        // playback of its view URL starts as soon as the screen is created.
        attachBean = (AttachBean) getSerializable("AttachBean");
        audioControlBoard = findViewById(R.id.audiocontrolboard);
        audioControlBoard.setAudioControlBoardListener(this);
        audioControlBoard.startAudioFileUrl(attachBean.getViewFileUrl());
        constraintLayout.setOnClickListener(v -> finish());

    }

    @Override
    public void forcePortraitForPhone() {

    }

    @Override
    public void closeBoard() {
        finish();
    }
}

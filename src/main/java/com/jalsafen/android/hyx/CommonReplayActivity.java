/*
 * Hosts one CircleReplyFragment, which receives the launch extras as its arguments and fills the
 * reply container.
 */
package com.jalsafen.android.hyx;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalsafen.android.hyx.application.HYXBaseActivity;
import com.jalsafen.android.hyx.fragment.circle.CircleReplyFragment;

public class CommonReplayActivity extends HYXBaseActivity {

    CircleReplyFragment replayFragment;

    /**
     * The fragment is added on first creation with an empty tag.
     */
    private void initFragment() {
        replayFragment = CircleReplyFragment.FragmentFactory.newInstance(getIntent().getExtras());
        addFragment(replayFragment, R.id.circle_replay_fragment, "");
    }

    // Orientation is not forced for this screen
    @Override
    public void forcePortraitForPhone() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_replay);
        unbinder = ButterKnife.bind(this);

        // On recreation the fragment manager restores the earlier fragment. Adding it only on
        // first creation avoids stacking a duplicate over the restored one.
        if (savedInstanceState == null) {
            initFragment();
        }
    }
}

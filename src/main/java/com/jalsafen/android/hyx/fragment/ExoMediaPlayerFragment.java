/*
 * Hosts a player view and an ExoMediaPlayerManager that is created once the view exists and is
 * registered as an observer of the view's lifecycle. playMedia parses the attachment's URL, sets
 * the title, prepares the media and presses play. handleKeyEvent forwards key events to the
 * manager. Both methods need onViewCreated to have run first, because playerManager stays null
 * until then.
 */
package com.jalsafen.android.hyx.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.android.library.core.bean.AttachBean;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.player.ExoMediaPlayerManager;
import com.jalsafen.android.hyx.player.ExoPlayerView;

public class ExoMediaPlayerFragment extends HYXBaseFragment {

    private ExoMediaPlayerManager playerManager;

    @BindView(R.id.player_view)
    ExoPlayerView playerView;

    private void initPlayer() {
        // The manager gets the view's lifecycle rather than the fragment's, and it is also added
        // as an observer of it. This ties the player to the view, which can be destroyed and
        // recreated while the fragment lives on.
        playerManager = new ExoMediaPlayerManager(getActivity(), getViewLifecycleOwner().getLifecycle(), playerView);
        getViewLifecycleOwner().getLifecycle().addObserver(playerManager);
    }

    public void playMedia(AttachBean attachBean) {
        Uri uri = Uri.parse(attachBean.getViewFileUrl());
        playerView.setTitle(attachBean.getDescription());
        playerManager.prepareMedia(uri);
        // Playback starts only after prepareMedia has been given the new URI.
        playerManager.clickPlayButton();
    }

    public boolean handleKeyEvent(KeyEvent event) {
        // Returns whatever the manager reports for the event.
        return playerManager.dispatchKeyEvent(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exo_media_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPlayer();
    }
}

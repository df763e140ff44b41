/*
 * Shows the replies under one comment of a post, on top of the audio-aware base fragment.
 * onViewCreated reads the post and the comment from the arguments under "CircleBean" and
 * "CircleReplayBean" and builds the adapter from the comment and its nested reply list before
 * setting up the list; the factory attaches those arguments. onShare narrows share events down to
 * the selected post's classifications.
 */
package com.jalsafen.android.hyx.fragment.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.utils.DensityUtil;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.CircleReplayAdapter;
import com.jalsafen.android.hyx.entry.CircleDetailServiceBean;
import com.jalsafen.android.hyx.entry.CircleServiceBean;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import retrofit2.Call;

public final class CircleReplayFragment extends CircleAudioFragment {

    public static final CircleReplayFragmentFactory factory = new CircleReplayFragmentFactory(null);

    /**
     * Set from the arguments in onViewCreated; null before that or when the entry is absent.
     */
    private CircleServiceBean.CircleBean selectedCircle;

    private CircleReplayAdapter replayAdapter;

    private CircleDetailServiceBean.CircleReplayBean selectedReply;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Vertical list (orientation 1), not reversed.
        return (RecyclerView.LayoutManager) new LinearLayoutManager(this.getContext(), 1, false);
    }

    @Override
    public Call<Void> createRequest(int pageNumber) {
        return null;
    }

    public void bindReply(CircleDetailServiceBean.CircleReplayBean itemData) {
    }

    @Override
    public void onItemData(Object data) {
        // The base class passes items untyped; the cast assumes reply beans.
        this.bindReply((CircleDetailServiceBean.CircleReplayBean) data);
    }

    public void handleVoidResponse(Void serviceData) {
    }

    @Override
    public void onDataLoaded(Object data) {
        this.handleVoidResponse((Void) data);
    }

    @Override
    public void onShare(String mainType, String type, String id, String parentId, int position) {
        // The base implementation is empty.
        super.onShare(mainType, type, id, parentId, position);
        CircleServiceBean.CircleBean circle = this.selectedCircle;
        // Returns unless both classifications match the selected post; TextUtils.equals treats two
        // nulls as equal, so a missing post still matches null event types.
        if (!TextUtils.equals(circle != null ? circle.getComClassifyBig() : null, mainType)) {
            return;
        }
        circle = this.selectedCircle;
        if (!TextUtils.equals(circle != null ? circle.getComClassifySmall() : null, type)) {
            return;
        }
        CircleDetailServiceBean.CircleReplayBean reply = this.selectedReply;
        boolean sameReply = TextUtils.equals(reply != null ? reply.getCommentId() : null, parentId);
    }

    @Override
    public RecycleCommonAdapter<CircleDetailServiceBean.CircleReplayBean> createAdapter() {
        // Returns the adapter built in onViewCreated, or null before that.
        return (RecycleCommonAdapter) this.replayAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_replay_list;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        Context context = this.getContext();

        // 0.1 dp converted to pixels as the gap between rows.
        int size = DensityUtil.dip2px(context, 0.1F);
        return (RecyclerView.ItemDecoration) (new LRecyclerSpacingDecoration(size));
    }

    private HashMap cachedViews;

    public void clearCachedViews() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown of player, ticks, listeners and requests.
        this.clearCachedViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.selectedCircle = (CircleServiceBean.CircleBean) this.getArgumentsSerializable("CircleBean");
        this.selectedReply = (CircleDetailServiceBean.CircleReplayBean) this.getArgumentsSerializable("CircleReplayBean");
        CircleDetailServiceBean.CircleReplayBean reply = this.selectedReply;
        // The comment is passed in both itself and through its nested reply list; a null comment
        // gives a null list.
        this.replayAdapter = new CircleReplayAdapter(this.getContext(), this.selectedReply, reply != null ? reply.getCircleReplayBeanList() : null);
        this.setupRecycler(false, false);
    }

    public static final class CircleReplayFragmentFactory {
        private CircleReplayFragmentFactory() {
        }

        public CircleReplayFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The bundle should carry the "CircleBean" and "CircleReplayBean" entries that
         * onViewCreated reads.
         */
        public final CircleReplayFragment newInstance(Bundle bundle) {
            CircleReplayFragment circleFragment = new CircleReplayFragment();
            circleFragment.setArguments(bundle);
            return circleFragment;
        }
    }
}

/*
 * Shows circle-type tags in a wrapping row layout, lets the user pick at most one, and reports the
 * pick as a comma-joined string through OnFilterConfirmListener. Tag data comes from the
 * CircleTypeManager singleton under type code "67". showAsDropDown uses the cached list when there
 * is one; otherwise it shows a loading state and asks the manager to load, and the answer arrives
 * through the CircleTypeCallback methods. The popup registers with the manager in initViews and
 * unregisters in onPopupClosed. selectedTags is shared by item clicks, reset, confirm and the
 * adapter's highlight state.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.widget.LoadingView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.CircleTypeAdapter;
import com.jalsafen.android.hyx.callback.CircleTypeCallback;
import com.jalsafen.android.hyx.data.CircleTypeManager;
import com.jalsafen.android.hyx.entry.CircleTypeServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子类型筛选器
 */
public class CircleFilterPopup extends BasePopupWindow implements RecycleCommonAdapter.OnItemClickListener, CircleTypeCallback {

    private Context context4;
    private CircleTypeAdapter tagAdapter;

    private OnFilterConfirmListener filterListener;

    /**
     * Selected tag texts; onItemClick keeps this to zero or one entry, and it is passed to the
     * adapter after every change so the highlight matches.
     */
    private List<String> selectedTags = new ArrayList<>();
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private TextView confirmView;
    private TextView resetView;

    public interface OnFilterConfirmListener {
        /**
         * 筛选结果
         *
         * @param tagText 字符串
         */
        void onFilterConfirmed(String tagText);
    }

    public CircleFilterPopup(Context context) {
        super(context);
        this.context4 = context;
    }

    @Override
    public void onPopupClosed() {
        // Undoes the addListener call at the end of initViews so the manager stops calling back
        // into this popup once it is closed.
        CircleTypeManager.getInstance().removeListener(this);
    }

    @Override
    public void initViews(View view) {
        loadingView = new LoadingView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.main_content);
        confirmView = (TextView) view.findViewById(R.id.circle_label_confirm);
        resetView = (TextView) view.findViewById(R.id.circle_label_reset);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        recyclerView.setLayoutManager(layoutManager);
        tagAdapter = new CircleTypeAdapter(context4, R.layout.item_popup_filter, new ArrayList<>());
        recyclerView.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(this);
        confirmView.setOnClickListener(v -> {
            //提交
            if (filterListener != null) {
                String tag = "";
                for (String s : selectedTags) {
                    // The first text is added without a separator because tag is still empty, so
                    // ["a", "b"] gives "a,b" and no selection sends "".
                    tag = TextUtils.isEmpty(tag) ? tag + s : tag + "," + s;
                }
                filterListener.onFilterConfirmed(tag);
            }
            // The popup closes on confirm whether or not a listener is set.
            dismiss();
        });
        resetView.setOnClickListener(v -> {
            //重置
            selectedTags.clear();
            // Only clears the highlight; the listener hears nothing until confirm is pressed.
            tagAdapter.setSelectedTexts(selectedTags);
        });

        // Registered last, after loadingView and tagAdapter exist, since both callbacks use them.
        CircleTypeManager.getInstance().addListener(this);
    }

    public void setFilterListener(OnFilterConfirmListener listener) {
        this.filterListener = listener;
    }

    @Override
    public void onCircleTypeSelected(String type, CircleTypeServiceBean circleTypeServiceBean) {
        // Answers that arrive while the popup is hidden are dropped; the next showAsDropDown reads
        // the manager's cache again.
        if (!isShowing()) {
            return;
        }
        loadingView.hideLoading();
        loadingView.showContent();
        // The loading state is cleared for any type, but only type "67" fills the list: code "0"
        // supplies the tag list, any other code shows the service message, and a null bean shows a
        // fixed no-data message.
        if ("67".equals(type)) {
            if (circleTypeServiceBean != null) {
                if (TextUtils.equals(circleTypeServiceBean.getCode(), "0")) {
                    tagAdapter.setCommonDataList(circleTypeServiceBean.getCircleTypeBeanList());
                } else {
                    loadingView.showMessage(circleTypeServiceBean.getMessage());
                }
            } else {
                loadingView.showMessage("暂无数据");
            }
        }
    }

    @Override
    public void onCircleNameSelected(String type, String text) {
        if (!isShowing()) {
            return;
        }
        loadingView.hideLoading();
        loadingView.showContent();
        // For type "67" the text is shown as a message; other types only clear the loading state.
        if (type.equals("67")) {
            loadingView.showMessage(text);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_circle_filter;
    }

    @Override
    public int getHeight() {
        // A third of the screen height in pixels, from the inherited displayMetrics; a height of
        // 1920 gives 640.
        return displayMetrics.heightPixels / 3;
    }

    @Override
    public int getWidth() {
        return super.getWidth();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the manager's cached "67" list, so this relies on the adapter showing
        // that same list in the same order; nothing happens if the cache is null.
        List<CircleTypeServiceBean.CircleTypeBean> circleTypeBeans = CircleTypeManager.getInstance().getCircleTypeBeans("67");
        if (circleTypeBeans != null) {
            String text = circleTypeBeans.get(position).getText();
            // Tapping the selected tag deselects it; tapping another replaces the selection, so at
            // most one tag is held.
            if (selectedTags.contains(text)) {
                selectedTags.remove(text);
            } else {
                selectedTags.clear();
                selectedTags.add(text);
            }
            tagAdapter.setSelectedTexts(selectedTags);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // The popup is shown first and then filled. With no cached list the loading view stays up
        // until onCircleTypeSelected delivers the data; otherwise the list and the previous
        // selection are applied at once.
        List<CircleTypeServiceBean.CircleTypeBean> circleTypeBeans = CircleTypeManager.getInstance().getCircleTypeBeans("67");
        if (circleTypeBeans == null) {
            loadingView.showLoading();
            CircleTypeManager.getInstance().loadTypes("67");
        } else {
            loadingView.hideLoading();
            loadingView.showContent();
            tagAdapter.setSelectedTexts(selectedTags);
            tagAdapter.setCommonDataList(circleTypeBeans);
        }
    }
}

/*
 * Shows a titled set of options in which at most one is highlighted, and reports each pick through
 * EventDispatcher with the option's name and type id. For the UserZXK entry the options are
 * fetched from the server and converted into level beans; for any other entry they come from the
 * DictionaryLevelBeanList argument. renderOptions builds one toggle per bean, tags its text view
 * with the bean and highlights the one matching DefaultId, and onClick reads that tag back to move
 * the highlight.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.google.android.flexbox.FlexboxLayout;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.helper.LoadingViewHelper;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.DictionaryServiceBean;
import com.jalsafen.android.hyx.entry.UserDictionaryServiceBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MineSingleDataSelectFragment extends HYXBaseFragment implements View.OnClickListener {

    @BindView(R.id.data_title)
    CustomTextView dataTitle;
    @BindView(R.id.data_item_flexbox)
    FlexboxLayout flexboxLayout;

    /**
     * Type id from DefaultId. It is compared with each bean's type id only when the options are
     * first rendered.
     */
    String selectedId;
    /**
     * Options to show. They must be set before renderOptions runs, either from the arguments or by
     * loadLevels.
     */
    List<DictionaryServiceBean.DictionaryLevelBean> levelBeans;
    DictionaryServiceBean.DictionaryLevelBean studySection;
    int mineItemId;
    LoadingViewHelper presenter;

    /**
     * Text view that is currently highlighted, so that the next click can restore its grey style;
     * it is null until something is selected.
     */
    TextView selectedView;
    LayoutInflater inflater;

    Call<UserDictionaryServiceBean> loadCall;


    public MineSingleDataSelectFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_single_data_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mineItemId = getArguments().getInt("MineItemId");
        if (getArguments().containsKey("DictionaryLevelBeanList")) {
            levelBeans = (List<DictionaryServiceBean.DictionaryLevelBean>) getArguments().getSerializable("DictionaryLevelBeanList");
        }
        if (getArguments().containsKey("DefaultId")) {
            selectedId = getArguments().getString("DefaultId");
        }
        if (getArguments().containsKey("StudySectionBean")) {
            studySection = (DictionaryServiceBean.DictionaryLevelBean) getArguments().getSerializable("StudySectionBean");
        }
        inflater = LayoutInflater.from(getContext());
        presenter = new LoadingViewHelper(this);
        // The title is read from an argument under this fixed key and defaults to an empty string.
        String title = getArgumentsString("com.jalsafen.android.hyx.ProxyFragmentActivity.ProxyFragmentTitle", "");
        dataTitle.setText(title);
        // Only UserZXK loads its options. Every other entry needs DictionaryLevelBeanList in the
        // arguments, because renderOptions iterates that list directly.
        if (mineItemId == R.id.UserZXK) {
            loadLevels();
        } else {
            renderOptions();
        }
    }

    /**
     * The clicked root view holds the text view whose tag is the bean set in renderOptions.
     * Clicking the highlighted option again keeps it highlighted and reports it once more, since
     * there is no deselect.
     */
    @Override
    public void onClick(View v) {
        TextView selectView = (TextView) v.findViewById(R.id.data_item_text);
        DictionaryServiceBean.DictionaryLevelBean item = (DictionaryServiceBean.DictionaryLevelBean) selectView.getTag();
        if (selectedView != null) {
            selectedView.setTextColor(Color.parseColor("#666666"));
            selectedView.setBackgroundResource(R.drawable.circle_filter_item);
        }
        selectView.setTextColor(Color.parseColor("#ffffff"));
        selectView.setBackgroundResource(R.drawable.circle_filter_item_select);
        selectedView = selectView;
        EventDispatcher.getInstance().notifyDataChanged(mineItemId, item.getTypeName(), item.getTypeId());
    }

    private void renderOptions() {
        for (DictionaryServiceBean.DictionaryLevelBean levelBean : levelBeans) {
            View view = createOptionView(levelBean.getTypeName());
            TextView v = (TextView) view.findViewById(R.id.data_item_text);

            if (TextUtils.equals(selectedId, levelBean.getTypeId())) {
                v.setTextColor(Color.parseColor("#ffffff"));
                v.setBackgroundResource(R.drawable.circle_filter_item_select);
                selectedView = v;
            }
            // The tag goes on the inner text view, not on the root, because onClick reads it from
            // there.
            v.setTag(levelBean);
            flexboxLayout.addView(view);
        }
    }

    private View createOptionView(String name) {
        View view = inflater.inflate(R.layout.item_mine_data_select, null);
        TextView optionText = (TextView) view.findViewById(R.id.data_item_text);
        view.setOnClickListener(this);
        optionText.setText(name);
        return view;
    }

    public static MineSingleDataSelectFragment newInstance(Bundle arguments) {
        MineSingleDataSelectFragment fragment = new MineSingleDataSelectFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fetches options for the study section, so StudySectionBean must have been passed because its
     * id is part of the request. The callbacks return early once the fragment is detached.
     */
    private void loadLevels() {
        CommonUtils.cancelCall(loadCall);
        UserModuleServiceData.UserModule userModule = getUserModule();
        loadCall = RetrofitManager.getRetrofit().create(EducationActivityService.class)
                .selectTypeOptions(userModule.getUserInfo().getManagerId(), "510002", "type_group_section_subject_value", "1", studySection.getId() + "");
        loadCall.enqueue(new JsonCallback() {
            @Override
            public void onFailure(CommonException.HttpError httpError) {
                if (isDetached()) return;
                presenter.showErrorMessage(httpError.errorMessage);
            }

            @Override
            public void onConnectError() {
                if (isDetached()) return;
                presenter.showErrorMessage(getString(R.string.no_network_available));
            }

            public void handleResponse(UserDictionaryServiceBean bean) {
                if (isDetached()) return;
                // A code of "0" builds one level bean from each entry's id and text and renders
                // them; any other code shows a fixed error.
                if (TextUtils.equals(bean.getCode(), "0")) {
                    levelBeans = new ArrayList<>();
                    for (UserDictionaryServiceBean.UserDictionary item : bean.getUserDictionaryList()) {
                        levelBeans.add(new DictionaryServiceBean.DictionaryLevelBean(item.getId(), item.getText()));
                    }
                    renderOptions();
                } else {
                    presenter.showErrorMessage("数据解析失败");
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((UserDictionaryServiceBean) response);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The pending request is passed to CommonUtils.cancelCall before the view is destroyed.
        CommonUtils.cancelCall(loadCall);
        super.onDestroyView();
    }
}

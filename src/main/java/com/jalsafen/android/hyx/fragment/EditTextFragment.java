/*
 * Screen for editing one profile value, chosen by the MineItemId argument and prefilled from
 * DefaultText. For most items, each text change is pushed at once through EventDispatcher. The
 * phone item instead waits for submit, which sends the number through UpdateTeacherInfoPresenter.
 * Its success or failure callback hides the loading cover, shows the message, and finishes the
 * activity with RESULT_OK or RESULT_CANCELED.
 */
package com.jalsafen.android.hyx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.android.library.core.helper.KeyBoardHelper;
import com.android.library.core.utils.ToastUtils;
import com.android.library.core.widget.LoadingView;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.presenter.UpdateTeacherInfoPresenter;
import com.jalsafen.android.hyx.widget.CustomEditText;

public class EditTextFragment extends HYXBaseFragment implements UpdateTeacherInfoPresenter.UpdateInfoCallback {

    @BindView(R.id.fragment_edittext)
    CustomEditText fragmentEditText;
    int mineItemId;
    String defaultText;
    /**
     * True from the moment a phone update is sent until either callback runs, and blocks a second
     * submission in that time.
     */
    boolean submitting;
    UpdateTeacherInfoPresenter presenter;
    LoadingView loadingView;

    public static EditTextFragment newInstance(Bundle bundle) {
        EditTextFragment fragment = new EditTextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Acts only for the phone item. For any other id the edits were already dispatched during
     * typing, so nothing is sent.
     */
    public void submit() {
        if (mineItemId == R.id.UserPhone) {
            if (submitting) {
                ToastUtils.showToast(getActivity(),"正在提交请稍后...");
                return;
            }
            String content = fragmentEditText.getText().toString().trim();
            // The text is trimmed first, so a value made only of spaces counts as empty.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(getActivity(),"手机号码不能为空");
                return;
            }
            loadingView.showCoverLoading();
            UserModuleServiceData.UserModule mUserModule = getUserModule();
            submitting = true;
            // The presenter is built once and reused, with this fragment as its callback target.
            if (presenter == null) {
                presenter = new UpdateTeacherInfoPresenter(getActivity(), getLifecycle(), EditTextFragment.this);
            }
            presenter.updateThPhs2(mUserModule, content);
        }
    }

    @Override
    public void onUpdateSucceeded(String msg) {
        // The reply can arrive after the fragment has left its activity, and in that case nothing
        // is touched.
        if (isDetached()) {
            return;
        }
        KeyBoardHelper.closeKeybord(getActivity(), fragmentEditText);
        submitting = false;
        loadingView.hideLoading();
        ToastUtils.showToast(getActivity(), msg);
        // The saved number goes to the screen that opened this one, as the other rows' edits do.
        String content = fragmentEditText.getText().toString().trim();
        EventDispatcher.getInstance().notifyDataChanged(mineItemId, content, content);
        // RESULT_OK tells the caller that the number was saved. The failure path below returns
        // RESULT_CANCELED.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onUpdateFailed(String msg) {
        if (isDetached()) {
            return;
        }
        submitting = false;
        loadingView.hideLoading();
        ToastUtils.showToast(getActivity(), msg);
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_text, null);
    }


    @Override
    public void onDestroyView() {
       KeyBoardHelper.closeKeybord(getActivity(),fragmentEditText);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here because it needs the bound edit field, and submit relies on it being set.
        loadingView = new LoadingView(this, fragmentEditText);
        mineItemId = getArgumentsInt("MineItemId", -1);
        defaultText = getArgumentsString("DefaultText", "");
        // Set before the watcher is attached, so the prefilled text is not dispatched as a change.
        fragmentEditText.setText(defaultText);
        fragmentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The phone number is reported only after the server accepts it.
                if (mineItemId == R.id.UserPhone) {
                    return;
                }
                EventDispatcher.getInstance().notifyDataChanged(mineItemId, editable.toString().trim(), editable.toString().trim());
            }
        });

    }
}

/*
 * Shows a single notice passed in the "NoticeBean" argument. The notice is bound through data
 * binding and, if its mesStatus is "0", NoticeRepository is asked to mark it read.
 */
package com.jalsafen.android.hyx.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.data.NoticeRepository;
import com.jalsafen.android.hyx.databinding.NoticeItemBinding;
import com.jalsafen.android.hyx.entry.NoticeServiceBean;

public class NoticeDetailFragment extends HYXBaseFragment {

    NoticeServiceBean.NoticeBean notice;

    public static NoticeDetailFragment newInstance(Bundle bundle) {
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout parameters of the XML root are not
        // applied.
        return inflater.inflate(R.layout.fragment_notice_detail, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument has to be set by the caller, as NoticeListFragment.openNoticeDetail does;
        // notice is dereferenced below without a null check.
        this.notice = (NoticeServiceBean.NoticeBean) getArgumentsSerializable("NoticeBean");
        NoticeItemBinding noticeItemBinding = DataBindingUtil.bind(view);
        noticeItemBinding.setNotice(notice);
        noticeItemBinding.executePendingBindings();

        // Only status "0" triggers the call, so reopening a notice already held as "1" sends
        // nothing.
        if (TextUtils.equals(notice.getMesStatus(), "0")) {
            NoticeRepository.getInstance().markNoticeRead(getUserModule().getUserInfo().getManagerId(), notice.getMesId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

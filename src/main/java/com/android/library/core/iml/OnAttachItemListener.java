package com.android.library.core.iml;

import android.view.View;

import com.android.library.core.bean.AttachBean;

import java.util.ArrayList;

/**
 * Click and long click on one attachment of a list; the whole list comes with the clicked item.
 */
public interface OnAttachItemListener {

    void onAttachItemClick(View view, ArrayList<AttachBean> attachBeanList, AttachBean clickAttachBean);

    void onAttachItemLongClick(View view, ArrayList<AttachBean> attachBeanList, AttachBean clickAttachBean);
}

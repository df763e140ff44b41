package com.jalsafen.android.hyx.callback;

import com.android.library.core.bean.AttachBean;

/**
 * Called after an attachment has been added or removed.
 */
public interface AttachCallback {
    /**
     * 附件增加完成回调方法
     *
     * @param attachBean 完成的附件
     */
    void onAttachAdded(AttachBean attachBean);

    /**
     * 附件移除完成回调方法
     *
     * @param attachBean 完成的附件
     */
    void onAttachRemoved(AttachBean attachBean);
}

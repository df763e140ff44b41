/*
 * Gson response for a comment operation, decoding the key object into one ActiveCommentBean, the
 * same model that comment lists use.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveCommentOperationServiceBean extends ServiceData implements Serializable {
    @SerializedName(value = "object")
    private ActiveCommentListServiceBean.ActiveCommentBean activeCommentBean;

    public ActiveCommentListServiceBean.ActiveCommentBean getActiveCommentBean() {
        return activeCommentBean;
    }
}

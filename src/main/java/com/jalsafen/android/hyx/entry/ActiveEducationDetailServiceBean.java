/*
 * Gson response for one education activity's detail: the key object decodes into an
 * EducationActivityBean, which a single getter returns unchanged.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveEducationDetailServiceBean extends ServiceData implements Serializable {
    /**
     * 活动详情
     */
    @SerializedName("object")
    private EducationActivityServiceBean.EducationActivityBean educationActivityBean;

    public EducationActivityServiceBean.EducationActivityBean getEducationActivityBean() {
        return educationActivityBean;
    }
}

/*
 * Models the tree of circle post categories, which Gson reads from "objectList", with each node's
 * children taken from "children". Two lookups scan only the top level for the fixed ids "216" and
 * "218". parseData copies each top-level node's text into its direct children's parentText. Until
 * parseData runs after deserialization, those children's parentText holds only what the payload
 * supplied.
 */
package com.jalsafen.android.hyx.entry;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class CircleTypeServiceBean extends ServiceData {
    /**
     * The payload key "objectList" maps onto this differently named field.
     */
    @SerializedName("objectList")
    private List<? extends CircleTypeBean> circleTypeBeanList;

    public final List<CircleTypeBean> getCircleTypeBeanList() {
        // An unchecked cast of the wildcard list; it is fine for reading elements as
        // CircleTypeBean.
        return (List<CircleTypeBean>) circleTypeBeanList;
    }

    //取 id 为 216 的类型下的子类型列表，没有则返回 null
    public final List<CircleTypeBean> getYJSDataList() {

        if (circleTypeBeanList == null) {

            return null;

        } else {

            CircleTypeBean yjsData = null;

            // Only top-level entries are scanned, and the first match stops the loop, so nested or
            // duplicate "216" entries are never reached.
            for (CircleTypeBean dataBean : circleTypeBeanList) {
                if (TextUtils.equals(dataBean.getId(), "216")) {
                    yjsData = dataBean;
                    break;
                }
            }

            // An entry "216" with a null children field also yields null, because the raw field is
            // returned without a fallback.
            return yjsData == null ? null : yjsData.getChildTypeBeanList();

        }

    }

    //取 id 为 218 的类型，没有则返回 null
    public final CircleTypeBean getYTQData() {

        if (circleTypeBeanList == null) {

            return null;

        } else {

            CircleTypeBean ytqData = null;

            // As with the "216" lookup, this is a top-level, first-match scan; a later duplicate
            // id is ignored.
            for (CircleTypeBean dataBean : circleTypeBeanList) {
                if (TextUtils.equals(dataBean.getId(), "218")) {
                    ytqData = dataBean;
                    break;
                }
            }
            return ytqData;

        }

    }

    public final void setCircleTypeBeanList(List<? extends CircleTypeBean> circleTypeBeanList) {
        this.circleTypeBeanList = circleTypeBeanList;
    }

    /**
     * Walks one level only. Example: a top-level node with text "A" and two children sets both
     * children's parentText to "A", while grandchildren keep their own value. Nodes with null
     * children are skipped, and a second call gives the same result.
     */
    public final void parseData() {
        if (circleTypeBeanList != null) {
            for (CircleTypeBean circleTypeBean : circleTypeBeanList) {
                List<CircleTypeBean> childCircleTypeBeanList = circleTypeBean.getChildTypeBeanList();
                if (childCircleTypeBeanList != null) {
                    for (CircleTypeBean childCircleTypeBean : childCircleTypeBeanList) {
                        childCircleTypeBean.setParentText(circleTypeBean.getText());

                    }
                }
            }
        }

    }

    /**
     * One node in the category tree. It is Serializable, so its child list is serialized along
     * with it.
     */
    public static class CircleTypeBean implements Serializable {
        private String state;
        private String attributes;
        private String checked;
        private String icon;
        private String id;
        @SerializedName("children")
        private List<? extends CircleTypeBean> childTypeBeanList;
        private String text;
        private String textShowName;
        /**
         * Filled by parseData for direct children of top-level nodes.
         */
        private String parentText;
        private String parentId;
        private Long typeTime;

        public final String getCreateTime() {
            // A missing typeTime returns "" rather than passing null on to the time formatter.
            if (typeTime == null) {
                return "";
            }
            // A new SimpleDateFormat is made on each call, and the date is written as yyyy.MM.dd
            // after the prefix "创建于".
            return "创建于" + com.android.library.core.utils.TimeUtils.millis2String(typeTime, new SimpleDateFormat("yyyy.MM.dd"));
        }

        public final String getState() {
            return state;
        }

        public final void setState(String state) {
            this.state = state;
        }

        public final String getAttributes() {
            return attributes;
        }

        public final void setAttributes(String attributes) {
            this.attributes = attributes;
        }

        public final String getChecked() {
            return checked;
        }

        public final void setChecked(String checked) {
            this.checked = checked;
        }

        public final String getIcon() {
            return icon;
        }

        public final void setIcon(String icon) {
            this.icon = icon;
        }

        public final String getId() {
            return id;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final List<CircleTypeBean> getChildTypeBeanList() {
            return (List<CircleTypeBean>) childTypeBeanList;
        }

        public final void setChildTypeBeanList(List<? extends CircleTypeBean> childTypeBeanList) {
            this.childTypeBeanList = childTypeBeanList;
        }

        public final String getText() {
            return text;
        }

        public final void setText(String text) {
            this.text = text;
        }

        public final String getTextShowName() {
            return textShowName;
        }

        public final void setTextShowName(String textShowName) {
            this.textShowName = textShowName;
        }

        public final String getParentText() {
            return parentText;
        }

        public final void setParentText(String parentText) {
            this.parentText = parentText;
        }

        public final String getParentId() {
            return parentId;
        }

        public final void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public final Long getTypeTime() {

            return typeTime;

        }

        public final void setTypeTime(Long typeTime) {
            this.typeTime = typeTime;
        }
    }
}

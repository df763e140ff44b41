/*
 * Holds one resource record as thirteen private fields, each with a final getter and setter, and
 * no other logic. Unlike the other beans in this package, it does not extend ServiceData, so it
 * carries no shared response state. Because the class is final, it cannot be subclassed and its
 * accessors cannot be overridden.
 */
package com.jalsafen.android.hyx.entry;

import java.io.Serializable;

/**
 * Every field is a String or a Long, both Serializable, so an instance can be written whole with
 * Java serialization. Under Gson, each field name is also its JSON key.
 */
public final class YXSQResourceBean implements Serializable {

    private String resourceActId;
    private String resourceAttachType;          //附件类型
    private String resourceBusinessId;           //业务Id
    private String resourceDesc;                //资源描述
    private String resourceId;               //资源Id
    private String resourceName;            //资源名称
    private String resourceOper;
    private String resourceOperName;
    private String resourcePath;                //存放路径
    private String resourceStatus;
    /**
     * A boxed Long rather than a long, so a missing time stays null instead of becoming 0.
     * Assigning getResourceTime() to a long unboxes it and throws NullPointerException when the
     * value is null.
     */
    private Long resourceTime;
    private String resourceType;            //资源类型
    private String thName;

    public final String getResourceActId() {
        return resourceActId;
    }

    public final String getResourceAttachType() {
        return resourceAttachType;
    }

    public final String getResourceBusinessId() {
        return resourceBusinessId;
    }

    public final String getResourceDesc() {
        return resourceDesc;
    }

    public final String getResourceId() {
        return resourceId;
    }

    public final String getResourceName() {
        return resourceName;
    }

    public final String getResourceOper() {
        return resourceOper;
    }

    public final String getResourceOperName() {
        return resourceOperName;
    }

    public final String getResourcePath() {
        return resourcePath;
    }

    public final String getResourceStatus() {
        return resourceStatus;
    }

    public final Long getResourceTime() {
        return resourceTime;
    }

    public final String getResourceType() {
        return resourceType;
    }

    public final String getThName() {
        return thName;
    }

    public final void setResourceActId(String resourceActId) {
        this.resourceActId = resourceActId;
    }

    public final void setResourceAttachType(String resourceAttachType) {
        this.resourceAttachType = resourceAttachType;
    }

    public final void setResourceBusinessId(String resourceBusinessId) {
        this.resourceBusinessId = resourceBusinessId;
    }

    public final void setResourceDesc(String resourceDesc) {
        this.resourceDesc = resourceDesc;
    }

    public final void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public final void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public final void setResourceOper(String resourceOper) {
        this.resourceOper = resourceOper;
    }

    public final void setResourceOperName(String resourceOperName) {
        this.resourceOperName = resourceOperName;
    }

    public final void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public final void setResourceStatus(String resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    /**
     * Accepts null, which clears the time rather than setting it to zero.
     */
    public final void setResourceTime(Long resourceTime) {
        this.resourceTime = resourceTime;
    }

    public final void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public final void setThName(String thName) {
        this.thName = thName;
    }
}

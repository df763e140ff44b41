/*
 * Represents a selectable type option that can hold child lists of the same type for subjects and
 * grades, forming a tree. It is built with a title and a type name, and every other field is set
 * through setters or filled reflectively. Display text comes from getTitle, which falls back to
 * typeName, while toString returns typeName alone. isSelect is a flag that callers toggle with
 * setSelect.
 */
package com.jalsafen.android.hyx.entry;

import android.text.TextUtils;

import java.util.List;

public class TypeOptionBean {
    private String title;
    private String typeName;

    /**
     * The only constructor. Every other field keeps its default of 0, false or null until set.
     */
    public TypeOptionBean(String title, String typeName) {
        this.title = title;
        this.typeName = typeName;


    }

    private int id;
    private int typeId;
    private int parentId;
    private int typeGroupId;
    /**
     * Typed as Object, so callers must cast whatever value is stored here.
     */
    private Object parentTypeInfo;
    private int totalNum;
    private int showOrder;
    private int deleteFlag;
    private long typeTime;
    /**
     * Accessors are named isSelect and setSelect rather than isIsSelect.
     */
    private boolean isSelect;
    private String parentTypeName;
    private String typePic;
    /**
     * Child options of the same type, null until set.
     */
    private List<TypeOptionBean> subjectList;
    private List<TypeOptionBean> gradeList;

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public List<TypeOptionBean> getGradeList() {
        return gradeList;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public Object getParentTypeInfo() {
        return parentTypeInfo;
    }

    public String getParentTypeName() {
        return parentTypeName;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public List<TypeOptionBean> getSubjectList() {
        return subjectList;
    }

    /**
     * No setter exists for title, so it comes only from the constructor. A null or empty title
     * falls back to typeName, so title "" and typeName "Math" give "Math".
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return typeName;
        }
        return title;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTypeGroupId() {
        return typeGroupId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypePic() {
        return typePic;
    }

    public long getTypeTime() {
        return typeTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setGradeList(List<TypeOptionBean> gradeList) {
        this.gradeList = gradeList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setParentTypeInfo(Object parentTypeInfo) {
        this.parentTypeInfo = parentTypeInfo;
    }

    public void setParentTypeName(String parentTypeName) {
        this.parentTypeName = parentTypeName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    public void setSubjectList(List<TypeOptionBean> subjectList) {
        this.subjectList = subjectList;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTypeGroupId(int typeGroupId) {
        this.typeGroupId = typeGroupId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypePic(String typePic) {
        this.typePic = typePic;
    }

    public void setTypeTime(long typeTime) {
        this.typeTime = typeTime;
    }

    /**
     * Returns typeName even when a title is set, so anything that shows items through toString
     * shows typeName, which may be null.
     */
    @Override
    public String toString() {
        return this.typeName;
    }
}

/*
 * Groups four lists of TypeOptionBean, for activity types, levels, sections and years, into one
 * container. The getters and setters store and return the lists as given, with no copying, and
 * each list is null until set.
 */
package com.jalsafen.android.hyx.entry;

import java.util.List;

public class TypeOptionRootBean {
    private List<TypeOptionBean> actTypeList;
    private List<TypeOptionBean> levelList;
    private List<TypeOptionBean> sectionList;
    private List<TypeOptionBean> yearList;

    /**
     * Returns the stored list itself, so a caller's edits change this container.
     */
    public List<TypeOptionBean> getActTypeList() {
        return actTypeList;
    }

    public List<TypeOptionBean> getLevelList() {
        return levelList;
    }

    public List<TypeOptionBean> getSectionList() {
        return sectionList;
    }

    public List<TypeOptionBean> getYearList() {
        return yearList;
    }

    public void setActTypeList(List<TypeOptionBean> actTypeList) {
        this.actTypeList = actTypeList;
    }

    public void setLevelList(List<TypeOptionBean> levelList) {
        this.levelList = levelList;
    }

    public void setSectionList(List<TypeOptionBean> sectionList) {
        this.sectionList = sectionList;
    }

    public void setYearList(List<TypeOptionBean> yearList) {
        this.yearList = yearList;
    }
}

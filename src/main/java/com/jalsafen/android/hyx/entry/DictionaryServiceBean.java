/*
 * Gson-mapped model for a dictionary response: the JSON key "object" fills one DictionaryBean,
 * which holds four lists of lookup entries keyed levelList, sectionList, actTypeList and yearList.
 * Every entry type extends BaseDictionaryBean, so each carries a typeId and typeName, and toString
 * yields the typeName. Section entries nest their own grade and subject lists, giving a two-level
 * tree under each section. The classes only hold data; nothing here fetches, filters or sorts the
 * lists, so fields such as showOrder, parentId and deleteFlag are left for callers to interpret.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class DictionaryServiceBean extends ServiceData implements Serializable {
    /**
     * Filled from the response's "object" key; stays null if that key is absent, and
     * getDictionaryBean returns it as is.
     */
    @SerializedName("object")
    private DictionaryBean dictionaryBean;

    public DictionaryBean getDictionaryBean() {
        return dictionaryBean;
    }

    /**
     * Common base holding the id/name pair shared by all entry types; it has no no-argument
     * constructor, so subclasses must pass both strings up, and Gson has no such constructor to
     * call for these types unless an InstanceCreator is registered.
     */
    public static class BaseDictionaryBean implements Serializable{
        private String typeId;
        private String typeName;

        public BaseDictionaryBean(String typeId, String typeName) {
            this.typeId = typeId;
            this.typeName = typeName;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * Returns typeName, so any view that renders an entry through toString shows its name; it
         * returns null when typeName was never set.
         */
        @Override
        public String toString() {
            return typeName;
        }
    }

    /**
     * Action-type entry; parentId, showOrder and typeGroupId are filled from JSON by field name,
     * but this class offers no getters or setters for them.
     */
    public static class DictionaryActTypeBean extends BaseDictionaryBean implements Serializable{
        private int parentId;
        private int showOrder;
        private int typeGroupId;

        public DictionaryActTypeBean(String typeId, String typeName) {
            super(typeId, typeName);
        }
    }

    /**
     * Year entry carrying nothing beyond the id/name pair from the base class.
     */
    public static class DictionaryActYearBean extends BaseDictionaryBean implements Serializable{
        public DictionaryActYearBean(String typeId, String typeName) {
            super(typeId, typeName);
        }
    }

    /**
     * Section entry that also nests gradeList and subjectList, so one section carries the grades
     * and subjects under it; either list is null when its key is absent from the JSON.
     */
    public static class DictionarySectionBean extends BaseDictionaryBean implements Serializable {
        /**
         * Kept as the raw int from the response; nothing in this class excludes entries by its
         * value.
         */
        private int deleteFlag;
        private List<DictionaryGradeBean> gradeList;
        private int id;
        private int parentId;
        private int showOrder;
        private List<DictionarySubjectBean> subjectList;
        private int typeGroupId;
        /**
         * typePic and typeTime have getters but no setters in this class, so they are set when the
         * object is filled from JSON.
         */
        private String typePic;
        private long typeTime;

        public DictionarySectionBean(String typeId, String typeName) {
            super(typeId, typeName);
        }

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public List<DictionaryGradeBean> getGradeList() {
            return gradeList;
        }

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public int getShowOrder() {
            return showOrder;
        }

        public List<DictionarySubjectBean> getSubjectList() {
            return subjectList;
        }

        public int getTypeGroupId() {
            return typeGroupId;
        }

        public String getTypePic() {
            return typePic;
        }

        public long getTypeTime() {
            return typeTime;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public void setGradeList(List<DictionaryGradeBean> gradeList) {
            this.gradeList = gradeList;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setShowOrder(int showOrder) {
            this.showOrder = showOrder;
        }

        public void setSubjectList(List<DictionarySubjectBean> subjectList) {
            this.subjectList = subjectList;
        }

        public void setTypeGroupId(int typeGroupId) {
            this.typeGroupId = typeGroupId;
        }
    }

    /**
     * Level entry with the same deleteFlag, id, parentId, showOrder and typeGroupId fields as
     * subject and grade entries, each with a getter and setter.
     */
    public static class DictionaryLevelBean extends BaseDictionaryBean implements Serializable {

        private int deleteFlag;
        private int id;
        private int parentId;
        private int showOrder;
        private int typeGroupId;

        public DictionaryLevelBean(String typeId, String typeName) {
            super(typeId, typeName);
        }

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public int getShowOrder() {
            return showOrder;
        }

        public int getTypeGroupId() {
            return typeGroupId;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setShowOrder(int showOrder) {
            this.showOrder = showOrder;
        }

        public void setTypeGroupId(int typeGroupId) {
            this.typeGroupId = typeGroupId;
        }
    }

    /**
     * Subject entry, found in a section's subjectList; its fields mirror DictionaryLevelBean.
     */
    public static class DictionarySubjectBean extends BaseDictionaryBean implements Serializable {
        private int deleteFlag;
        private int id;
        private int parentId;
        private int showOrder;
        private int typeGroupId;

        public DictionarySubjectBean(String typeId, String typeName) {
            super(typeId, typeName);
        }

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public int getShowOrder() {
            return showOrder;
        }

        public int getTypeGroupId() {
            return typeGroupId;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setShowOrder(int showOrder) {
            this.showOrder = showOrder;
        }

        public void setTypeGroupId(int typeGroupId) {
            this.typeGroupId = typeGroupId;
        }
    }

    /**
     * Grade entry, found in a section's gradeList; its fields mirror DictionaryLevelBean.
     */
    public static class DictionaryGradeBean extends BaseDictionaryBean implements Serializable {
        private int deleteFlag;
        private int id;
        private int parentId;
        private int showOrder;
        private int typeGroupId;

        public DictionaryGradeBean(String typeId, String typeName) {
            super(typeId, typeName);
        }

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public int getShowOrder() {
            return showOrder;
        }

        public int getTypeGroupId() {
            return typeGroupId;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setShowOrder(int showOrder) {
            this.showOrder = showOrder;
        }

        public void setTypeGroupId(int typeGroupId) {
            this.typeGroupId = typeGroupId;
        }
    }

    public static class DictionaryBean implements Serializable {
        @SerializedName("levelList")
        private List<DictionaryLevelBean> dictionaryLevelBeanList;
        @SerializedName("sectionList")
        private List<DictionarySectionBean> dictionarySectionBeanList;
        @SerializedName("actTypeList")
        private List<DictionaryActTypeBean> dictionaryActTypeList;
        @SerializedName("yearList")
        private List<DictionaryActYearBean> dictionaryYearList;

        /**
         * All four getters return the stored list itself rather than a copy, so a caller that
         * modifies a returned list changes this object's data, and each returns null when its key
         * was missing.
         */
        public List<DictionaryActTypeBean> getDictionaryActTypeList() {
            return dictionaryActTypeList;
        }

        public List<DictionaryLevelBean> getDictionaryLevelBeanList() {
            return dictionaryLevelBeanList;
        }

        public List<DictionarySectionBean> getDictionarySectionBeanList() {
            return dictionarySectionBeanList;
        }

        public List<DictionaryActYearBean> getDictionaryYearList() {
            return dictionaryYearList;
        }
    }
}

/*
 * Holds one page of class-circle posts, which Gson reads from the "object" key, and shapes each
 * post's raw server fields into values the UI binds to. CircleBean works out the praise icon,
 * colour and label from currentLike and likes, and the comment label from evaluates. It splits the
 * resource list by AttachBean.getAttachType: type 1 entries become image attachments, built fresh
 * on each call, and a type 2 entry becomes the single audio attachment. The audio attachment only
 * reflects the resource list after initAudioAttachBean has run over it, so call that once the list
 * is set. canDelete compares the post's creator id with the logged-in user's archive id, or checks
 * the user's role.
 */
package com.jalsafen.android.hyx.entry;

import android.databinding.BaseObservable;
import android.graphics.Color;
import android.text.TextUtils;

import com.android.library.core.bean.AttachBean;
import com.google.gson.annotations.SerializedName;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.utils.CommonUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/*
 *    *班级圈等bean
 * */
public class CircleServiceBean extends ServiceData {
    /**
     * The JSON key "object" differs from the field name, so renaming the field leaves parsing
     * intact, but the annotation must stay.
     */
    @SerializedName("object")
    private PageData<CircleBean> circleBeanPageData;

    public final PageData<CircleBean> getCircleBeanPageData() {
        return circleBeanPageData;
    }

    public final void setCircleBeanPageData(PageData<CircleBean> circleBeanPageData) {
        this.circleBeanPageData = circleBeanPageData;
    }

    /**
     * One post. It extends BaseObservable so onAudioStateChange can tell data binding to refresh.
     * It is Serializable, so Java serialization of a post also walks every nested object it holds,
     * including the resource list, the comment page, the type list and the audio attachment.
     */
    public static class CircleBean extends BaseObservable implements IAudioPlay ,Serializable{
        private Long comCreateTime;//发布时间
        private String comCreateOper;//发布人
        private String comId;
        private String comTypeId;
        private String comUpdateOper;
        private Long comUpdateTime;
        private String comDeleteOper;
        private Long comDeleteTime;
        private Integer comDelete;
        private String comStatus;
        private String comTheme;//主题
        private String comDesc;//内容
        private String comCreateOperId;
        private String comClassifyBig;
        private String comClassifyBigName;
        private String comClassifySmall;
        private String comClassifySmallName;
        private String comTypeName;
        private String comLevel;
        private AttachBean audioAttachBean;//音频和其他的分开,1代表图片，2代表音频
        @SerializedName("busiActivityResourcesList")
        private List<YXSQResourceBean> busiActivityResourcesList;
        private String teacherPic;/*** 发帖人的头像  ***/
        @SerializedName("busiActivityCommentList")
        private PageData<CircleDetailServiceBean.CircleReplayBean> circleReplayBeanPageData;//评论
        /**
         * Only the exact string "0" counts as not liked; null or any other value gives the liked
         * icon and colour.
         */
        private String currentLike;//自己是否喜欢
        private String currentEvaluate;
        /**
         * The display getters read evaluates and likes; thumbsUpNums and commentNums are only
         * stored and returned.
         */
        private Integer evaluates;
        private Integer likes;
        private Integer thumbsUpNums;//点赞次数
        private Integer commentNums;//评论次数
        /**
         * Declared with a wildcard so that any list of CircleTypeBean subtypes can be assigned;
         * getChildTypeBeanList casts it back to List<CircleTypeBean> for reading, and
         * getTypeBean1/getTypeBean2 read its first two entries.
         */
        private List<? extends CircleTypeServiceBean.CircleTypeBean> childTypeBeanList;

        @Override
        public void onAudioStateChange() {
            // 绑定属性 id 2
            notifyPropertyChanged(2);
        }

        /**
         * Example: currentLike "0" gives comment_praise_no; currentLike "1" or null gives
         * comment_praise_yes.
         */
        public final int getPraiseIcon() {
            return TextUtils.equals(currentLike, "0") ? R.drawable.comment_praise_no : R.drawable.comment_praise_yes;
        }

        public final int getPraiseTextColor() {
            // Uses the same "0" test as getPraiseIcon, so the icon and the text colour always
            // switch together.
            return Color.parseColor(TextUtils.equals(currentLike, "0") ? "#808080" : "#F84343");
        }

        public final String getPraiseText() {
            // Builds the label from likes, not thumbsUpNums, with the count formatted by
            // CommonUtils.formatCount.
            return "赞" + CommonUtils.formatCount(likes);
        }

        public final String getReplayText() {
            // Builds the label from evaluates, not commentNums.
            return "评论" + CommonUtils.formatCount(evaluates);
        }

        @Override
        public AttachBean getAudioAttach() {
            return audioAttachBean;
        }

        /**
         * An empty or null creator id always returns false. Otherwise the result is true when the
         * current user's archive id, turned into a string, equals the creator id, or when the
         * user's roleId is "1". Example: comCreateOperId "37" and archThId 37 gives "37" equals
         * "37", so true. The user module is read on every call, so the result follows whoever is
         * logged in at that moment.
         */
        public final boolean canDelete() {
            if (TextUtils.isEmpty(comCreateOperId)) {
                return false;
            }
            if (TextUtils.equals(String.valueOf(HYXApplication.getInstance2().getUserModule().getTeachingArchivesBean().getArchThId()), comCreateOperId)
                    || TextUtils.equals(HYXApplication.getInstance2().getUserModule().getUserInfo().getRoleId(), "1")) {
                return true;
            }
            return false;
        }

        /**
         * Never returns null: a null or empty resource list yields a new empty list. Otherwise
         * only resources whose path classifies as type 1 are kept, in list order, with the path
         * used as both the first and fourth AttachBean arguments. Example: resources [image,
         * audio, image] give two entries.
         */
        public final ArrayList<AttachBean> getImageAttachBeanList() {
            if (busiActivityResourcesList != null && busiActivityResourcesList.size() != 0) {
                ArrayList<AttachBean> result = new ArrayList<>();
                if (busiActivityResourcesList != null) {
                    for (YXSQResourceBean yxsqResourceBean : busiActivityResourcesList) {
                        int type = AttachBean.getAttachType(yxsqResourceBean.getResourcePath());
                        if (type == 1) {
                            // Inserting at result.size() appends, so image order matches resource
                            // order.
                            result.add(result.size(), new AttachBean(yxsqResourceBean.getResourcePath(), yxsqResourceBean.getResourceDesc(), type, yxsqResourceBean.getResourcePath()));
                        }
                    }
                }
                return result;
            } else {
                return new ArrayList<>();
            }


        }

        public CircleBean() {
        }

        /**
         * Returns "" for a null or empty list, but null when the first entry itself is null, so
         * callers may see either value.
         */
        public final String getTypeBean1() {
            if (childTypeBeanList != null && !childTypeBeanList.isEmpty()) {

                return childTypeBeanList.get(0) != null ? childTypeBeanList.get(0).getText() : null;

            } else {

                return "";

            }
        }

        public final String getTypeBean2() {
            // Needs at least two entries; a one-entry list returns "" rather than reading index 1.
            if (childTypeBeanList != null && !childTypeBeanList.isEmpty() && childTypeBeanList.size() != 1) {

                return childTypeBeanList.get(1) != null ? childTypeBeanList.get(1).getText() : null;

            } else {

                return "";

            }
        }

        public final String getCreateTime() {
            // A new SimpleDateFormat is made on each call, so no formatter instance is shared
            // between calls or threads.
            return com.android.library.core.utils.TimeUtils.millis2String(comCreateTime, new SimpleDateFormat("yyyy.MM.dd"));
        }

        /**
         * Returns a boxed Boolean that is true only once audioAttachBean has been set by
         * initAudioAttachBean, by the setter or by deserialization.
         */
        public final Boolean hasAudioAttachBean() {
            return audioAttachBean != null;
        }

        /**
         * A null or empty list clears the audio attachment. Otherwise every type 2 resource is
         * visited and the last one wins. Example: [audio a1, image, audio a2] keeps a2. A
         * non-empty list with no type 2 entry leaves the current value as it is.
         */
        public final void initAudioAttachBean() {
            if (busiActivityResourcesList != null) {
                if (busiActivityResourcesList.size() == 0) {
                    audioAttachBean = null;
                }
            } else {
                audioAttachBean = null;
            }
            if (busiActivityResourcesList != null) {
                for (YXSQResourceBean yxsqResourceBean : busiActivityResourcesList) {
                    int type = AttachBean.getAttachType(yxsqResourceBean.getResourcePath());
                    if (type == 2) {

                        audioAttachBean = new AttachBean(yxsqResourceBean.getResourcePath(), yxsqResourceBean.getResourceDesc(), type, yxsqResourceBean.getResourcePath());
                    }
                }
            }

        }

        public final Long getComCreateTime() {
            return comCreateTime;
        }

        public final void setComCreateTime(Long comCreateTime) {
            this.comCreateTime = comCreateTime;
        }

        public final String getComCreateOper() {
            return comCreateOper;
        }

        public final void setComCreateOper(String comCreateOper) {
            this.comCreateOper = comCreateOper;
        }

        public final List<CircleTypeServiceBean.CircleTypeBean> getChildTypeBeanList() {
            // An unchecked cast of the wildcard field; reading elements as CircleTypeBean works
            // because every element is a subtype.
            return (List<CircleTypeServiceBean.CircleTypeBean>) childTypeBeanList;
        }

        public final void setChildTypeBeanList(List<? extends CircleTypeServiceBean.CircleTypeBean> childTypeBeanList) {
            this.childTypeBeanList = childTypeBeanList;
        }

        public final PageData<CircleDetailServiceBean.CircleReplayBean> getCircleReplayBeanPageData() {
            return circleReplayBeanPageData;
        }

        public final String getCurrentLike() {
            return currentLike;
        }

        /**
         * Changing currentLike or likes does not call notifyPropertyChanged, so bound praise views
         * pick up the change only on rebind or another notification.
         */
        public final void setCurrentLike(String currentLike) {
            this.currentLike = currentLike;
        }

        public final String getCurrentEvaluate() {
            return currentEvaluate;
        }

        public final void setCurrentEvaluate(String currentEvaluate) {
            this.currentEvaluate = currentEvaluate;
        }

        public final Integer getEvaluates() {
            return evaluates;
        }

        public final void setEvaluates(Integer evaluates) {
            this.evaluates = evaluates;
        }

        public final Integer getLikes() {
            return likes;
        }

        public final void setLikes(Integer likes) {
            this.likes = likes;
        }

        public final String getComId() {
            return comId;
        }

        public final void setComId(String comId) {
            this.comId = comId;
        }

        public final String getComTypeId() {
            return comTypeId;
        }

        public final void setComTypeId(String comTypeId) {
            this.comTypeId = comTypeId;
        }

        public final String getComUpdateOper() {
            return comUpdateOper;
        }

        public final void setComUpdateOper(String comUpdateOper) {
            this.comUpdateOper = comUpdateOper;
        }

        public final Long getComUpdateTime() {
            return comUpdateTime;
        }

        public final void setComUpdateTime(Long comUpdateTime) {
            this.comUpdateTime = comUpdateTime;
        }

        public final String getComDeleteOper() {
            return comDeleteOper;
        }

        public final void setComDeleteOper(String comDeleteOper) {
            this.comDeleteOper = comDeleteOper;
        }

        public final Long getComDeleteTime() {
            return comDeleteTime;
        }

        public final void setComDeleteTime(Long comDeleteTime) {
            this.comDeleteTime = comDeleteTime;
        }

        public final Integer getComDelete() {
            return comDelete;
        }

        public final void setComDelete(Integer comDelete) {
            this.comDelete = comDelete;
        }

        public final String getComStatus() {
            return comStatus;
        }

        public final void setComStatus(String comStatus) {
            this.comStatus = comStatus;
        }

        public final String getComTheme() {
            return comTheme;
        }

        public final void setComTheme(String comTheme) {
            this.comTheme = comTheme;
        }

        public final String getComDesc() {
            return comDesc;
        }

        public final void setComDesc(String comDesc) {
            this.comDesc = comDesc;
        }

        public final String getComCreateOperId() {
            return comCreateOperId;
        }

        public final void setComCreateOperId(String comCreateOperId) {
            this.comCreateOperId = comCreateOperId;
        }

        public final String getComClassifyBig() {
            return comClassifyBig;
        }

        public final void setComClassifyBig(String comClassifyBig) {
            this.comClassifyBig = comClassifyBig;
        }

        public final String getComClassifyBigName() {
            return comClassifyBigName;
        }

        public final void setComClassifyBigName(String comClassifyBigName) {
            this.comClassifyBigName = comClassifyBigName;
        }

        public final String getComClassifySmall() {
            return comClassifySmall;
        }

        public final void setComClassifySmall(String comClassifySmall) {
            this.comClassifySmall = comClassifySmall;
        }

        public final String getComClassifySmallName() {
            return comClassifySmallName;
        }

        public final void setComClassifySmallName(String comClassifySmallName) {
            this.comClassifySmallName = comClassifySmallName;
        }

        public final String getComTypeName() {
            return comTypeName;
        }

        public final void setComTypeName(String comTypeName) {
            this.comTypeName = comTypeName;
        }

        public final String getComLevel() {
            return comLevel;
        }

        public final void setComLevel(String comLevel) {
            this.comLevel = comLevel;
        }

        public final AttachBean getAudioAttachBean() {
            return audioAttachBean;
        }

        /**
         * A later initAudioAttachBean call replaces this value whenever the resource list is null,
         * empty or contains audio.
         */
        public final void setAudioAttachBean(AttachBean audioAttachBean) {
            this.audioAttachBean = audioAttachBean;
        }

        public final List<YXSQResourceBean> getBusiActivityResourcesList() {
            return busiActivityResourcesList;
        }

        /**
         * Replacing the list does not refresh audioAttachBean; run initAudioAttachBean afterwards.
         * getImageAttachBeanList reads the list on each call, so it needs no extra step.
         */
        public final void setBusiActivityResourcesList(List<YXSQResourceBean> busiActivityResourcesList) {
            this.busiActivityResourcesList = busiActivityResourcesList;
        }

        public final void setCircleReplayBeanPageData(PageData<CircleDetailServiceBean.CircleReplayBean> circleReplayBeanPageData) {
            this.circleReplayBeanPageData = circleReplayBeanPageData;
        }

        public final Integer getThumbsUpNums() {
            return thumbsUpNums;
        }

        public final void setThumbsUpNums(Integer thumbsUpNums) {
            this.thumbsUpNums = thumbsUpNums;
        }

        public final Integer getCommentNums() {
            return commentNums;
        }

        public final void setCommentNums(Integer commentNums) {
            this.commentNums = commentNums;
        }

        public final String getTeacherPic() {
            return teacherPic;
        }

        public final void setTeacherPic(String teacherPic) {
            this.teacherPic = teacherPic;
        }

    }
}

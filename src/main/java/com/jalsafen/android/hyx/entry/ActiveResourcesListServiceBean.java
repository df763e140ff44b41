/*
 * Parses a paged list of resources attached to an activity and derives, for each resource, what
 * its list row shows. Every derived value is keyed on resourcePath. Its suffix drives the type
 * checks and the icon, the file name taken from it gives the local cache path under the download
 * directory, and it is the key used to look up a download record in DownLoadManager.
 * getDownLoadIcon and getDownLoadState combine that record's state with whether the cached file
 * exists, and they map the same cases, so the icon and the label stay in step.
 */
package com.jalsafen.android.hyx.entry;

import android.text.TextUtils;

import com.android.library.core.download.DownLoadDao;
import com.android.library.core.download.DownLoadManager;
import com.android.library.core.sdcard.SDCardManager;
import com.android.library.core.utils.FileUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsafen.android.hyx.R;

import java.io.File;
import java.io.Serializable;

/**
 * 活动下资源列表
 */
public class ActiveResourcesListServiceBean extends ServiceData implements Serializable {

    private String msgContent;

    /**
     * A page of resources bound from the JSON key "object"; it is null when the key is absent.
     */
    @SerializedName("object")
    PageData<ActiveResourceBean> resourceBeanPageData;

    public String getMsgContent() {
        return msgContent;
    }

    public PageData<ActiveResourceBean> getResourceBeanPageData() {
        return resourceBeanPageData;
    }

    /**
     * Int fields default to 0 and String fields to null when a key is missing. Every derived
     * method guards resourcePath with TextUtils.isEmpty, or goes through getCachePath, which does.
     * The exceptions are getDownLoadIcon and getDownLoadState, which pass resourcePath straight to
     * the download lookup.
     */
    public static class ActiveResourceBean implements Serializable {

        /**
         * 递加id
         */
        private int resourceId;

        /**
         * 活动id
         */
        private int resourceActId;

        /**
         * 资源名称
         */
        private String resourceName;

        /**
         * 资源路径
         */
        private String resourcePath;

        /**
         * 资源的类别
         */
        private String resourceType;

        /**
         * 资源的上传时间
         */
        private long resourceTime;

        /**
         * 资源的上传用户
         */
        private String thName;

        /**
         * 资源的描述
         */
        private String resourceDesc;

        /**
         * 附件类型
         */
        private int resourceAttachType;

        /**
         * 业务id
         */
        private int resourceBusinessId;

        /**
         * 资源的状态
         */
        private int resourceStatus;


        /**
         * 文件是否存在
         */
        public boolean fileExist() {
            // Checks the file at getCachePath, so it sees only copies saved under the download
            // directory with the name derived from the URL.
            return FileUtils.fileExists(getCachePath());
        }


        /**
         * A case-sensitive suffix match that also counts the audio types .mp3 and .wav. "a.mp4"
         * gives true but "A.MP4" gives false, and .mov, which fileIcon treats as video, gives
         * false here.
         */
        public boolean isVideo() {
            if (TextUtils.isEmpty(resourcePath)) {
                return false;
            }
            return resourcePath.endsWith(".mp4") || resourcePath.endsWith(".mp3") || resourcePath.endsWith(".3gp") || resourcePath.endsWith(".wav");
        }

        /**
         * Uses the same case-sensitive suffix rule: "x.jpg" gives true, while "x.JPG" and "x.gif"
         * give false.
         */
        public boolean isPicture() {
            if (TextUtils.isEmpty(resourcePath)) {
                return false;
            }
            return resourcePath.endsWith(".png") || resourcePath.endsWith(".jpg") || resourcePath.endsWith(".jpeg");
        }

        /**
         * Matches .zip and .rar archives case-sensitively, like the other type checks.
         */
        public boolean isZip() {
            if (TextUtils.isEmpty(resourcePath)) {
                return false;
            }
            return resourcePath.endsWith(".zip") || resourcePath.endsWith(".rar");
        }

        /**
         * Picks the row's type icon; an empty or null path falls back to glide_default.
         */
        public int fileIcon() {
            if (TextUtils.isEmpty(resourcePath)) {
                return R.drawable.glide_default;
            }
            // Lower-casing first makes this match case-insensitive, unlike isVideo, isPicture and
            // isZip: "Plan.DOCX" becomes "plan.docx" and gets resource_word. Anything not listed,
            // including .mp3 and image files, gets glide_default.
            String path = resourcePath.toLowerCase();
            if (path.endsWith(".doc") || path.endsWith(".docx")) {
                return R.drawable.resource_word;

            } else if (path.endsWith(".ppt") || path.endsWith(".pptx")) {
                return R.drawable.resource_ppt;

            } else if (path.endsWith(".excel") || path.endsWith(".xls") || path.endsWith(".xlsx")) {
                return R.drawable.resource_ex;

            } else if (path.endsWith(".mp4") || path.endsWith(".mov")) {
                return R.drawable.resource_video;

            } else if (path.endsWith(".pdf")) {
                return R.drawable.resource_pdf;

            } else if (path.endsWith(".zip") || path.endsWith(".rar")) {
                return R.drawable.resource_zip;

            } else {
                return R.drawable.glide_default;
            }
        }


        //获取缓存路径
        public String getCachePath() {
            // An empty path gives "" rather than a path under the download directory.
            if (TextUtils.isEmpty(resourcePath)) {
                return "";
            }
            // The cache path is the download directory, a separator and the name FileUtils derives
            // from the URL, so two URLs that yield the same name share one cached file.
            String fileName = FileUtils.getUrlContrainFileName(resourcePath);
            return SDCardManager.getInstance().getDownLoadPath() + File.separator + fileName;
        }


        //下载状态icon
        public int getDownLoadIcon() {
            // The download record is looked up by resourcePath. With no record, only whether the
            // cached file exists decides the icon.
            DownLoadDao downloadDao = DownLoadManager.getInstance().getDownLoadDao(resourcePath);
            if (downloadDao == null) {
                //没有下载
                //1.文件已经存在,显示透明
                if (fileExist()) {
                    return R.drawable.transparent;
                } else {
                    //2.未下载，显示未下载
                    return R.drawable.download_init;
                }
            } else {
                // States 0, 1, 2 and 4 show the download icon, 3 shows the transparent drawable,
                // and 5 shows transparent only if the file is on disk.
                if (downloadDao.getDownLoadState() == 2) {
                    return R.drawable.download_init;
                } else if (downloadDao.getDownLoadState() == 1) {
                    return R.drawable.download_init;
                } else if (downloadDao.getDownLoadState() == 4) {
                    return R.drawable.download_init;
                } else if (downloadDao.getDownLoadState() == 0) {
                    return R.drawable.download_init;
                } else if (downloadDao.getDownLoadState() == 3) {
                    return R.drawable.transparent;
                } else if (downloadDao.getDownLoadState() == 5) {
                    if (fileExist()) {
                        //文件已经存在，显示透明
                        return R.drawable.transparent;
                    } else {
                        return R.drawable.download_init;
                    }
                }
                // Any state outside 0 to 5 also shows the download icon.
                return R.drawable.download_init;
            }
        }


        //下载状态
        public String getDownLoadState() {
            // Text counterpart of getDownLoadIcon, with the same lookup and the same cases, so
            // "已下载" appears exactly where the icon is transparent.
            DownLoadDao downloadDao = DownLoadManager.getInstance().getDownLoadDao(resourcePath);
            if (downloadDao == null) {
                //没有下载
                //1.文件已经存在，显示已下载
                if (fileExist()) {
                    return "已下载";
                } else {
                    //2.未下载，显示未下载
                    return "未下载";
                }
            } else {
                // States 1 and 2 read as downloading, 0 and 4 as not downloaded, 3 as downloaded,
                // and 5 falls back to the disk check.
                if (downloadDao.getDownLoadState() == 2 || downloadDao.getDownLoadState() == 1) {
                    return "正在下载...";
                } else if (downloadDao.getDownLoadState() == 4 || downloadDao.getDownLoadState() == 0) {
                    return "未下载";
                } else if (downloadDao.getDownLoadState() == 3) {
                    return "已下载";
                } else if (downloadDao.getDownLoadState() == 5) {
                    if (fileExist()) {
                        //文件已经存在，显示已下载
                        return "已下载";
                    } else {
                        return "未下载";
                    }
                }
                // Unlike the icon, an unknown state yields an empty label rather than "未下载".
                return "";
            }
        }


        public int getResourceActId() {
            return resourceActId;
        }

        public int getResourceAttachType() {
            return resourceAttachType;
        }

        public int getResourceBusinessId() {
            return resourceBusinessId;
        }

        public String getResourceDesc() {
            return resourceDesc;
        }

        public int getResourceId() {
            return resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getResourcePath() {
            return resourcePath;
        }

        public int getResourceStatus() {
            return resourceStatus;
        }

        public long getResourceTime() {
            return resourceTime;
        }

        public String getResourceType() {
            return resourceType;
        }

        public String getThName() {
            return thName;
        }


        public void setResourceActId(int resourceActId) {
            this.resourceActId = resourceActId;
        }

        public void setResourceAttachType(int resourceAttachType) {
            this.resourceAttachType = resourceAttachType;
        }

        public void setResourceBusinessId(int resourceBusinessId) {
            this.resourceBusinessId = resourceBusinessId;
        }

        public void setResourceDesc(String resourceDesc) {
            this.resourceDesc = resourceDesc;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        /**
         * Changing the path changes every derived result: the type checks, the icon, the cache
         * path and which download record is looked up.
         */
        public void setResourcePath(String resourcePath) {
            this.resourcePath = resourcePath;
        }

        public void setResourceStatus(int resourceStatus) {
            this.resourceStatus = resourceStatus;
        }

        public void setResourceTime(long resourceTime) {
            this.resourceTime = resourceTime;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public void setThName(String thName) {
            this.thName = thName;
        }

    }

}

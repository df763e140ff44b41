/*
 * Holds one attachment that is either remote, with a url, or local, with an sd card path, along
 * with its download progress and audio playback state. The chosen constructor sets which kind it
 * is and its starting state: 0 for remote, -11 for local. getViewFileUrl and getDescription choose
 * between the url and the local path. getAttachType maps a file name's extension to an AttachType
 * code.
 */
package com.android.library.core.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.android.library.core.utils.FileUtils;

import java.io.Serializable;

@Keep
public class AttachBean implements Serializable {
    private String  url;           //附件网络路径
    private String  fileSdCardPath;     //本地sd卡路径（兼容附件本地预览）
    private String  description;   //附件描述
    private int     fileType;    //附件类型 {@link AttachType}
    private int     state;  //下载状态标识
    private int     current;//下载进度
    private int     total;
    private String  iconUrl;//缩略图
    private int audioPlayState = 0; //播放状态
    private int audioPlayProgress = 0;  //当前播放进度



    /**
     * The name is lowercased first, so the match ignores case: "Song.MP3" gives Audio (2), and
     * "a.gif" falls through to File (-1). A null name throws NullPointerException.
     */
    public static int getAttachType(String fileName){
        fileName = fileName.toLowerCase();
        if(fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".jpeg")){
            return AttachType.Image;
        }else if(fileName.endsWith(".mp3")){
            return AttachType.Audio;
        }else if (fileName.endsWith(".mp4")) {
            return AttachType.Video;
        }else {
            return AttachType.File;
        }
    }

    public AttachBean(String url, String description, int fileType,String iconUrl) {
        this.url = url;
        this.description = description;
        this.fileType = fileType;
        this.iconUrl = iconUrl;
        this.state = 0;
    }

    /**
     * The url stays null here, so isWebUrl is false and getViewFileUrl returns this path.
     */
    public AttachBean(String fileSdCardPath, String description, int fileType) {
        this.fileSdCardPath = fileSdCardPath;
        this.description = description;
        this.fileType = fileType;
        this.state = -11;
    }


    public int getAudioPlayProgress() {
        return audioPlayProgress;
    }

    public void setAudioPlayProgress(int audioPlayProgress) {
        this.audioPlayProgress = audioPlayProgress;
    }

    public int getAudioPlayState() {
        return audioPlayState;
    }

    public void setAudioPlayState(int audioPlayState) {
        this.audioPlayState = audioPlayState;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        // A non-empty local path takes precedence, so the stored description is ignored for local
        // attachments.
        if(!TextUtils.isEmpty(fileSdCardPath)){
            return FileUtils.getUrlContrainFileName(fileSdCardPath);
        }
        // A remote attachment without a description gets "" instead of null.
        return description == null ? "" : description;
    }

    public String getFileSdCardPath() {
        return fileSdCardPath;
    }

    public int getFileType() {
        return fileType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * This is true only for a url that is neither null nor empty, so setUrl("") makes the
     * attachment count as local again.
     */
    public boolean isWebUrl(){
        return !TextUtils.isEmpty(url);
    }

    public String getViewFileUrl(){
        return isWebUrl() ? url : fileSdCardPath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * These int constants are the values that fileType and getAttachType use.
     */
    public @interface AttachType {
        int File = -1;
        int Video = 0;
        int Image = 1;
        int Audio = 2;
    }


}

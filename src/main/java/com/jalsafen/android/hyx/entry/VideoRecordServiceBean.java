/*
 * Response wrapper extending ServiceData, nesting an empty serializable record type with no
 * fields.
 */
package com.jalsafen.android.hyx.entry;

import java.io.Serializable;

/**
 * 视频录制中的pojo类
 */
public class VideoRecordServiceBean extends ServiceData implements Serializable {

    public static class VideoRecordBean implements Serializable {
    }
}

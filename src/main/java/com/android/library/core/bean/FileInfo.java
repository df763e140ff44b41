package com.android.library.core.bean;

import android.support.annotation.Keep;

/**
 * Fields are public and mutable. Nothing here keeps them in step with the file on disk.
 */
@Keep
public class FileInfo {

    public boolean IsDir;//是否是文件夹
    public String fileName;//名称
    public long ModifiedDate;//最后修改日期
    public long fileSize;//文件大小
    public String filePath;//文件完整路径
    public boolean isHidden;//文件是否隐藏
    public boolean canRead;//是否可读
    public boolean canWrite;//是否可写


    public int Count;//该目录下所有的文件（夹）数
    public boolean Selected;//是否被选择
    public long dbId;//数据库id

}

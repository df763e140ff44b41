/*
 * Builds and hands out folder paths under a fixed directory at the external storage root, and
 * answers static queries about storage size and mount state. The singleton computes the cache and
 * download paths once, in its constructor. It creates the root, download and cache folders only
 * when getSDCardState returns "0", the code it uses for mounted storage. getSDCardInfo and
 * getSDCardState read the storage state fresh on each call and share no state with the instance.
 * getExtraCachePath works apart from all this, resolving names under the app's own external cache
 * directory.
 */
package com.android.library.core.sdcard;

import android.os.Environment;
import android.os.StatFs;

import com.android.library.core.application.CoreApplication;
import com.android.library.core.utils.FileUtils;
import com.android.library.core.utils.LogUtil;

import java.io.File;

/**
 * 管理手机sdcard的路径
 */

public class SDCardManager {

    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_IMAGE = "image";
    /**
     * Public and not final, so it can be reassigned; getRootPath follows a new value, but the
     * cache and download paths keep the root that held when the singleton was built.
     */
    public static String RootPath = Environment.getExternalStorageDirectory() + File.separator + "HuiYanXiu";

    private static SDCardManager instance = null;
    private String downLoadPath = "";
    private String cachePath = "";

    private SDCardManager() {
        initFolder();
    }

    /**
     * Resolves dir under the application's external cache directory rather than under RootPath;
     * for example dir "img" gives "<cache dir>/img". If that directory is null, the File
     * constructor treats dir as a path relative to the working directory.
     */
    public static String getExtraCachePath(String dir) {
        File file = new File(CoreApplication.getInstance().getExternalCacheDir(), dir);
        return file.getAbsolutePath();
    }

    /**
     * Lazily creates the single instance under a class lock, checking again inside the lock so two
     * racing callers build it once; that first construction also creates the folders.
     */
    public static SDCardManager getInstance() {
        if (instance == null) {
            synchronized (SDCardManager.class) {
                if (instance == null) {
                    instance = new SDCardManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取SD卡的总空间和可用空间大小，单位为字节
     */
    public static SDCardInfo getSDCardInfo() {
        String sDCardStatus = Environment.getExternalStorageState();
        boolean isExist = sDCardStatus.equals(Environment.MEDIA_MOUNTED);
        // Stays null when storage is not mounted, and null is also returned when StatFs rejects
        // the path, so callers must check for null before reading total or free.
        SDCardInfo sd = null;
        if (isExist) {
            sd = new SDCardInfo();
            File pathFile = Environment.getExternalStorageDirectory();
            try {
                // Sizes are block counts times block size; for example 1,000,000 blocks of 4096
                // bytes give a total of 4,096,000,000 bytes. free uses the blocks available to the
                // app, not the raw free block count.
                android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());
                // 获取SDCard上BLOCK的总数
                long nTotalBlocks = statfs.getBlockCount();
                // 获取SDCard上每个BLOCK大小
                long nBlocSize = statfs.getBlockSize();
                // 获取可供程序使用的BLOCK数量
                long nAvailaBlock = statfs.getAvailableBlocks();
                // 获取剩下的所有BLOCK的数量
                long nFreeBlock = statfs.getFreeBlocks();
                // 计算出SD卡总容量
                sd.total = nTotalBlocks * nBlocSize;
                // 计算出SD卡剩下的大小
                sd.free = nAvailaBlock * nBlocSize;
            } catch (IllegalArgumentException e) {
                LogUtil.v("log", e.toString());
                return null;
            }
        }

        return sd;
    }

    /**
     * 获取sd卡的状态，"0"表示已挂载，否则为错误提示
     */
    public static String getSDCardState() {
        // Comparisons ignore case and stop at the first match; any state not listed falls through
        // to the generic fault message, so only MEDIA_MOUNTED yields "0".
        String strStatus = "";
        String sDCard = Environment.getExternalStorageState();

        if (sDCard.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            strStatus = "0";
        } else if (sDCard.equalsIgnoreCase(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            strStatus = "SD目前是为只读状态,请设稍后再试";
        } else if (sDCard.equalsIgnoreCase(Environment.MEDIA_REMOVED)) {
            strStatus = "SD不存在";
        } else if (sDCard.equalsIgnoreCase(Environment.MEDIA_SHARED)) {
            strStatus = "SD卡正与PC等外部设备相连接,请断开与外部连接后再试";
        } else if (sDCard.equalsIgnoreCase(Environment.MEDIA_BAD_REMOVAL)) {
            strStatus = "SD卡在挂载状态下被错误取出";
        } else if (sDCard.equalsIgnoreCase(Environment.MEDIA_CHECKING)) {
            strStatus = "正在检查SD卡中,请设稍后再试";
        } else if (sDCard.equalsIgnoreCase("nofs")) {
            strStatus = "SD卡文件系统不被支持";
        } else if (sDCard.equalsIgnoreCase(Environment.MEDIA_UNMOUNTABLE)) {
            strStatus = "SD卡在无法被挂载";
        } else if (sDCard.equalsIgnoreCase(Environment.MEDIA_UNMOUNTED)) {
            strStatus = "SD卡未被挂载";
        } else {
            strStatus = "SD卡发生故障，无法读取状态";
        }

        return strStatus;

    }

    /**
     * 初始化项目目录
     */
    private void initFolder() {
        checkFolder();
        // cachePath and downLoadPath get their values only here, so they are empty strings until
        // construction reaches this point.
        cachePath = RootPath + File.separator + "cache";
        downLoadPath = RootPath + File.separator + "download";
        if (getSDCardState().equals("0")) {
            FileUtils.createFolder(RootPath);
            FileUtils.createFolder(downLoadPath);
            FileUtils.createFolder(cachePath);
        }
    }

    /**
     * 当我们的需求根目录重新的时候在这个目录里面建立文件，防止文件不存在，创建文件夹
     */
    public void checkFolder() {
        // Does nothing unless storage is mounted; callers can run it again to recreate the root,
        // download and cache folders if they were removed.
        if (getSDCardState().equals("0")) {
            FileUtils.createFolder(RootPath);
            FileUtils.createFolder(downLoadPath);
            FileUtils.createFolder(cachePath);
        }
    }

    /**
     * 获取缓存的路径
     */
    public String getCachePath() {
        return cachePath;
    }

    /**
     * 获取公共下载的路径
     */
    public String getDownLoadPath() {
        return downLoadPath;
    }

    /**
     * 获取sd卡根目录
     */
    public String getRootPath() {
        return RootPath;
    }

    /**
     * Plain holder filled by getSDCardInfo; total and free are both byte counts.
     */
    public static class SDCardInfo {
        public long total;
        public long free;
    }

}

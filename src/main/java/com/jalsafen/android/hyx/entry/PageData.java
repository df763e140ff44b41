/*
 * Models one page of a server list response and lets later pages be merged into it. Gson fills the
 * fields from "size", "current", "pages" and "records". addPage moves the page number forward and
 * appends records. isFirstPage compares the current page with 1, and isLastPage compares it with
 * the page total.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 分页信息对象
 */
public class PageData<T extends Serializable> implements Serializable {

    //起始页
    public static final int PAGESTARINDEX = 1;

    @SerializedName("size")
    private int pageSize; // 每页长度
    @SerializedName("current")
    private int pageNumber; // 页标
    @SerializedName("pages")
    private int totalPage; // 总页数
    @SerializedName("records")
    private List<T> dataList;

    /**
     * pageSize is not set here and stays 0.
     */
    public PageData(int pageNumber, int totalpage, List<T> dataList) {
        this.pageNumber = pageNumber;
        this.totalPage = totalpage;
        this.dataList = dataList;
    }

    /**
     * Appends to the existing list, so dataList must be a non-null list that accepts additions.
     */
    public void addPage(int pageNumber, List<T> dataList) {
        this.pageNumber = pageNumber;
        this.dataList.addAll(dataList);
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * A total of 0 is read as one page and written back to the field. isLastPage uses this value
     * as well.
     */
    public int getTotalPage() {
        if (totalPage == 0) {
            totalPage = 1;
        }
        return totalPage;
    }

    public boolean isFirstPage() {
        return pageNumber == PAGESTARINDEX;
    }

    /**
     * With 3 pages, page 3 is the last. With a total of 0 and page 1, getTotalPage yields 1, so
     * the single page counts as the last.
     */
    public boolean isLastPage() {
        return pageNumber == getTotalPage();
    }

}

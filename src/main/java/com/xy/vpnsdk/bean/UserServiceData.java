/*
 * Gathers the user's services page by page. addData appends each page to the shared Data list,
 * totalCount comes from its own setter, and hasMore compares the list size against it to decide
 * whether to fetch again. clear zeroes the counters and empties the list before a new load.
 */
package com.xy.vpnsdk.bean;

import com.lt.common.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：用户服务列表
 * 举例：年付包、月付包、流月包等
 */
public class UserServiceData {

    private int totalCount;
    private int pageIndex;
    private int pageSize;

    private List<UserServiceInfo> Data;

    /**
     * e.g. 5 services held with totalCount 8 gives true; 8 held gives false, and with totalCount
     * left at 0 it gives false.
     */
    public boolean hasMore() {
        return ListUtils.getSize(Data) < totalCount;
    }

    public void addData(List<UserServiceInfo> data) {
        // The list exists after the first addData call even when that page was empty, so getData
        // does not return null afterwards.
        if (this.Data == null) {
            this.Data = new ArrayList<>();
        }
        if (ListUtils.isEmpty(data)) {
            return;
        }
        // Items are appended as received; a service sent twice is listed twice.
        Data.addAll(data);
    }

    /**
     * Empties the current list in place, so any list already handed out by getData is cleared too.
     */
    public void clear() {
        setPageSize(0);
        setTotalCount(0);
        setPageIndex(0);
        if (Data != null) {
            Data.clear();
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<UserServiceInfo> getData() {
        return Data;
    }

    public void setData(List<UserServiceInfo> Data) {
        this.Data = Data;
    }

    /**
     * One service row whose public fields, such as CanRenew and DefProductID, are read and written
     * directly without checks.
     */
    public static class UserServiceInfo {
        public String ServiceID;
        public int LineCount;
        public String ServiceName;
        public int ServiceTypeID;
        public String BeginTime;
        public String ExpireTime;
        public long RemainTime;
        public int State;
        public String CustomerID;
        public boolean CanRenew;
        public int DefProductID;


    }
}

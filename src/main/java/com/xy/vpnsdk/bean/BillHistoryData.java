/*
 * Accumulates billing records across pages. Each addData call appends one page to the shared Data
 * list, totalCount is set separately, and hasMore compares the two to decide whether another page
 * is worth requesting. clear resets the counters and empties the list so a fresh load can start
 * over.
 */
package com.xy.vpnsdk.bean;

import com.lt.common.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付成功记录
 */

public class BillHistoryData {
    private int totalCount;
    private int pageIndex;
    private int pageSize;

    private List<BillHistoryInfo> Data;

    /**
     * Compares the number of records held so far with totalCount; e.g. 20 held with totalCount 45
     * gives true, 45 held gives false.
     */
    public boolean hasMore() {
        return ListUtils.getSize(Data) < totalCount;
    }

    public void addData(List<BillHistoryInfo> data) {
        // The list is created before the empty check, so after any addData call getData is
        // non-null even when the page was empty.
        if (this.Data == null) {
            this.Data = new ArrayList<>();
        }
        if (ListUtils.isEmpty(data)) {
            return;
        }
        // Appends as given; records that arrive twice are kept twice.
        Data.addAll(data);
    }

    /**
     * Keeps the same list instance and empties it, so a list already obtained from getData sees
     * the records removed.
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

    public List<BillHistoryInfo> getData() {
        return Data;
    }

    public void setData(List<BillHistoryInfo> Data) {
        this.Data = Data;
    }

    /**
     * One billing row whose public fields are assigned directly; nothing here checks or converts
     * them.
     */
    public static class BillHistoryInfo {
        public String BillID;
        public String PayTime;
        public String ProductName;
        public double Price;
        public String BeginTime;
        public String ExpireTime;
        public long RemainTime;
        public int LineTimes;


    }
}

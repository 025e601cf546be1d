/*
 * Collects the user's online clients page by page. addData appends each page to one shared Data
 * list, and hasMore checks the size of that list against totalCount, which is set through its own
 * setter. clear zeroes the paging counters and empties the list before a reload. Each entry is an
 * OnlineClientInfo carrying an IP and a last active time.
 */
package com.xy.vpnsdk.bean;

import com.lt.common.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 【接口说明】：获取用户在线客户端列表
 */
public class OnlineClientData {
    private int totalCount;
    private int pageIndex;
    private int pageSize;

    private List<OnlineClientInfo> Data;

    /**
     * e.g. 10 clients held with totalCount 12 gives true; once 12 are held it gives false, and
     * with totalCount still 0 it gives false.
     */
    public boolean hasMore() {
        return ListUtils.getSize(Data) < totalCount;
    }

    public void addData(List<OnlineClientInfo> data) {
        // The list is created even when the incoming page turns out empty, so getData is non-null
        // after the first addData call.
        if (this.Data == null) {
            this.Data = new ArrayList<>();
        }
        if (ListUtils.isEmpty(data)) {
            return;
        }
        // No de-duplication: the same client added twice appears twice.
        Data.addAll(data);
    }

    /**
     * Empties the existing list in place instead of replacing it, so callers holding that list see
     * it cleared.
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

    public List<OnlineClientInfo> getData() {
        return Data;
    }

    public void setData(List<OnlineClientInfo> Data) {
        this.Data = Data;
    }

    /**
     * Single client entry; both values are kept as strings exactly as set, with no parsing of the
     * time.
     */
    public static class OnlineClientInfo {
        private String IP;
        private String LastActiveTime;

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public String getLastActiveTime() {
            return LastActiveTime;
        }

        public void setLastActiveTime(String LastActiveTime) {
            this.LastActiveTime = LastActiveTime;
        }
    }
}

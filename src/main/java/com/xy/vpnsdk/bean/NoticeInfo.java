/*
 * Plain holder for a notice's text and its show flag; the fields are public and are also read
 * through the getters.
 */
package com.xy.vpnsdk.bean;

/**
 * 公告信息
 */
public class NoticeInfo {
    public String content;
    public boolean show;

    public boolean isShow() {
        return show;
    }

    public String getContent() {
        return content;
    }
}

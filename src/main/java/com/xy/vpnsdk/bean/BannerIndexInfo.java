/*
 * Mutable holder for a home-page banner's slogan image, slogan type and promotion group id, filled
 * through plain setters; check reports whether the banner carries an image at all.
 */
package com.xy.vpnsdk.bean;

import com.lt.common.StringUtils;

/**
 * 首页 广告显示
 */

public class BannerIndexInfo {
    private String SloganImg;
    private String SloganType;
    private int PromotionGroupID;

    public String getSloganImg() {
        return SloganImg;
    }

    public void setSloganImg(String SloganImg) {
        this.SloganImg = SloganImg;
    }

    public String getSloganType() {
        return SloganType;
    }

    public void setSloganType(String SloganType) {
        this.SloganType = SloganType;
    }

    public int getPromotionGroupID() {
        return PromotionGroupID;
    }

    public void setPromotionGroupID(int PromotionGroupID) {
        this.PromotionGroupID = PromotionGroupID;
    }

    /**
     * True only when SloganImg is non-empty; the slogan type and group id are not examined, so a
     * banner with an image and group id 0 still passes.
     */
    public boolean check() {
        return !StringUtils.isEmpty(SloganImg);

    }
}

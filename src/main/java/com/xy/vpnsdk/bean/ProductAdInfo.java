/*
 * Holds a product advert's image, state and promotion group id; check reports whether the advert
 * has an image.
 */
package com.xy.vpnsdk.bean;

import com.lt.common.StringUtils;

/**
 * 产品广告
 */
public class ProductAdInfo {

    private String MSloganImg;
    private int state;
    private int PromotionGroupID;

    public String getMSloganImg() {
        return MSloganImg;
    }

    public void setMSloganImg(String MSloganImg) {
        this.MSloganImg = MSloganImg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPromotionGroupID() {
        return PromotionGroupID;
    }

    public void setPromotionGroupID(int PromotionGroupID) {
        this.PromotionGroupID = PromotionGroupID;
    }

    /**
     * True only when MSloganImg is non-empty; state and PromotionGroupID play no part, so an
     * advert with an image passes whatever its state is.
     */
    public boolean check(){
        return !StringUtils.isEmpty(MSloganImg);
    }
}

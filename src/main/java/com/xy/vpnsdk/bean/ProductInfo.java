/*
 * Holds one plan's fields behind plain getters and setters. The only derived value is getDay,
 * which reads a day count out of the Duration text; DurUnit, IsMultiple and the promotion fields
 * are stored as given and checked nowhere here.
 */
package com.xy.vpnsdk.bean;

import com.lt.common.ConvertHelper;
import com.lt.common.StringUtils;

/**
 * 套餐信息
 */
public class ProductInfo {

    private String ProductName;
    private double Price;
    private int State;
    private int ProductID;
    private int LineCount;
    // 形如 "1d"
    private String Duration;
    private String Desc;
    /**
     * Stored apart from Duration and not consulted by getDay, which parses only the Duration text.
     */
    private String DurUnit;
    private int IsMultiple;
    private int PromotionState;
    private String PromotionSlogan;
    private String PromotionMImg;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public int getLineCount() {
        return LineCount;
    }

    public void setLineCount(int lineCount) {
        LineCount = lineCount;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getDurUnit() {
        return DurUnit;
    }

    public void setDurUnit(String durUnit) {
        DurUnit = durUnit;
    }

    public int getIsMultiple() {
        return IsMultiple;
    }

    public void setIsMultiple(int isMultiple) {
        IsMultiple = isMultiple;
    }

    /**
     * Takes the text before the first 'd' and converts it with ConvertHelper.getInt; e.g. "30d"
     * gives 30 and "7d12h" gives 7.
     */
    public int getDay() {
        // A null or empty Duration gives 0 days.
        if (StringUtils.isEmpty(Duration)) {
            return 0;
        }
        if (Duration.contains("d")) {
            String daystr = Duration.substring(0, Duration.indexOf("d"));
            return ConvertHelper.getInstance().getInt(daystr);
        }
        // A Duration without 'd', such as "1m", also gives 0, so 0 can mean either no duration or
        // a unit other than days.
        return 0;
    }

    public int getPromotionState() {
        return PromotionState;
    }

    public void setPromotionState(int promotionState) {
        PromotionState = promotionState;
    }

    public String getPromotionSlogan() {
        return PromotionSlogan;
    }

    public void setPromotionSlogan(String promotionSlogan) {
        PromotionSlogan = promotionSlogan;
    }

    public String getPromotionMImg() {
        return PromotionMImg;
    }

    public void setPromotionMImg(String promotionMImg) {
        PromotionMImg = promotionMImg;
    }
}

/*
 * Holds one selectable tag with a select flag, a key, an id and price data kept as Strings: a
 * single price, a price type, and a lower and an upper bound.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class TagsItem {

    private boolean select;
    private String price;
    private String key;
    private String priceType;
    private String id;
    /**
     * The bounds are Strings, so the order of minPrice and maxPrice is neither parsed nor checked,
     * and either may be null.
     */
    private String maxPrice;
    private String minPrice;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }
}

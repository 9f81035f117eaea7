/*
 * Describes a bargain on a property: its id, status, type, name and price, layout counts and a
 * first-bargain flag. The constructor takes only the five core values, so the counts stay null and
 * firstBargain stays false until they are set. Only the three count setters return this, so just
 * they can be chained, for example new CustomerBargain(id, price, status, name,
 * type).setCountF("3").setCountT("2"). The class implements Serializable, and every field is a
 * String or a boolean.
 */
package cn.belvazo.chat.bean;

import java.io.Serializable;

public class CustomerBargain implements Serializable {

    private String countF;
    private String countT;
    private String countW;
    private String name;
    private String price;
    /**
     * Defaults to false, because the constructor does not set it.
     */
    private boolean firstBargain;
    private String propertyId;
    private String propertyStatus;
    private String propertyType;

    /**
     * The five Strings are positional: propertyId, price, propertyStatus, name, propertyType.
     * Swapping any two of them compiles without error.
     */
    public CustomerBargain(String propertyId, String price, String propertyStatus, String name, String propertyType) {
        this.propertyId = propertyId;
        this.price = price;
        this.propertyStatus = propertyStatus;
        this.name = name;
        this.propertyType = propertyType;
    }

    public String getCountF() {
        return countF;
    }

    /**
     * Returns this so that it can be chained. The setters for name, price and the other fields
     * return void and cannot be chained.
     */
    public CustomerBargain setCountF(String countF) {
        this.countF = countF;
        return this;
    }

    public String getCountT() {
        return countT;
    }

    public CustomerBargain setCountT(String countT) {
        this.countT = countT;
        return this;
    }

    public String getCountW() {
        return countW;
    }

    public CustomerBargain setCountW(String countW) {
        this.countW = countW;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The getter uses the get prefix rather than is, even though the field is a boolean.
     */
    public boolean getFirstBargain() {
        return firstBargain;
    }

    public void setFirstBargain(boolean firstBargain) {
        this.firstBargain = firstBargain;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyStatus() {
        return propertyStatus;
    }

    public void setPropertyStatus(String propertyStatus) {
        this.propertyStatus = propertyStatus;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }
}

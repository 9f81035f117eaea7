package cn.belvazo.chat.bean;

import java.io.Serializable;

public class CustomerBargain implements Serializable {

    private String countF;
    private String countT;
    private String countW;
    private String name;
    private String price;
    private boolean firstBargain;

    public String getCountF() {
        return countF;
    }

    public void setCountF(String countF) {
        this.countF = countF;
    }

    public String getCountT() {
        return countT;
    }

    public void setCountT(String countT) {
        this.countT = countT;
    }

    public String getCountW() {
        return countW;
    }

    public void setCountW(String countW) {
        this.countW = countW;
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

    public boolean getFirstBargain() {
        return firstBargain;
    }

    public void setFirstBargain(boolean firstBargain) {
        this.firstBargain = firstBargain;
    }
}

/*
 * Holds fourteen lists of HotTag, each with a matching getter and setter. The new, second-hand and
 * renting lists each come as a plain list plus a Hao variant. The remaining eight fields form four
 * Mai/Zu pairs. No field is derived from another, and every list is independent and null until
 * set.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HotTag;

import java.util.List;

public class HotTagListResult {
    /**
     * All fourteen fields share the element type HotTag, so any list can be passed where another
     * is expected and the compiler will not catch a swapped getter or setter.
     */
    private List<HotTag>  newHouseList ; //新房
    private List<HotTag>  newHouseListHao ;  //新房好宅
    private List<HotTag>  secondHouseList ; //二手房
    private List<HotTag>  secondHouseListHao ; //二手房好宅
    private List<HotTag>  rentHouseList ; //租房
    private List<HotTag>  rentHouseListHao ; //租房好宅
    /**
     * Mai and Zu lists are separate fields with separate setters, so filling one never fills its
     * partner.
     */
    private List<HotTag>  maiShangPuList ; //商铺买
    private List<HotTag>  zuShangPuList ; //商铺租
    private List<HotTag>  maiXieZiLouList ; //写字楼买
    private List<HotTag>  zuXieZiLouList ; //写字楼租
    private List<HotTag>  maiShangBanList ; //商业出售
    private List<HotTag>  zuShangBanList ; //商业出租
    private List<HotTag>  maiNewShangBanList ; //新商业出售
    private List<HotTag>  zuNewShangBanList ; //新商业出租

    public List<HotTag> getNewHouseList() {
        return newHouseList;
    }

    /**
     * Setters assign the reference directly with no copy or null check, so passing null clears the
     * list.
     */
    public void setNewHouseList(List<HotTag> newHouseList) {
        this.newHouseList = newHouseList;
    }

    /**
     * Hao lists are read independently of their plain counterparts, so a caller wanting both must
     * call both getters and null-check each.
     */
    public List<HotTag> getNewHouseListHao() {
        return newHouseListHao;
    }

    public void setNewHouseListHao(List<HotTag> newHouseListHao) {
        this.newHouseListHao = newHouseListHao;
    }

    public List<HotTag> getSecondHouseList() {
        return secondHouseList;
    }

    public void setSecondHouseList(List<HotTag> secondHouseList) {
        this.secondHouseList = secondHouseList;
    }

    public List<HotTag> getSecondHouseListHao() {
        return secondHouseListHao;
    }

    public void setSecondHouseListHao(List<HotTag> secondHouseListHao) {
        this.secondHouseListHao = secondHouseListHao;
    }

    public List<HotTag> getRentHouseList() {
        return rentHouseList;
    }

    public void setRentHouseList(List<HotTag> rentHouseList) {
        this.rentHouseList = rentHouseList;
    }

    public List<HotTag> getRentHouseListHao() {
        return rentHouseListHao;
    }

    public void setRentHouseListHao(List<HotTag> rentHouseListHao) {
        this.rentHouseListHao = rentHouseListHao;
    }

    public List<HotTag> getMaiShangPuList() {
        return maiShangPuList;
    }

    public void setMaiShangPuList(List<HotTag> maiShangPuList) {
        this.maiShangPuList = maiShangPuList;
    }

    public List<HotTag> getZuShangPuList() {
        return zuShangPuList;
    }

    public void setZuShangPuList(List<HotTag> zuShangPuList) {
        this.zuShangPuList = zuShangPuList;
    }

    public List<HotTag> getMaiXieZiLouList() {
        return maiXieZiLouList;
    }

    public void setMaiXieZiLouList(List<HotTag> maiXieZiLouList) {
        this.maiXieZiLouList = maiXieZiLouList;
    }

    public List<HotTag> getZuXieZiLouList() {
        return zuXieZiLouList;
    }

    public void setZuXieZiLouList(List<HotTag> zuXieZiLouList) {
        this.zuXieZiLouList = zuXieZiLouList;
    }

    public List<HotTag> getMaiShangBanList() {
        return maiShangBanList;
    }

    public void setMaiShangBanList(List<HotTag> maiShangBanList) {
        this.maiShangBanList = maiShangBanList;
    }

    public List<HotTag> getZuShangBanList() {
        return zuShangBanList;
    }

    public void setZuShangBanList(List<HotTag> zuShangBanList) {
        this.zuShangBanList = zuShangBanList;
    }

    /**
     * The two New fields sit alongside maiShangBanList and zuShangBanList rather than replacing
     * them, so all four can hold data at once.
     */
    public List<HotTag> getMaiNewShangBanList() {
        return maiNewShangBanList;
    }

    public void setMaiNewShangBanList(List<HotTag> maiNewShangBanList) {
        this.maiNewShangBanList = maiNewShangBanList;
    }

    public List<HotTag> getZuNewShangBanList() {
        return zuNewShangBanList;
    }

    public void setZuNewShangBanList(List<HotTag> zuNewShangBanList) {
        this.zuNewShangBanList = zuNewShangBanList;
    }

}

/*
 * Pairs a chosen goods item from GoodsDetailBean with a quantity, a per-unit price and the list of
 * selected PropBean options, all set through one constructor and changeable by setters.
 */
package com.weltedor.liulu.bean;

import java.util.List;

public class OtherOderBean {
    /**
     * Quantity and unit price are Strings, so any arithmetic needs parsing first; the constructor
     * stores them as given with no format check.
     */
    private String num;
    private String perPrice;
    private GoodsDetailBean.GoodsBean bean;
    private List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> propBean;


    public OtherOderBean(String num, String perPrice, GoodsDetailBean.GoodsBean bean, List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> propBean) {
        this.num = num;
        this.perPrice = perPrice;

        this.bean = bean;
        this.propBean = propBean;
    }

    public GoodsDetailBean.GoodsBean getBean() {
        return bean;
    }

    public String getNum() {
        return num;
    }

    public String getPerPrice() {
        return perPrice;
    }

    public List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> getPropBean() {
        return propBean;
    }

    public void setBean(GoodsDetailBean.GoodsBean bean) {
        this.bean = bean;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPerPrice(String perPrice) {
        this.perPrice = perPrice;
    }

    public void setPropBean(List<GoodsDetailBean.GoodsBean.PropsBean.PropBean> propBean) {
        this.propBean = propBean;
    }
}

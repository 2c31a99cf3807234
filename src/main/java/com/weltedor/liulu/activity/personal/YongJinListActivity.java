/*
 * Paged list of wallet records. The base list activity loads and shows the pages, and this
 * subclass supplies the title, URL, request params and adapter. All four depend on pageType from
 * the intent extra "type". The value 34 picks the commission detail title, URL and
 * WalletRecordAdapter. Any other value, including the default 17, picks the transaction record
 * ones with WalletRecordAdapter2.
 */
package com.weltedor.liulu.activity.personal;

import android.view.View;

import b.n.a.j.b_2;

import com.weltedor.liulu.adapter.WalletRecordAdapter;
import com.weltedor.liulu.adapter.WalletRecordAdapter2;
import com.weltedor.liulu.base.BaseListActivity;
import com.weltedor.liulu.bean.WalletRecoedBean;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.HttpRequestManager;
import com.weltedor.liulu.utils.IntentHelper;

public class YongJinListActivity extends BaseListActivity<WalletRecoedBean, WalletRecoedBean.DataBean> {

    @IntentHelper.Extra("type")
    private int pageType = 17;

    @Override
    protected String getPageTitle() {
        if (pageType == 34) {
            return "佣金明细";
        } else {
            return "交易记录";
        }
    }

    @Override
    protected void onItemClick(b.f.a.c.a.a_2 adapter, View view, int position) {

    }

    @Override
    protected WalletRecoedBean getModel() {
        return new WalletRecoedBean();
    }

    @Override
    protected b_2 getRequestHelper() {
        HttpRequestManager httpReqManager = HttpRequestManager.getInstance();
        // pageIndex comes from the base class, and each request asks for 10 items of that page.
        httpReqManager.putIntParam("page", pageIndex);
        httpReqManager.putIntParam("limit", 10);
        return httpReqManager.getParams();
    }


    @Override
    protected String getUrl() {
        if (pageType == 34) {
            return ApiUrls.INSTANCE.getCommissionDetailUrl();
        } else {
            return ApiUrls.INSTANCE.getTransactionRecordUrl();
        }

    }

    @Override
    protected b.f.a.c.a.a_2 createAdapter() {
        if (pageType == 34) {
            return new WalletRecordAdapter();
        } else {
            return new WalletRecordAdapter2();
        }
    }


}

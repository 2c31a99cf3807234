/*
 * City picker screen: initView passes cityName and cityCode, both empty strings unless set before
 * initView runs, to the object from a_2.a(this), along with false and an empty a_2 subclass;
 * initData does nothing.
 */
package com.weltedor.liulu.activity;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.utils.IntentHelper;

/**
 * 城市选择页面
 */
public class CitySeletorActivity extends BaseActivity {
    @IntentHelper.Extra private String cityName="";
    @IntentHelper.Extra private String cityCode="";
    @Override
    public int getLayoutId() {
        return R.layout.activity_city_seletor;
    }

    @Override
    public void initView() {
        final b.v.a.a_2 selector = b.v.a.a_2.a(this);
        selector.a(false);
        selector.a(new b.v.a.d.b_2(cityName, cityCode,""));
        selector.a(new b.v.a.c.a_2() {
        });
    }

    @Override
    public void initData() {

    }
}

/*
 * Second step of a return: the user picks a logistics company and enters a tracking number, and
 * both are handed back to the calling screen. initData loads the company list into sendCompanies.
 * The company field opens a popup list of those companies, and its confirm button copies the
 * chosen entry into companyName, companyId and companyCode. tv_confirm checks both inputs and then
 * finishes with result code 10 and the extras company, comNo and number, which
 * ApplyForRefundActivity reads in onActivityResult.
 */
package com.weltedor.liulu.activity.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import b.f.a.c.a.a_2;

import com.blankj.utilcode.util.b_2;
import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.ShopTypeAdapter;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.SendCompanyBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.PopupHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.view.SubmitButton;

import b.n.a.j.d_2;

import java.util.List;

public class ApplyForRefund2Activity extends BaseActivity {
    /**
     * A new helper is created each time the popup opens; dismissing the popup and onStop both
     * release it.
     */
    private PopupHelper popupHelper;
    private String companyName;
    private String companyCode;
    private List<SendCompanyBean.SendCosBean> sendCompanies;
    /**
     * -1 means nothing has been chosen yet; any other value preselects that company when the popup
     * reopens.
     */
    int companyId = -1;
    TextView tvExpressCompany;
    EditText tvExpressNumber;
    SubmitButton tvConfirm;

    private void showCompanyPopup() {
        // sendCompanies stays null until the list request returns code 0. A tap before that, or
        // after a failed load, only shows a toast.
        if (sendCompanies == null) {
            ToastUtils.show(this, "没有加载到店铺分类信息");
            return;
        }
        View view = View.inflate(this, R.layout.popup_shop_type, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText("物流公司");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final ShopTypeAdapter shopTypeAdapter = new ShopTypeAdapter();
        recyclerView.setAdapter(shopTypeAdapter);
        shopTypeAdapter.a(sendCompanies);
        // Reselects the company confirmed last time, matched by id rather than by list position.
        if (companyId != -1) {
            shopTypeAdapter.setSelectedId(companyId);
        }
        // The popup is created with the application context from MyApplication.
        popupHelper = PopupHelper.create(MyApplication.appContext, view);
        popupHelper.show();
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedPosition() returns -1 while no row has been chosen.
                if (shopTypeAdapter == null || shopTypeAdapter.getSelectedPosition() == -1) {
                    f_2.b("请选择物流公司");
                } else {
                    // The name, id and code all come from the same selected entry, so the three
                    // fields always describe one company.
                    companyName = "" + sendCompanies.get(shopTypeAdapter.getSelectedPosition()).getCompanyName();
                    tvExpressCompany.setText(companyName);
                    companyId = sendCompanies.get(shopTypeAdapter.getSelectedPosition()).getId();
                    companyCode = sendCompanies.get(shopTypeAdapter.getSelectedPosition()).getCompanyCode();
                    popupHelper.dismiss();
                }
            }
        });
        popupHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupHelper != null) {
                    popupHelper.release();
                }
            }
        });
        // A row tap only marks the selection by id. The fields and the label change only when
        // tv_submit is pressed, so dismissing the popup keeps the previous choice.
        shopTypeAdapter.a(new a_2.g_2() {
            @Override
            public void a(a_2 adapter, View view, int position) {
                shopTypeAdapter.setSelectedId(sendCompanies.get(position).getId());
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_for_refund2;
    }

    /**
     * Releases the popup when the screen stops, even if it is still open.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (popupHelper != null) {
            popupHelper.release();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_express_company:
                showCompanyPopup();
                break;
            case R.id.tv_confirm:
                // Both name and code must be set, and they are only filled together in the popup's
                // submit handler.
                if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(companyCode)) {
                    ToastUtils.show(this, "请选择物流公司");
                    return;
                }
                // A true result from checkEmptyField stops the submit here.
                if (AppHelper.checkEmptyField("请填写物流单号", tvExpressNumber)) {
                    return;
                }
                b_2.a(this);
                Intent intent = new Intent();
                intent.putExtra("company", "" + companyName);
                intent.putExtra("comNo", "" + companyCode);
                intent.putExtra("number", tvExpressNumber.getText().toString().trim());
                // The code 10 here must match the value ApplyForRefundActivity tests for, because
                // the result does not use RESULT_OK.
                setResult(10, intent);
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        // No parameters are sent, and onResult does nothing; the list is filled only from
        // onProgress.
        NetHelper.postRequest(ApiUrls.INSTANCE.getSendCompanyUrl(), null, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String bodyString, int code) {
                // Any code other than 0 leaves sendCompanies unchanged.
                if (code == 0) {
                    SendCompanyBean sendCompanyBean = SharedInstanceHolder.getInstance().fromJson(bodyString, SendCompanyBean.class);
                    sendCompanies = sendCompanyBean.getSendCos();
                }
            }
        });
    }

    @Override
    public void initView() {
        // Passes the company label and the number field to the submit button.
        tvConfirm.setRelaViews(tvExpressCompany, tvExpressNumber);
    }
}

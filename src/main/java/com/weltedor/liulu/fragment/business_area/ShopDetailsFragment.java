/*
 * Shows a shop's owner name, phone, opening time and address from a ShopInfoBean.ShopBean, and
 * handles taps on those rows. The bean may arrive before the views are bound. setShopBean stores
 * it and writes only to the text views that already exist, and initData applies the stored bean
 * again so views that were null earlier can be filled. Taps open map navigation to the stored
 * address and coordinates, a call dialog for the shop phone, the shop photo screen, or a dialog
 * holding a QR code built from the shop id.
 */
package com.weltedor.liulu.fragment.business_area;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.ShopPhotoActivity;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.bean.ShopInfoBean;
import com.weltedor.liulu.utils.DensityUtils;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.IntentHelper.IntentBuilder;
import com.weltedor.liulu.utils.MapNavigationUtils;
import com.weltedor.liulu.utils.QrCodeUtils;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.view.dialog.CustomDialog;

public class ShopDetailsFragment extends BaseFragment {
    TextView tvZhangguiming;
    TextView tvMobile;
    TextView tvTime;
    TextView tvAddress;
    /**
     * Assigned only inside the tvAddress branch of setShopBean, so it stays unset until a bean is
     * applied while that view is bound.
     */
    private String address;
    private ShopInfoBean.ShopBean shopBean;
    /**
     * Coordinates are kept as the bean's strings and passed unchanged to map navigation.
     */
    private String lat;
    private String lng;


    /**
     * Makes a new instance on every call, so each shop screen adds its own.
     */
    public static ShopDetailsFragment obtainInstance() {
        return new ShopDetailsFragment();
    }

    public void setShopBean(ShopInfoBean.ShopBean shopBean) {
        this.shopBean = shopBean;
        if (shopBean != null) {
            if (tvZhangguiming != null) {
                // The + "" turns any value into a String for setText; a null owner name shows as
                // the text null rather than throwing.
                tvZhangguiming.setText(shopBean.getShopOwnerName() + "");
            }
            if (tvAddress != null) {
                // Only the address is mapped to an empty string when null, and the same mapping is
                // used for the screen and the navigation field.
                tvAddress.setText(shopBean.getBusinessAddress() == null ? "" : shopBean.getBusinessAddress());
                address = shopBean.getBusinessAddress() == null ? "" : shopBean.getBusinessAddress();
            }
            if (tvMobile != null) {
                tvMobile.setText(shopBean.getShopPhone() + "");
            }
            if (tvTime != null) {
                tvTime.setText(shopBean.getOpenDate() + "");
            }
            lat = shopBean.getLat();
            lng = shopBean.getLng();
        }
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_details;
    }

    @Override
    public void initData() {
        if (shopBean != null) {
            setShopBean(shopBean);
        }
    }

    /**
     * The id is checked in two passes. The first pass handles the address and phone rows outright
     * and returns. For the QR and photo rows it only checks that a shop id exists, so the second
     * switch can use shopBean and its id knowing both are non-null.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                MapNavigationUtils.navigateToPoi(getSafeContext(), address, lat, lng);
                break;
            case R.id.rl_dpmp:
            case R.id.rl_ckxc:
                if (shopBean == null || shopBean.getShopId() == null) {
                    ToastUtils.show(getActivity(), "\u65e0\u6cd5\u83b7\u53d6\u5e97\u94fa\u4fe1\u606f");
                    return;
                }
                break;
            case R.id.rl_phone:
                if (shopBean != null) {
                    if (shopBean.getShopPhone() == null) {
                        return;
                    }
                    DialogUtils.showCallDialog(getActivity(), shopBean.getShopPhone());
                }
                // Phone taps always return here, whether or not a dialog was shown.
                return;
        }

        switch (view.getId()) {
            case R.id.rl_ckxc:
                IntentBuilder intentBuilder = IntentBuilder.create();
                intentBuilder.setClass(getActivity(), ShopPhotoActivity.class);
                // intValue cannot hit a null id here, because the first switch returned early when
                // the id was null.
                intentBuilder.putExtra("id", shopBean.getShopId().intValue());
                intentBuilder.start();
                break;
            case R.id.rl_dpmp:
                View dialogView = View.inflate(getActivity(), R.layout.dialog_qrcode, null);
                ImageView ivQrcode = (ImageView) dialogView.findViewById(R.id.iv_qrcode);
                try {
                    // The QR content is the path prefix followed by the shop id, so id 42 gives
                    // shop/detail/42. The bitmap side is 260 dp converted to pixels. If encoding
                    // fails, the dialog still opens, without the generated bitmap.
                    ivQrcode.setImageBitmap(QrCodeUtils.createQrCode("shop/detail/" + shopBean.getShopId(), DensityUtils.dp2px(getActivity(), 260.0F)));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                builder.setView(dialogView);
                builder.show();

                break;
        }
    }
}

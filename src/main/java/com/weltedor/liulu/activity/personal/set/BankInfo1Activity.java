/*
 * Collects the card holder and card number as the first step of adding a bank card, then hands
 * them to BankInfo2Activity together with the bank name and card type. The bank name and type are
 * filled in one of two ways. A TextWatcher fills them locally once the typed number passes the
 * Luhn check. Otherwise the next button triggers a server lookup when either is still empty.
 * openBankInfo2 is the only way forward to step two, reached either directly or from the lookup
 * callback, and it finishes this screen.
 */
package com.weltedor.liulu.activity.personal.set;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.BankInfoBean;
import com.weltedor.liulu.bean.ChekBankCardBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.view.SubmitButton;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

public class BankInfo1Activity extends BaseActivity {

    ImageView ivBack;
    EditText etName;
    EditText etCardId;
    TextView tvBankName;
    TextView tvBankType;
    RelativeLayout rlOpenBank;
    SubmitButton btnNext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_info1;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_next:
            // The tips are listed in the same order as the fields passed after them, so keep both
            // in step when adding or removing a field.
            String[] tips = {"请输入持卡人",
                    "请输入银行卡号"};
            if (AppHelper.hasEmptyFieldWithMessages(tips, etName, etCardId)) {
                return;
            }
                //银行名称或类型为空时先向服务器查询
                if (AppHelper.hasAnyEmptyField(tvBankName, tvBankType)) {
                    // The return matters: navigation then continues only from the lookup callback,
                    // after the views have been filled from the response.
                    checkBankCard();
                    return;
                }
                openBankInfo2();
                break;
        }
    }

    //使用Luhn算法进行验证
    public static boolean isValidBankCard(String bankCard) {
        // Only 15 to 19 characters are accepted, and a null card throws here on length().
        // Everything but the last character goes to calculateCheckDigit, so a 16-digit number
        // passes its first 15, and the result must equal the last character.
        if (bankCard.length() < 15 || bankCard.length() > 19)
            return false;
        char bit = calculateCheckDigit(bankCard.substring(0, bankCard.length() - 1));
        // 'N' is the sentinel for input the check-digit routine refuses, so such a card is
        // rejected instead of compared.
        if (bit == 'N') {
            return false;
        }
        return bankCard.charAt(bankCard.length() - 1) == bit;
    }

    //从右向左累加各位数字，第1、3、5…位先加倍再取其各位之和；和的个位为0则校验位为0，否则为10减个位
    public static char calculateCheckDigit(String digit) {
        if (digit == null || digit.trim().length() == 0 || !digit.matches(""))
            return 'N';
        char bit;
        char[] chs = digit.trim().toCharArray();
        int luhmSum = 0;
        // i walks from the rightmost digit leftward while j counts positions from 0, so the digit
        // next to the check position is the first one doubled. Example for "12": '2' doubles to 4
        // and '1' adds 1, giving sum 5 and check digit '5'; the full number 125 then passes Luhn.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                // Adds the two digits of the doubled value, which is at most 18; for example 7
                // doubles to 14 and becomes 1 + 4 = 5.
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        luhmSum %= 10;
        bit = (luhmSum == 0) ? '0' : (char) ('0' + (10 - luhmSum));
        return bit;
    }

    /**
     * Posts the trimmed card number under the key cardNo to the checkBankCard endpoint; all
     * handling happens in onProgress, since onResult is empty.
     */
    private void checkBankCard() {
        b_2 params = new b_2();
        params.a("cardNo",etCardId.getText().toString().trim(),new boolean[0]);
        NetHelper.postRequest(ApiUrls.api.checkBankCard(), params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String progressData, int code) {
                // The body is parsed only when code is 0; any other code leaves the views
                // unchanged and shows nothing.
                if (code == 0) {
                    ChekBankCardBean bankCardBean;
                    bankCardBean = SharedInstanceHolder.getInstance().fromJson(progressData, ChekBankCardBean.class);
                    // A missing result, bank or card type is treated as an unrecognised number,
                    // and the user stays on this screen.
                    if (bankCardBean == null || bankCardBean.getResult() == null
                            || TextUtils.isEmpty(bankCardBean.getResult().getBank())
                            || TextUtils.isEmpty(bankCardBean.getResult().getCardType())) {
                        ToastUtils.show(BankInfo1Activity.this, "请输入正确的银行卡号");
                    } else {
                        tvBankName.setText(bankCardBean.getResult().getBank() + "");
                        tvBankType.setText(TextUtils.equals("", bankCardBean.getResult().getCardType()) ? "" : "");
                        // Called only after both views are set, so openBankInfo2 reads the
                        // looked-up values.
                        openBankInfo2();
                    }
                }
            }
        });
    }

    /**
     * Passes the trimmed name, card number, bank name and card type under the keys name, cardId,
     * bankName and bankType. finish() removes this screen, so leaving step two does not come back
     * here.
     */
    private void openBankInfo2() {
        IntentHelper.IntentBuilder builder =IntentHelper.IntentBuilder.create();
        builder.setClass(this, BankInfo2Activity.class);
        builder.putExtra("name", etName.getText().toString().trim());
        builder.putExtra("cardId", etCardId.getText().toString().trim());
        builder.putExtra("bankName", tvBankName.getText().toString().trim());
        builder.putExtra("bankType", tvBankType.getText().toString().trim());
        builder.start();
        finish();
    }

    @Override
    public void initData() {

        etCardId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit; once the text forms a valid card number, BankInfoBean
                // derives the bank name and type locally, letting the next button skip the server
                // lookup. Edits that make the number invalid leave the earlier values in place.
                String card = s.toString();
                if(null!=card &&isValidBankCard(card)) {
                    final BankInfoBean bean = new BankInfoBean(card);
                    tvBankName.setText(bean.getBankName());
                    tvBankType.setText(bean.getCardType());
                }

            }
        });
    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        btnNext.setRelaViews(etName, etCardId);
    }
}

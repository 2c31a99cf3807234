/*
 * A quantity picker built from view_amount: a minus button, a number field and a plus button.
 * Button clicks move the shared amount by one within the floor of 1 and the storage and quota
 * limits. Each click writes the new value into the field and tells the registered listener, with a
 * flag giving the direction. The field's text watcher parses the text back into amount, so typed
 * numbers replace it too.
 */
package com.weltedor.liulu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weltedor.liulu.R;
import com.weltedor.liulu.utils.ToastUtils;

public class AmountView extends LinearLayout implements View.OnClickListener,
        TextWatcher {

    private final Context context;
    private OnAmountChangeListener amountListener;
    private EditText amountInput;
    private Button decreaseButton;
    private Button increaseButton;
    private int amount = 1;// 购买数量
    /**
     * Stock limit. While it keeps the default -1, an increase from amount 1 is refused with the
     * stock toast, since 1 >= -1.
     */
    private int storage = -1;// 库存
    /**
     * Purchase cap. It is only checked when positive, so -1 or 0 means no cap.
     */
    private int quota = -1;// 商品限额

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        amountInput = (EditText) findViewById(R.id.etAmount);
        decreaseButton = (Button) findViewById(R.id.btnDecrease);
        increaseButton = (Button) findViewById(R.id.btnIncrease);

        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        amountInput.addTextChangedListener(this);
        // Attributes are read by index into the AmountView styleable array. Index 1 is the button
        // width (default wrap_content), 3 is the field width (default 80 px), 2 is the field text
        // size and 0 is the button text size. A size of 0 keeps the layout's own size.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        int buttonWidth = ta.getDimensionPixelSize(1, LayoutParams.WRAP_CONTENT);
        int editWidth = ta.getDimensionPixelSize(3, 80);
        int tvTextSize = ta.getDimensionPixelSize(2, 0);
        int btnTextSize = ta.getDimensionPixelSize(0, 0);
        ta.recycle();
        // Both buttons share one LayoutParams object and fill the row's height.
        LayoutParams buttonParams = new LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
        decreaseButton.setLayoutParams(buttonParams);
        increaseButton.setLayoutParams(buttonParams);
        if (btnTextSize != 0) {
            decreaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            increaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }
        LayoutParams editParams = new LayoutParams(editWidth, LayoutParams.MATCH_PARENT);
        amountInput.setLayoutParams(editParams);
        if (tvTextSize != 0) {
            amountInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        amountListener = onAmountChangeListener;
    }

    public void setGoods_storage(int storage) {
        this.storage = storage;
    }

    public void setGoods_quota(int quota) {
        this.quota = quota;
    }

    public void setGoodsAmount(int amount) {
        this.amount = amount;
        // Setting the text fires afterTextChanged, which parses the same value back into amount.
        // The change listener is not called here.
        amountInput.setText("" + this.amount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDecrease:
                // The floor is 1: at 1 or below, the click only shows a toast, and neither the
                // text nor the listener changes.
                if (amount <= 1) {
                    ToastUtils.show(context, "至少有一件商品");
                } else {
                    amount--;
                    amountInput.setText(amount + "");
                    if (amountListener != null)
                        amountListener.onAmountChanged(this, amount, 0);
                }
                break;
            case R.id.btnIncrease:
                // Stock is checked before quota. With storage 5 and quota 3, amount 3 passes the
                // stock check and stops at the quota toast, while amount 5 stops at the stock
                // toast.
                if (amount >= storage) {
                    ToastUtils.show(context, "库存不足");
                    // Returning here skips the clearFocus at the end of onClick, which the
                    // decrease path still reaches.
                    return;
                } else if (quota > 0 && amount >= quota) {
                    ToastUtils.show(context, "限购" + quota + "件");
                    return;
                }
                amount++;
                amountInput.setText(amount + "");
                if (amountListener != null)
                    amountListener.onAmountChanged(this, amount, 1);
                break;
        }
        // Drops focus from the field after the decrease branch runs or a successful increase.
        amountInput.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Typed numbers replace amount directly; only button clicks notify the listener.
            amount = Integer.valueOf(s.toString());
        } catch (NumberFormatException e) {
            // 输入为空或无法解析时保留原数量
        }
    }

    public interface OnAmountChangeListener {
        /**
         * 当商品数量变动之后的事件回调
         *
         * @param view
         * @param amount
         * @param flag      0:数量减 1：数量增加
         */
        void onAmountChanged(View view, int amount, int flag);
    }
}

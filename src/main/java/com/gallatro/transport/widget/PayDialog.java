/*
 * Shows the amount with "元" appended and sends clicks on all three pay-way views to the one
 * onClick. showDialog builds and shows the dialog, and the caller registers its listener
 * afterwards; that order works because mListener is read only when an option is clicked. Each
 * click closes the dialog and then reports the clicked view's tag with a null password.
 */
package com.gallatro.transport.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.gallatro.transport.R;

/**
 * 支付方式对话框: 显示应付金额, 点选 余额 "3" / 微信 "2" / 支付宝 "1" 即交给监听 (不要密码, 传 null)
 */
public class PayDialog extends Dialog implements View.OnClickListener {
    private OnPayDialogClickListener mListener;

    public interface OnPayDialogClickListener {
        void onPayClick(String payWay, String password);
    }

    private PayDialog(Activity activity, String amount) {
        super(activity);
        setContentView(R.layout.dialog_pay);
        ((TextView) findViewById(R.id.tv_pay_dialog_amount)).setText(amount + "元");
        findViewById(R.id.tv_pay_way_wallet).setOnClickListener(this);
        findViewById(R.id.tv_pay_way_wechat).setOnClickListener(this);
        findViewById(R.id.tv_pay_way_alipay).setOnClickListener(this);
    }

    public static PayDialog showDialog(Activity activity, String amount) {
        PayDialog dialog = new PayDialog(activity, amount);
        dialog.show();
        return dialog;
    }

    public void setOnPayDialogClickListener(OnPayDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismissing comes first, so the dialog closes even when no listener has been set.
        dismiss();
        if (mListener != null) {
            // 每个选项的 tag 是它的支付方式
            mListener.onPayClick((String) view.getTag(), null);
        }
    }
}

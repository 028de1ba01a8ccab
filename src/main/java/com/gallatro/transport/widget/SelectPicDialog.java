/*
 * Each showDialog call builds a new dialog with three items taken from the arguments. Every item
 * gets a click handler that closes the dialog and, for the first two items only, calls the
 * listener held in sListener. Because that field is static, every open dialog reports to whichever
 * listener was set most recently, and a listener set after showDialog still receives the clicks.
 */
package com.gallatro.transport.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.gallatro.transport.R;

/**
 * 选择图片来源对话框: 第一项 (拍照) 和第二项 (相册) 交给 setItemListener 设置的监听, 第三项 (空时为 "取消") 只关闭
 */
public class SelectPicDialog {
    private static ItemListener sListener;

    public interface ItemListener {
        void onClickOne(String one);

        void onClickTwo(String two);
    }

    public static void showDialog(Activity activity, String one, String two, String three) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_select_pic);
        int[] ids = {R.id.tv_select_pic_one, R.id.tv_select_pic_two, R.id.tv_select_pic_three};
        String[] texts = {one, two, TextUtils.isEmpty(three) ? "取消" : three};
        for (int i = 0; i < ids.length; i++) {
            // Copying i into which lets each lambda keep its own item index; index 2 matches
            // neither branch below, so the third item only dismisses.
            final int which = i;
            TextView item = dialog.findViewById(ids[i]);
            item.setText(texts[i]);
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (sListener != null && which == 0) {
                    sListener.onClickOne(texts[0]);
                } else if (sListener != null && which == 1) {
                    sListener.onClickTwo(texts[1]);
                }
            });
        }
        dialog.show();
    }

    /**
     * 监听在 showDialog 之后设置, 点选时才读取
     */
    public static void setItemListener(ItemListener listener) {
        sListener = listener;
    }
}

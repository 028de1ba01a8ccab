/*
 * Rejects any edit whose result would not match the amount pattern, checking the whole text the
 * field would hold rather than just the typed characters.
 */
package com.gallatro.transport.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 金额输入: 只收数字, 最多两位小数 (如 "12.34"); 不合规的输入被丢弃
 */
public class CashierInputFilter implements InputFilter {

    public CashierInputFilter(EditText editText) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        // The would-be text is the part before dstart, the new characters, then the part after
        // dend; null keeps the edit and "" drops it, so "", "12", "12." and "12.34" pass but ".5"
        // and "12.345" do not.
        return result.matches("(\\d+(\\.\\d{0,2})?)?") ? null : "";
    }
}

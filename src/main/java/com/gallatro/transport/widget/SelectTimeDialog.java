/*
 * A DialogFragment with start and end date fields, prefilled from the arguments that showDialog
 * packs into its Bundle. On confirm it checks both values before closing the dialog and handing
 * them to the listener. The listener lives only in the instance field, so callers set it on the
 * instance that showDialog returns, and it is read only when confirm is pressed.
 */
package com.gallatro.transport.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.gallatro.transport.R;

/**
 * 选择日期范围: 开始和结束日期都按 yyyy-MM-dd 输入 (服务器按此格式查询, 含两端), 确定后交给监听
 */
public class SelectTimeDialog extends DialogFragment {
    /**
     * Checks only the shape of the text: four digits, hyphen, two digits, hyphen, two digits.
     */
    private static final String DATE = "\\d{4}-\\d{2}-\\d{2}";
    private OnDateSelectedListener mListener;

    public interface OnDateSelectedListener {
        void onDateSelected(String start, String end);
    }

    public static SelectTimeDialog newInstance() {
        return new SelectTimeDialog();
    }

    /**
     * start, end 是当前显示的日期; 不是日期时输入框留空
     */
    public static SelectTimeDialog showDialog(FragmentActivity activity, String start, String end) {
        SelectTimeDialog dialog = newInstance();
        Bundle args = new Bundle();
        args.putString("start", start);
        args.putString("end", end);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "select_time");
        return dialog;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_time, container, false);
        EditText etStart = view.findViewById(R.id.et_select_start_time);
        EditText etEnd = view.findViewById(R.id.et_select_end_time);
        // getString with a default returns "" when the key is missing or holds null, so matches()
        // below never receives null and such a field stays empty.
        String start = getArguments().getString("start", "");
        String end = getArguments().getString("end", "");
        etStart.setText(start.matches(DATE) ? start : "");
        etEnd.setText(end.matches(DATE) ? end : "");
        view.findViewById(R.id.btn_select_time_confirm).setOnClickListener(v -> {
            String s = etStart.getText().toString().trim();
            String e = etEnd.getText().toString().trim();
            // Both strings are zero-padded and fixed width, so comparing them as text orders them
            // by date, e.g. month "09" sorts before "10"; equal dates pass, so a range of a single
            // day is accepted.
            if (!s.matches(DATE) || !e.matches(DATE) || s.compareTo(e) > 0) {
                Toast.makeText(getActivity(), "请按 yyyy-MM-dd 输入开始和结束日期", Toast.LENGTH_SHORT).show();
                // After a rejection the dialog stays open and keeps what was typed.
                return;
            }
            dismiss();
            if (mListener != null) {
                mListener.onDateSelected(s, e);
            }
        });
        return view;
    }
}

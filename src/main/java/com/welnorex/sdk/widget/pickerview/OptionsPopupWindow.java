package com.welnorex.sdk.widget.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * 三级联动选择弹窗（如省、市、区）：确定后回调三级的下标
 */
public class OptionsPopupWindow extends PopupWindow {
    private final NumberPicker[] pickers = new NumberPicker[3];
    private ArrayList<ArrayList<String>> options2;
    private ArrayList<ArrayList<ArrayList<String>>> options3;
    private OnOptionsSelectListener listener;
    private boolean linkage;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue());
            }
            dismiss();
        });
        root.addView(confirm);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (linkage) refresh();
            });
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
    }

    /**
     * linkage 为 true 时后两级随前一级变化
     */
    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3, boolean linkage) {
        this.options2 = options2;
        this.options3 = options3;
        this.linkage = linkage;
        set(pickers[0], options1);
        refresh();
    }

    private void refresh() {
        int i = pickers[0].getValue();
        set(pickers[1], options2 == null || options2.size() <= i ? null : options2.get(i));
        int j = pickers[1].getValue();
        set(pickers[2], options3 == null || options3.size() <= i || options3.get(i).size() <= j ? null : options3.get(i).get(j));
    }

    private static void set(NumberPicker picker, ArrayList<String> values) {
        boolean empty = values == null || values.isEmpty();
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(empty ? 0 : values.size() - 1);
        picker.setDisplayedValues(empty ? new String[]{""} : values.toArray(new String[0]));
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }
}

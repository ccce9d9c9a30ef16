/*
 * Drop-down list used by SelectPayRecordDialog to choose either a year or a month. The constructor
 * builds both lists once from the current year. The dialog then calls setDateType, which stores
 * the type and runs the base class's initData, and setDateView, which names the label to update.
 * initView picks the list by dateType and sizes the window from the constructor's values; a tap
 * writes the chosen text into the label and closes the popup.
 */
package com.welnorex.sdk.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnorex.sdk.adapter.CommonAdapter;
import com.welnorex.sdk.adapter.ViewHolder;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectPayRecordPop extends BasePopupWindow {
    private ListView welnorex_ls_select_payrecord_data;
    private CommonAdapter<String> commonAdapter;
    private String dateType;
    private TextView dateView;

    /**
     * Pixel size applied in initView; the dialog passes the year row's width for both.
     */
    private int width;
    private int height;
    private List<String> yearList;
    private List<String> moonList;

    public SelectPayRecordPop(Activity activity, int width, int height) {
        super(activity);
        this.width = width;
        this.height = height;
        LogUtil.i("pop width : " + width);
        LogUtil.i("pop height : " + height);
        getList(Calendar.getInstance().get(Calendar.YEAR));
    }


    @Override
    public String getLayoutId() {
        return "welnorex_pop_select_payrecord_date";
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
        initData();
    }

    /**
     * The row's text that a tapped year or month is written into.
     */
    public void setDateView(TextView dateView) {
        this.dateView = dateView;
    }

    /**
     * Months run "01月" to "12月"; years run from the given year down to 2015, newest first, so a
     * year 10 past 2015 gives i = 0..10 and 11 entries. A year before 2015 leaves the year list
     * empty.
     */
    private void getList(int year) {
        yearList = new ArrayList<>();
        moonList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            moonList.add((i < 10 ? "0" + i + "" : i + "") + "月");
        }
        // years from the current one back to 2015
        for (int i = 0; i <= year - 2015; i++) {
            yearList.add((year - i) + "年");
        }
    }

    @Override
    public void initView(View view) {
        welnorex_ls_select_payrecord_data = (ListView) view.
                findViewById(Utils.addRInfo("id", "welnorex_ls_select_payrecord_data"));
        commonAdapter = new CommonAdapter<String>(activity,
                Utils.addRInfo("layout", "welnorex_item_select_payrecord_date")) {

            @Override
            public void convert(ViewHolder holder, String s, int position, View convertView) {
                holder.setText(Utils.addRInfo("id", "welnorex_tv_select_payrecord_data"), s);
                holder.setTextColorRes(Utils.addRInfo("id", "welnorex_tv_select_payrecord_data"),
                        Utils.addRInfo("color", "welnorex_dec_text_black_color"));
            }
        };
        welnorex_ls_select_payrecord_data.setAdapter(commonAdapter);
        welnorex_ls_select_payrecord_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Writes the tapped entry into the label set by setDateView, which the dialog
                // reads on confirm; dateView must be set before the first tap.
                dateView.setText(commonAdapter.getItem(position));
                SelectPayRecordPop.this.dismiss();
            }
        });

        // dateType must be non-null here; only an exact match with SelectPayRecordDialog.YEAR
        // shows years, and anything else shows months.
        commonAdapter.setDatas(dateType.equals(SelectPayRecordDialog.YEAR) ? yearList : moonList);
        setWidth(width);
        setHeight(height);
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        // Focusable with a white background, so the popup takes focus from the dialog while it is
        // open.
        setFocusable(true);
        setBackgroundDrawable(colorDrawable);
    }
}

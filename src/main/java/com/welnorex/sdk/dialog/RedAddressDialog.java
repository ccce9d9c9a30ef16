/*
 * Full-screen dialog for editing a delivery address with receiver, phone, area and street fields.
 * initView wires the views, makes sure CityParseHelper has parsed its province data, then calls
 * getAddress. getAddress posts "get_address" to BASE_HB_URL and fills the fields with any saved
 * address. Tapping the area field opens a three-level picker built from the helper's province,
 * city and district lists. Tapping save checks that all four fields are non-empty, then posts
 * "save_address" and closes the dialog only on success. onStart stretches the window to the
 * display size.
 */
package com.welnorex.sdk.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.AddressInfo;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.net.model.CityBean;
import com.welnorex.sdk.net.model.DistrictBean;
import com.welnorex.sdk.net.model.ProvinceBean;
import com.welnorex.sdk.widget.pickerview.OptionsPopupWindow;
import com.welnorex.utils.CityParseHelper;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

import java.util.ArrayList;

public class RedAddressDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView welnorex_iv_close_dia;
    /**
     * Holds the parsed region data behind the area picker. It stays on the instance, so recreating
     * the view does not parse again.
     */
    private CityParseHelper parseHelper;
    private EditText welnorex_receiver, welnorex_phone_num, welnorex_address;
    private TextView welnorex_area;
    private Button welnorex_btn_set_address;


    @Override
    public String getLayoutId() {
        return "welnorex_dialog_red_address";
    }

    @Override
    public void initView(View view) {
        welnorex_iv_close_dia = (ImageView)view.findViewById(Utils.addRInfo("id","welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);
        welnorex_receiver = (EditText) view.findViewById(Utils.addRInfo("id", "welnorex_receiver"));
        welnorex_phone_num = (EditText) view.findViewById(Utils.addRInfo("id", "welnorex_phone_num"));
        welnorex_area = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_area"));
        welnorex_address = (EditText) view.findViewById(Utils.addRInfo("id", "welnorex_address"));
        welnorex_btn_set_address = (Button) view.findViewById(Utils.addRInfo("id", "welnorex_btn_set_address"));
        welnorex_btn_set_address.setOnClickListener(this);
        welnorex_area.setOnClickListener(this);
        // The helper is created lazily. Its data loads only while the province list is empty, so
        // repeated initView calls reuse the parsed result.
        if (parseHelper==null) parseHelper=new CityParseHelper();
        if (parseHelper.getProvinceBeanArrayList().isEmpty()){
            parseHelper.initData(mContext);
        }
        getAddress();
    }

    @Override
    public void onClick(View view) {
        // One listener serves three views, so it compares view identity to tell them apart.
        if (welnorex_iv_close_dia == view){
            dismiss();
        }else if (welnorex_btn_set_address == view){
            // Checks run in the order receiver, phone, area, address. The first empty field's hint
            // is toasted as the message and saving stops there. Whitespace-only text counts as
            // filled.
            if (TextUtils.isEmpty(welnorex_receiver.getText())){
                Toast.makeText(getActivity(),welnorex_receiver.getHint(),Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(welnorex_phone_num.getText())){
                Toast.makeText(getActivity(),welnorex_phone_num.getHint(),Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(welnorex_area.getText())){
                Toast.makeText(getActivity(),welnorex_area.getHint(),Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(welnorex_address.getText())){
                Toast.makeText(getActivity(),welnorex_address.getHint(),Toast.LENGTH_SHORT).show();
                return;
            }
            saveAddress();
        }else if (welnorex_area == view){
            setCity();
        }
    }

    /**
     * Flattens the helper's bean lists into three parallel name lists. Index i in provinceList
     * matches cl.get(i) and dis.get(i), and index j in cl.get(i) matches dis.get(i).get(j). This
     * only holds if the helper keeps its three lists in the same order.
     */
    private void setCity() {
        final ArrayList<String> provinceList = new ArrayList<>();
        final ArrayList<ArrayList<String>> cl = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> dis = new ArrayList<>();
        for (ProvinceBean provinceBean : parseHelper.getProvinceBeanArrayList()) {
            provinceList.add(provinceBean.getName());
        }
        for (ArrayList<CityBean> list : parseHelper.getCityBeanArrayList()) {
            ArrayList<String> cityList = new ArrayList<>();
            for (CityBean cityBean : list) {
                cityList.add(cityBean.getName());
            }
            cl.add(cityList);
        }
        for (ArrayList<ArrayList<DistrictBean>> arrayLists : parseHelper.getDistrictBeanArrayList()) {
            ArrayList<ArrayList<String>> listt = new ArrayList<>();
            for (ArrayList<DistrictBean> cityBeans : arrayLists) {
                ArrayList<String> citys = new ArrayList<>();
                for (DistrictBean cityBean : cityBeans) {
                    citys.add(cityBean.getName());
                }
                listt.add(citys);
            }
            dis.add(listt);
        }

        OptionsPopupWindow pw = new OptionsPopupWindow(mContext);
        // The picker receives the nested lists, so each lower column shows the entries for the
        // option chosen above it.
        pw.setPicker(provinceList, cl, dis, true);
        pw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The three names are joined with no separator. For selection (1, 0, 2) the text
                // is provinceList[1], then cl[1][0], then dis[1][0][2], run together.
                welnorex_area.setText(String.format("%s%s%s", provinceList.get(options1), cl.get(options1).get(option2), dis.get(options1).get(option2).get(options3)));
            }
        });
        // The window appears at the bottom of the window that holds the area field.
        pw.showAtLocation(welnorex_area, Gravity.BOTTOM, 0, 0);
    }
    private void getAddress() {
        SDKHttpUtils.getInstance().postBASE_URL()
                .url(BaseUrl.BASE_HB_URL)
                .addDo("get_address")
                .addParams("uname", BaseInfo.gSessionObj.getUname())
                .isShowprogressDia(true, mContext).build()
                .execute(new Callback<AddressInfo>(AddressInfo.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(mContext, msg);
                    }

                    @Override
                    protected void onNext(AddressInfo addressInfo) {
                        // With no saved address, data is null and the fields keep their current
                        // text.
                        if (addressInfo.getData()!=null){
                            welnorex_receiver.setText(addressInfo.getData().getName());
                            welnorex_phone_num.setText(addressInfo.getData().getPhone());
                            welnorex_area.setText(addressInfo.getData().getRegion());
                            welnorex_address.setText(addressInfo.getData().getAddress());
                        }
                    }
                });
    }
    private void saveAddress() {
        // Field text is sent exactly as typed, without trimming, so the server receives the same
        // strings the empty checks passed.
        SDKHttpUtils.getInstance().postBASE_URL()
                .url(BaseUrl.BASE_HB_URL)
                .addDo("save_address")
                .addParams("uname", BaseInfo.gSessionObj.getUname())
                .addParams("name", welnorex_receiver.getText().toString())
                .addParams("phone", welnorex_phone_num.getText().toString())
                .addParams("region", welnorex_area.getText().toString())
                .addParams("address", welnorex_address.getText().toString())
                .isShowprogressDia(true, mContext).build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(mContext, msg);
                    }

                    @Override
                    protected void onNext(BaseData baseData) {
                        ToastUtils.toastShow(mContext, "保存成功");
                        // Dismisses only on success. On error the dialog stays open with its input
                        // kept, so the user can retry.
                        dismiss();
                    }
                });
    }


    @Override
    public void onStart() {
        // The sizing runs after super.onStart, when getDialog and its window are available.
        super.onStart();
        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The window is set to the default display's full pixel width and height, so the dialog
        // covers the screen.
        dialog.getWindow().setLayout(width, height);
    }
}

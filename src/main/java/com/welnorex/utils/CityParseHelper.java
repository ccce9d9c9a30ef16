package com.welnorex.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.welnorex.sdk.net.model.CityBean;
import com.welnorex.sdk.net.model.DistrictBean;
import com.welnorex.sdk.net.model.ProvinceBean;

import java.util.ArrayList;

/**
 * 省、市、区三级数据（asset china_city_data.json），给三级联动选择器用
 */
public class CityParseHelper {
    private ArrayList<ProvinceBean> provinceBeanArrayList = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> cityBeanArrayList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<DistrictBean>>> districtBeanArrayList = new ArrayList<>();

    public void initData(Context context) {
        ArrayList<ProvinceBean> provinces = JsonUtils.fromJson(CommonUtils.getCities(context),
                new TypeToken<ArrayList<ProvinceBean>>() {}.getType());
        if (provinces == null) return;
        provinceBeanArrayList = provinces;
        for (ProvinceBean province : provinces) {
            ArrayList<CityBean> cities = province.getCityList();
            ArrayList<ArrayList<DistrictBean>> districts = new ArrayList<>();
            for (CityBean city : cities) {
                districts.add(city.getCityList());
            }
            cityBeanArrayList.add(cities);
            districtBeanArrayList.add(districts);
        }
    }

    public ArrayList<ProvinceBean> getProvinceBeanArrayList() {
        return provinceBeanArrayList;
    }

    public ArrayList<ArrayList<CityBean>> getCityBeanArrayList() {
        return cityBeanArrayList;
    }

    public ArrayList<ArrayList<ArrayList<DistrictBean>>> getDistrictBeanArrayList() {
        return districtBeanArrayList;
    }
}

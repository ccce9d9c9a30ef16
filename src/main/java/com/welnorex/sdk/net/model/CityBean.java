package com.welnorex.sdk.net.model;

import java.util.ArrayList;

public class CityBean {
    private String name;
    private ArrayList<DistrictBean> cityList;

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getCityList() {
        return cityList == null ? new ArrayList<DistrictBean>() : cityList;
    }
}

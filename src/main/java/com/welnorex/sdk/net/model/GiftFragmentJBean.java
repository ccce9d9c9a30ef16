/*
 * Carries a list of GiftDatas entries under data on top of BaseData; the list is null until set.
 */
package com.welnorex.sdk.net.model;

import java.util.List;

public class GiftFragmentJBean extends BaseData {
    private List<GiftDatas> data;


    public List<GiftDatas> getData() {
        return data;
    }

    public void setData(List<GiftDatas> data) {
        this.data = data;
    }


}

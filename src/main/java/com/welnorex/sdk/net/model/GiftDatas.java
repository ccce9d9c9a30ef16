package com.welnorex.sdk.net.model;

import java.io.Serializable;

/**
 * 礼包：had 为 1 表示已领取，num 为剩余量
 */
public class GiftDatas implements Serializable {
    private String name;
    private String content;
    private String num;
    private String e_date;
    private String img;
    private String hd;
    private String code;
    private String usage;
    private int had;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getNum() {
        return num;
    }

    public String getE_date() {
        return e_date;
    }

    public String getImg() {
        return img;
    }

    public String getHd() {
        return hd;
    }

    public String getCode() {
        return code;
    }

    public String getUsage() {
        return usage;
    }

    public int getHad() {
        return had;
    }
}

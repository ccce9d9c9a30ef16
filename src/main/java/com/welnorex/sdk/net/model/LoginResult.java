package com.welnorex.sdk.net.model;

/**
 * 登录结果（保存为 BaseInfo.gSessionObj）
 */
public class LoginResult extends BaseData {
    private String uid;
    private String uname;
    private String p;
    private int reg;
    private int on_auth;
    private String fcm;
    private KfActivity kf_activity;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getP() {
        return p;
    }

    public int getReg() {
        return reg;
    }

    public int getOn_auth() {
        return on_auth;
    }

    public String getFcm() {
        return fcm;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

    public KfActivity getKf_activity() {
        return kf_activity;
    }

    public static class KfActivity {
        private String image_main;
        private String image_btn;
        private String image_closed;
        private String url;

        public String getImage_main() {
            return image_main;
        }

        public String getImage_btn() {
            return image_btn;
        }

        public String getImage_closed() {
            return image_closed;
        }

        public String getUrl() {
            return url;
        }
    }
}

/*
 * Holds a login-success response, filled by Gson and passed around through Java serialization.
 * Each @SerializedName maps a JSON key to a field, so JSON keys can be renamed without touching
 * the Java names. Every field is a boxed type or a reference, so a key missing from the JSON
 * leaves null, except autoLogin, whose initializer gives 0. Most setters return this so calls can
 * be chained. The two nested beans describe the activity links and each menu_list entry.
 */
package com.torritor.sy.sdk.core.web.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginSuccessEntity implements Serializable {

    /**
     * Nested JSON object. It is null when the key is absent; Gson does not create an empty
     * instance.
     */
    @SerializedName("activityLink")
    private ActivityLinkBean activityLink;
    /**
     * Gson runs the implicit no-arg constructor, so a missing auto_login key keeps 0. An explicit
     * JSON null, or setAutoLogin(null), still stores null.
     */
    @SerializedName("auto_login")
    private Integer autoLogin = 0;
    /**
     * These Boolean fields can hold null as well as true and false. A caller that unboxes a null
     * one into a primitive boolean throws NullPointerException.
     */
    @SerializedName("id_card_status")
    private Boolean idCardStatus;
    @SerializedName("login_flag")
    private Integer loginFlag;
    @SerializedName("login_type")
    private String loginType;
    @SerializedName("force_bind_tel")
    private Integer forceBindTel;
    @SerializedName("is_open_activity_url")
    private Boolean isOpenActivityUrl;
    @SerializedName("menu_list")
    private List<MenuListBean> menuList;
    @SerializedName("float_url")
    private String floatUrl;
    /**
     * Unlike most keys here, this one is camelCase. The JSON must use exactly "isSelectAutoLogin"
     * or the field stays null.
     */
    @SerializedName("isSelectAutoLogin")
    private Boolean isSelectAutoLogin;
    @SerializedName("is_silent_login")
    private Boolean isSilentLogin;
    /**
     * Plain Integer read from JSON. Its unit is not set by this class.
     */
    @SerializedName("register_time")
    private Integer registerTime;
    @SerializedName("vip_push")
    private String vipPush;
    @SerializedName("vip_link")
    private String vipLink;
    @SerializedName("update_gift_url")
    private String updateGiftUrl;
    @SerializedName("tel")
    private String tel;
    /**
     * A user_id outside the int range makes Gson fail to parse rather than wrap around.
     */
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("is_vip")
    private Integer isVip;
    /**
     * Exposed as getBoxLogin/setBoxLogin, without the "is" prefix. The same holds for
     * isOpenActivityUrl, isSelectAutoLogin and isSilentLogin.
     */
    @SerializedName("is_box_login")
    private Integer isBoxLogin;
    @SerializedName("ios_password")
    private String iosPassword;
    @SerializedName("password")
    private String password;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("bind_status")
    private Integer bindStatus;
    @SerializedName("bind_flag")
    private Integer bindFlag;
    @SerializedName("activity_url")
    private String activityUrl;
    /**
     * Only the annotation ties this field to the JSON key anti_addiction_real_url. The field name
     * appears only in the Java accessors.
     */
    @SerializedName("anti_addiction_real_url")
    private String antRealUrl;
    @SerializedName("voucher_url")
    private String voucherUrl;
    @SerializedName("access_token")
    private String accessToken;

    /**
     * Getters return the stored references directly, with no copy and no default substitution.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public ActivityLinkBean getActivityLink() {
        return activityLink;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getAntRealUrl() {
        return antRealUrl;
    }

    /**
     * May return null after an explicit JSON null or a setter call, despite the 0 initializer.
     */
    public Integer getAutoLogin() {
        return autoLogin;
    }

    public Integer getBindFlag() {
        return bindFlag;
    }

    public Integer getBindStatus() {
        return bindStatus;
    }

    public Integer getBoxLogin() {
        return isBoxLogin;
    }

    public String getFloatUrl() {
        return floatUrl;
    }

    public Integer getForceBindTel() {
        return forceBindTel;
    }

    public Boolean getIdCardStatus() {
        return idCardStatus;
    }

    public String getIosPassword() {
        return iosPassword;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public Integer getLoginFlag() {
        return loginFlag;
    }

    public String getLoginType() {
        return loginType;
    }

    /**
     * Returns the stored list itself, so a change made through it changes this entity. Gson fills
     * it with an ArrayList, which keeps the entity Java-serializable.
     */
    public List<MenuListBean> getMenuList() {
        return menuList;
    }

    public Boolean getOpenActivityUrl() {
        return isOpenActivityUrl;
    }

    public String getPassword() {
        return password;
    }

    public Integer getRegisterTime() {
        return registerTime;
    }

    public Boolean getSelectAutoLogin() {
        return isSelectAutoLogin;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Boolean getSilentLogin() {
        return isSilentLogin;
    }

    public String getTel() {
        return tel;
    }

    public String getUpdateGiftUrl() {
        return updateGiftUrl;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipLink() {
        return vipLink;
    }

    public String getVipPush() {
        return vipPush;
    }

    public String getVoucherUrl() {
        return voucherUrl;
    }

    /**
     * Setters return this for chaining, e.g. new
     * LoginSuccessEntity().setUserId(7).setUserName("a") yields one entity with both fields set.
     */
    public LoginSuccessEntity setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public LoginSuccessEntity setActivityLink(ActivityLinkBean activityLink) {
        this.activityLink = activityLink;
        return this;
    }

    public LoginSuccessEntity setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
        return this;
    }

    public LoginSuccessEntity setAntRealUrl(String antRealUrl) {
        this.antRealUrl = antRealUrl;
        return this;
    }

    public LoginSuccessEntity setAutoLogin(Integer autoLogin) {
        this.autoLogin = autoLogin;
        return this;
    }

    public LoginSuccessEntity setBindFlag(Integer bindFlag) {
        this.bindFlag = bindFlag;
        return this;
    }

    public LoginSuccessEntity setBindStatus(Integer bindStatus) {
        this.bindStatus = bindStatus;
        return this;
    }

    /**
     * Writes the isBoxLogin field read by getBoxLogin.
     */
    public LoginSuccessEntity setBoxLogin(Integer boxLogin) {
        isBoxLogin = boxLogin;
        return this;
    }

    public LoginSuccessEntity setFloatUrl(String floatUrl) {
        this.floatUrl = floatUrl;
        return this;
    }

    public LoginSuccessEntity setForceBindTel(Integer forceBindTel) {
        this.forceBindTel = forceBindTel;
        return this;
    }

    public LoginSuccessEntity setIdCardStatus(Boolean idCardStatus) {
        this.idCardStatus = idCardStatus;
        return this;
    }

    public LoginSuccessEntity setIosPassword(String iosPassword) {
        this.iosPassword = iosPassword;
        return this;
    }

    public LoginSuccessEntity setIsVip(Integer isVip) {
        this.isVip = isVip;
        return this;
    }

    public LoginSuccessEntity setLoginFlag(Integer loginFlag) {
        this.loginFlag = loginFlag;
        return this;
    }

    public LoginSuccessEntity setLoginType(String loginType) {
        this.loginType = loginType;
        return this;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up here.
     */
    public LoginSuccessEntity setMenuList(List<MenuListBean> menuList) {
        this.menuList = menuList;
        return this;
    }

    /**
     * Writes isOpenActivityUrl, the field behind the is_open_activity_url key.
     */
    public LoginSuccessEntity setOpenActivityUrl(Boolean openActivityUrl) {
        isOpenActivityUrl = openActivityUrl;
        return this;
    }

    public LoginSuccessEntity setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginSuccessEntity setRegisterTime(Integer registerTime) {
        this.registerTime = registerTime;
        return this;
    }

    public LoginSuccessEntity setSelectAutoLogin(Boolean selectAutoLogin) {
        isSelectAutoLogin = selectAutoLogin;
        return this;
    }

    public LoginSuccessEntity setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public LoginSuccessEntity setSilentLogin(Boolean silentLogin) {
        isSilentLogin = silentLogin;
        return this;
    }

    public LoginSuccessEntity setTel(String tel) {
        this.tel = tel;
        return this;
    }

    public LoginSuccessEntity setUpdateGiftUrl(String updateGiftUrl) {
        this.updateGiftUrl = updateGiftUrl;
        return this;
    }

    public LoginSuccessEntity setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public LoginSuccessEntity setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public LoginSuccessEntity setVipLink(String vipLink) {
        this.vipLink = vipLink;
        return this;
    }

    public LoginSuccessEntity setVipPush(String vipPush) {
        this.vipPush = vipPush;
        return this;
    }

    public LoginSuccessEntity setVoucherUrl(String voucherUrl) {
        this.voucherUrl = voucherUrl;
        return this;
    }

    /**
     * Static nested and Serializable, so it serializes along with the outer entity without needing
     * an outer instance. Its three string keys come from the activityLink object.
     */
    public static class ActivityLinkBean implements Serializable {

        @SerializedName("corpWeChat")
        private String corpWeChat;
        @SerializedName("flash")
        private String flash;
        @SerializedName("summary")
        private String summary;

        public String getCorpWeChat() {
            return corpWeChat;
        }

        public String getFlash() {
            return flash;
        }

        public String getSummary() {
            return summary;
        }

        /**
         * Returns void, unlike the other setters, so it must end a chain.
         * setFlash(x).setCorpWeChat(y) compiles, but setCorpWeChat(y).setFlash(x) does not.
         */
        public void setCorpWeChat(String corpWeChat) {
            this.corpWeChat = corpWeChat;
        }

        public ActivityLinkBean setFlash(String flash) {
            this.flash = flash;
            return this;
        }

        public ActivityLinkBean setSummary(String summary) {
            this.summary = summary;
            return this;
        }
    }

    /**
     * One element of the menu_list array. It is static nested and Serializable for the same reason
     * as ActivityLinkBean.
     */
    public static class MenuListBean implements Serializable{
        @SerializedName("emit")
        private String emit;
        @SerializedName("fullScreen")
        private Boolean fullScreen;
        @SerializedName("hintUrl")
        private String hintUrl;
        /**
         * Only this key is snake_case in the nested bean. The JSON must send icon_url exactly.
         */
        @SerializedName("icon_url")
        private String iconUrl;
        @SerializedName("name")
        private String name;
        /**
         * Boxed, so it is null when the key is absent. Unboxing it into an int then throws
         * NullPointerException.
         */
        @SerializedName("type")
        private Integer type;
        @SerializedName("url")
        private String url;

        public String getEmit() {
            return emit;
        }

        public Boolean getFullScreen() {
            return fullScreen;
        }

        public String getHintUrl() {
            return hintUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }

        public Integer getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Like the outer entity's setters, these return this so a MenuListBean can be built in one
         * chained expression.
         */
        public MenuListBean setEmit(String emit) {
            this.emit = emit;
            return this;
        }

        public MenuListBean setFullScreen(Boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public MenuListBean setHintUrl(String hintUrl) {
            this.hintUrl = hintUrl;
            return this;
        }

        public MenuListBean setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public MenuListBean setName(String name) {
            this.name = name;
            return this;
        }

        public MenuListBean setType(Integer type) {
            this.type = type;
            return this;
        }

        public MenuListBean setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}

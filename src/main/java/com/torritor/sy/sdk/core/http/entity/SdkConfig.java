/*
 * A Gson-mapped SDK configuration. It holds the app name; status codes for the app, box, captcha,
 * notice and YSDK; the login type and auto login; screen options; the OS, package name, pid and
 * WeChat type; and a nested AirBubble parsed from the float_bubble object. It only stores values.
 * Every numeric option is an Integer that is null when its key is absent, so callers must check
 * for null before unboxing and compare values with equals, not ==. Five setters return this for
 * chaining; the others return void.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SdkConfig {
   /**
    * Gson builds this from the float_bubble object with AirBubble's own mapping. It is null when
    * that key is missing, so check it before calling getLoopSection or toMD5 on it.
    */
   @SerializedName("float_bubble")
   private AirBubble airBubble;
   @SerializedName("appname")
   private String appName;
   @SerializedName("app_status")
   private Integer appStatus;
   @SerializedName("auto_login")
   private Integer autoLogin;
   @SerializedName("box_status")
   private Integer boxStatus;
   @SerializedName("captcha_status")
   private Integer captchaStatus;
   @SerializedName("full_screen")
   private Integer fullScreen;
   @SerializedName("game_page")
   private String gamePage;
   @SerializedName("ios_lead")
   private Integer iosLead;
   @SerializedName("login_type")
   private Integer loginType;
   @SerializedName("notice_status")
   private Integer noticeStatus;
   @SerializedName("os")
   private String os;
   /**
    * Because the field is pName, its accessors are getpName and setpName, with a lowercase p after
    * get and set; call them by those exact names.
    */
   @SerializedName("p_name")
   private String pName;
   @SerializedName("pid")
   private Integer pid;
   @SerializedName("screen_bangs")
   private Integer screenBangs;
   @SerializedName("screen_orientation")
   private Integer screenOrientation;
   /**
    * A Boolean flag stored under its own key, separate from the Integer ySdkDayStatus below; each
    * is parsed and read on its own.
    */
   @SerializedName("use_ysdk_day_status")
   private Boolean useYSdkDayStatus;
   @SerializedName("wechat_type")
   private Integer wechatType;
   /**
    * Follows the same lowercase-after-get naming as pName: the accessors are getySdkDayStatus and
    * getySdkStatus.
    */
   @SerializedName("ysdk_day_status")
   private Integer ySdkDayStatus;
   @SerializedName("ysdk_status")
   private Integer ySdkStatus;

   public AirBubble getAirBubble() {
      return this.airBubble;
   }

   public String getAppName() {
      return this.appName;
   }

   public Integer getAppStatus() {
      return this.appStatus;
   }

   public Integer getAutoLogin() {
      return this.autoLogin;
   }

   public Integer getBoxStatus() {
      return this.boxStatus;
   }

   public Integer getCaptchaStatus() {
      return this.captchaStatus;
   }

   public Integer getFullScreen() {
      return this.fullScreen;
   }

   public String getGamePage() {
      return this.gamePage;
   }

   public Integer getIosLead() {
      return this.iosLead;
   }

   public Integer getLoginType() {
      return this.loginType;
   }

   public Integer getNoticeStatus() {
      return this.noticeStatus;
   }

   public String getOs() {
      return this.os;
   }

   public Integer getPid() {
      return this.pid;
   }

   public Integer getScreenBangs() {
      return this.screenBangs;
   }

   public Integer getScreenOrientation() {
      return this.screenOrientation;
   }

   public Boolean getUseYSdkDayStatus() {
      return this.useYSdkDayStatus;
   }

   public Integer getWechatType() {
      return this.wechatType;
   }

   public String getpName() {
      return this.pName;
   }

   public Integer getySdkDayStatus() {
      return this.ySdkDayStatus;
   }

   public Integer getySdkStatus() {
      return this.ySdkStatus;
   }

   public SdkConfig setAirBubble(AirBubble airBubble) {
      this.airBubble = airBubble;
      return this;
   }

   /**
    * Returns void, unlike setAirBubble, so a chain such as config.setAirBubble(b).setAppName(n)
    * has to end here.
    */
   public void setAppName(String appName) {
      this.appName = appName;
   }

   public void setAppStatus(Integer appStatus) {
      this.appStatus = appStatus;
   }

   public void setAutoLogin(Integer autoLogin) {
      this.autoLogin = autoLogin;
   }

   public SdkConfig setBoxStatus(Integer boxStatus) {
      this.boxStatus = boxStatus;
      return this;
   }

   public void setCaptchaStatus(Integer captchaStatus) {
      this.captchaStatus = captchaStatus;
   }

   public SdkConfig setFullScreen(Integer fullScreen) {
      this.fullScreen = fullScreen;
      return this;
   }

   public void setGamePage(String gamePage) {
      this.gamePage = gamePage;
   }

   public void setIosLead(Integer iosLead) {
      this.iosLead = iosLead;
   }

   public SdkConfig setLoginType(Integer loginType) {
      this.loginType = loginType;
      return this;
   }

   public void setNoticeStatus(Integer noticeStatus) {
      this.noticeStatus = noticeStatus;
   }

   public void setOs(String os) {
      this.os = os;
   }

   public void setPid(Integer pid) {
      this.pid = pid;
   }

   public void setScreenBangs(Integer screenBangs) {
      this.screenBangs = screenBangs;
   }

   public void setScreenOrientation(Integer screenOrientation) {
      this.screenOrientation = screenOrientation;
   }

   public void setUseYSdkDayStatus(Boolean useYSdkDayStatus) {
      this.useYSdkDayStatus = useYSdkDayStatus;
   }

   public SdkConfig setWechatType(Integer wechatType) {
      this.wechatType = wechatType;
      return this;
   }

   public void setpName(String pName) {
      this.pName = pName;
   }

   public void setySdkDayStatus(Integer ySdkDayStatus) {
      this.ySdkDayStatus = ySdkDayStatus;
   }

   public void setySdkStatus(Integer ySdkStatus) {
      this.ySdkStatus = ySdkStatus;
   }
}

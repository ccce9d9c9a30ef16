package com.pritario.h5game.sdk;

/**
 * 当前登录用户
 */
public class UserInfo {
    public String userId;
    public String userName;
    public String token;
    public String code;
    public String xx_game_id;
    public String channel;
    public String ext_info;
    public String xx_game_secret;
    public String is_adult;
    public String deviceId;
    public String deviceInfo;
    public String androidId;
    public String imei;
}

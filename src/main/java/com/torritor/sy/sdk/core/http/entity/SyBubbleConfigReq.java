/*
 * Builds the request body for the bubble-tip configuration: appkey, game version and user id. Each
 * value is set through a chained setter and written under the snake_case key given in
 * @SerializedName.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 泡泡提示语请求
 */

public class SyBubbleConfigReq {
    /**
     * appkey is an Integer here, while other requests in this package send it as a String.
     */
    @SerializedName("appkey")
    private Integer appkey;

    @SerializedName("game_version")
    private String gameVersion;

    @SerializedName("user_id")
    private Integer userId;

    public Integer getAppkey() {
        return appkey;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public Integer getUserId() {
        return userId;
    }

    public SyBubbleConfigReq setAppkey(Integer appkey) {
        this.appkey = appkey;
        return this;
    }

    public SyBubbleConfigReq setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public SyBubbleConfigReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}

package com.welnorex.sdk.net.model;

/**
 * 回调给游戏的用户
 */
public class SDKUser {
    private int userID;
    private String username;
    private String token;
    private String thirdUserID;
    private String thirdUsername;
    private String extension;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getThirdUserID() {
        return thirdUserID;
    }

    public void setThirdUserID(String thirdUserID) {
        this.thirdUserID = thirdUserID;
    }

    public void setThirdUsername(String thirdUsername) {
        this.thirdUsername = thirdUsername;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}

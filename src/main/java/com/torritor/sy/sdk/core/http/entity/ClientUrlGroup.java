/*
 * A Gson-mapped set of client address strings: box authorization and box login, customer service,
 * gift, login, logout, new game, payment, personal centre, silent login, and a personal
 * information protection entry. It holds no logic; each getter returns the parsed string, or null
 * when the key is absent. Four setters return this and the rest return void, so a chain of calls
 * must stop at the first void one.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class ClientUrlGroup {
    @SerializedName("box_authorization_url")
    private String boxAuthorizationUrl;

    /**
     * The JSON key is box_url while the field and accessors say boxLoginUrl. The field can be
     * renamed, but the annotation value must stay the same to keep matching the response.
     */
    @SerializedName("box_url")
    private String boxLoginUrl;

    @SerializedName("customer_url")
    private String customerUrl;
    @SerializedName("gift_url")
    private String giftUrl;
    @SerializedName("login_url")
    private String loginUrl;
    @SerializedName("logout_url")
    private String logoutUrl;
    @SerializedName("new_game_url")
    private String newGameUrl;
    @SerializedName("payment_url")
    private String paymentUrl;
    /**
     * Named without the Url suffix the other fields have, but it is still read as a plain string
     * from the personal_information_protection key.
     */
    @SerializedName("personal_information_protection")
    private String personalInformationProtection;
    @SerializedName("personal_url")
    private String personalUrl;
    @SerializedName("silent_login_url")
    private String silentLoginUrl;

    public String getBoxAuthorizationUrl() {
        return this.boxAuthorizationUrl;
    }

    public String getBoxLoginUrl() {
        return this.boxLoginUrl;
    }

    public String getCustomerUrl() {
        return this.customerUrl;
    }

    public String getGiftUrl() {
        return this.giftUrl;
    }

    public String getLoginUrl() {
        return this.loginUrl;
    }

    public String getLogoutUrl() {
        return this.logoutUrl;
    }

    public String getNewGameUrl() {
        return this.newGameUrl;
    }

    public String getPaymentUrl() {
        return this.paymentUrl;
    }

    public String getPersonalInformationProtection() {
        return this.personalInformationProtection;
    }

    public String getPersonalUrl() {
        return this.personalUrl;
    }

    public String getSilentLoginUrl() {
        return this.silentLoginUrl;
    }

    /**
     * Returns this so it can begin a chain, for example
     * group.setBoxAuthorizationUrl(a).setLogoutUrl(b). setBoxLoginUrl and the other void setters
     * cannot be chained after it.
     */
    public ClientUrlGroup setBoxAuthorizationUrl(String boxAuthorizationUrl) {
        this.boxAuthorizationUrl = boxAuthorizationUrl;
        return this;
    }

    public void setBoxLoginUrl(String boxLoginUrl) {
        this.boxLoginUrl = boxLoginUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public ClientUrlGroup setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
        return this;
    }

    public void setNewGameUrl(String newGameUrl) {
        this.newGameUrl = newGameUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public ClientUrlGroup setPersonalInformationProtection(String personalInformationProtection) {
        this.personalInformationProtection = personalInformationProtection;
        return this;
    }

    public void setPersonalUrl(String personalUrl) {
        this.personalUrl = personalUrl;
    }

    public ClientUrlGroup setSilentLoginUrl(String silentLoginUrl) {
        this.silentLoginUrl = silentLoginUrl;
        return this;
    }
}

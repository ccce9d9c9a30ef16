/*
 * Decides when a corporate-WeChat prompt may show on login, level-up or payment, using per-user
 * rules kept in SharedPreferences. wechatEnterprise fetches the rule list from the server and
 * writes one entry per condition type. The check methods read that entry back, parse it into a
 * SySDKConfigRule, apply status, user and threshold gates, and then call isShow for the time
 * window and show frequency. A positive result is recorded by saveShowInfo2SP, and isShow reads
 * that record on the next check to limit repeats. Payment is checked in two steps, with
 * getUserChargeSumMoney fetching the user's charge total between them.
 */
package com.torritor.sy.sdk.core.config;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.entity.SDKConfigType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SySDKConfigRule;
import com.torritor.sy.sdk.core.http.entity.WeChatEnterpriseConfigResp;
import com.torritor.sy.sdk.core.listener.SDKInterfaceCallback;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Holds rule JSON in two places: in memory for the current process, and in a SharedPreferences
 * file for each user for the checks.
 */
public class SySDKConfig {

    public static final String TAG = "sy-sdk-SDKConfig";

    private final UtilFactory utilFactory;
    private final ConfigFactory configFactory;

    private ConfigParams configParams;

    private final SyActivityFactory syActivityFactory;

    public SySDKConfig(ConfigFactory configFactory, UtilFactory utilFactory, ConfigParams configParams) {
        this.configFactory = configFactory;
        this.utilFactory = utilFactory;
        this.configParams = configParams;
        this.syActivityFactory = utilFactory.activity();
    }

    public String getCurrentShowActivityRuleJson() {
        return currentRuleJson;
    }

    /**
     * The file name includes the current user id, so each user has separate rules and show
     * records, and switching user switches files.
     */
    public SharedPreferences getSp() {
        return utilFactory.activity().sp("sy-sdk-config-" + SyGlobalUtils.config().getUserId());
    }

    public String getStr(SDKConfigType type) {
        return this.getSp().getString(type.toSpKey(), "");
    }

    /**
     * ENTER_GAME falls back to 5000 when nothing is stored; every other type falls back to 0.
     * wechatEnterprise stores that value already multiplied by 1000.
     */
    public int getInt(SDKConfigType type) {
        if (type == SDKConfigType.ENTER_GAME) {
            return this.getSp().getInt(type.toSpKey(), 5000);
        }

        return this.getSp().getInt(type.toSpKey(), 0);
    }

    /**
     * An empty value is ignored, so an existing entry is never overwritten with blank.
     */
    public void put(String key, String v) {
        if (TextUtils.isEmpty(v)) return;
        this.getSp().edit().putString(key, v).apply();
    }

    /**
     * Suffixes joined onto a type's key by spKey to name its show-tracking entries.
     */
    private String sp_showDate = "show_date";
    private String defaultDate = "2024-06-15";
    private String sp_isShow = "is_show";
    private String sp_lastRuleUpdateTime = "last_rule_update_time";
    /**
     * Charge total reported to callers when the server call fails or returns no positive amount.
     */
    private Double defaultSumMoney = -1d;

    /**
     * Raw server config JSON for each condition type, filled only by wechatEnterprise; all are
     * empty until it succeeds.
     */
    private String loginRuleJson = "";
    private String enterRuleJson = "";
    private String levelUpRuleJson = "";
    private String payRuleJson = "";
    private String currentRuleJson = "";

    /**
     * Copies the matching in-memory JSON into currentRuleJson. Any type not listed leaves the
     * previous value in place.
     */
    public void setCurrentShowActivityRuleJson(SDKConfigType type) {
        switch(type){
            case LOGIN:
                currentRuleJson = loginRuleJson;
                break;
            case ENTER_GAME:
                currentRuleJson = enterRuleJson;
                break;
            case LEVEL_UP:
                currentRuleJson = levelUpRuleJson;
                break;
            case PAY_SUCCESS:
                currentRuleJson = payRuleJson;
                break;
        }
    }

    /**
     * Appends the suffix to the type's key with an underscore, so LOGIN with sp_showDate becomes
     * LOGIN's key plus "_show_date".
     */
    private String spKey(SDKConfigType type, String ruleTypeKey){
        return type.toSpKey() + "_" + ruleTypeKey;
    }

    /**
     * Reads the rule JSON that wechatEnterprise stored under the type's plain key; returns "" when
     * no rule has been received.
     */
    private String getRuleJson(SDKConfigType type){
        return this.getSp().getString(type.toSpKey(), "");
    }

    /**
     * The result starts as isPass. Frequency 1 shows once per rule version, frequency 2 always
     * shows, and frequency 3 shows at most once per calendar day. For any other frequency, isPass
     * is returned unchanged.
     */
    private boolean isShow(SDKConfigType type, SySDKConfigRule rule, boolean isPass,String parmas){
        boolean flag = isPass;

        long ruleStartStamp = Utils.SyDate.time2Stamp(rule.getEffectiveTimeBegin());
        long ruleEndStamp = Utils.SyDate.time2Stamp(rule.getEffectiveTimeEnd());

        long currentStamp = System.currentTimeMillis() / 1000;

        // The effective window is enforced only when neither stamp equals 1719763200. Outside the
        // window the result is false, whatever the frequency. Stamps are in seconds, matching
        // currentStamp.
        if(ruleStartStamp != 1719763200 && ruleEndStamp != 1719763200){
            // 在指定时间内可以展示
            if(currentStamp < ruleStartStamp || currentStamp > ruleEndStamp)
                return false;
        }

        if(rule.getShowFrequency()==1){
            //一直仅一次 更新时间肯定不一样
            String showLastRuleUpdateTime = this.getSp().getString(spKey(type, sp_lastRuleUpdateTime),"");
            // A changed lastRuleUpdateTime means the rule was reissued. The earlier show record is
            // then cleared and the prompt may show again. An equal value means this version has
            // already been shown.
            if(!showLastRuleUpdateTime.equals(rule.getLastRuleUpdateTime())){
                flag = true;
                this.clearShowInfo2SP(type);
            }else{
               flag = false;
            }
        }else if(2 == rule.getShowFrequency()){
            //每天一次
            flag = true;
        }else if(3 == rule.getShowFrequency()){
            try{
                //每天最多显示一次
                String showDate = this.getSp().getString(spKey(type, sp_showDate),this.defaultDate);
                flag = !Utils.SyDate.isToday(showDate);
            }catch (Exception e){
                Log.e(TAG,parmas + e);
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Resets the type's show flag, date and version, so the next frequency check treats the rule
     * as never shown.
     */
    private void clearShowInfo2SP(SDKConfigType type){
        SharedPreferences.Editor editor = this.getSp().edit();
        editor.putBoolean(spKey(type, sp_isShow), false);
        editor.putString(spKey(type, sp_showDate), "");
        editor.putString(spKey(type, sp_lastRuleUpdateTime), "");

        editor.apply();
    }

    /**
     * Records today's date and the rule version. This makes frequency 1 and 3 refuse the next
     * check until the version or the day changes.
     */
    private void saveShowInfo2SP(SDKConfigType type,String lastRuleUpdateTime){
        String today = Utils.date().formatDay();
        SharedPreferences.Editor editor = this.getSp().edit();
        editor.putBoolean(spKey(type, sp_isShow), true);
        editor.putString(spKey(type, sp_showDate), today);
        editor.putString(spKey(type, sp_lastRuleUpdateTime), TextUtils.isEmpty(lastRuleUpdateTime)?"":lastRuleUpdateTime);

        editor.apply();
    }

    /**
     * passRegisterDay is used only for target user 1. For target user 2, registerMinutes must lie
     * within the begin/end range that wechatEnterprise stored after multiplying the server days by
     * 60. For example, days 1 to 3 give 60 to 180, so 100 passes. Any other target user leaves
     * result false before isShow.
     */
    public boolean checkLoginCorpWechat(boolean passRegisterDay) {
        String ruleJson = getRuleJson(SDKConfigType.LOGIN);
        if (TextUtils.isEmpty(ruleJson)) {
            return false;
        }
        boolean result = false;
        SySDKConfigRule configRule = SyGlobalUtils.syUtil().gson().from(ruleJson, SySDKConfigRule.class);
        if (configRule.getStatus() == 0) {
            return false;
        }

        Integer targetUser = configRule.getTargetUser();
        if (targetUser == 2) {
            if(configRule.getRegisterMinutes() < configRule.getRegisterDayBegin() || configRule.getRegisterMinutes() > configRule.getRegisterDayEnd()){
                return false;
            }
            result = true;
        }else if(targetUser == 1){
            if(passRegisterDay){
                // Users who pass the register-day check still see the prompt only when
                // newly-registered display is 1.
                result = configRule.getNewlyRegistedDisplay()==1;
                if(!result){
                    return false;
                }
            }else{
                result = true;
            }
        }

        boolean show = this.isShow(SDKConfigType.LOGIN, configRule, result, "checkLoginCorpWechat: the day pase isError-->");

        if(show){
            this.saveShowInfo2SP(SDKConfigType.LOGIN, configRule.getLastRuleUpdateTime());
        }

        return show;
    }

    /**
     * The level is checked against the threshold before status, so a low level returns false for
     * both an enabled and a disabled rule. A level-up prompt never relies on isPass, so
     * frequencies outside 1 to 3 yield false.
     */
    public boolean checkLevleUpCorpWechat(Integer currLevel){
        String ruleJson = getRuleJson(SDKConfigType.LEVEL_UP);
        if (TextUtils.isEmpty(ruleJson)) {
            return false;
        }

        SySDKConfigRule configRule = SyGlobalUtils.syUtil().gson().from(ruleJson, SySDKConfigRule.class);
        if (currLevel < configRule.getThreshold()) {
            return false;
        }

        if (configRule.getStatus() == 0) {
            return false;
        }

        boolean show = this.isShow(SDKConfigType.LEVEL_UP, configRule, false, "checkLevleUpCorpWechat: the today pase isError-->");

        if(show){
            this.saveShowInfo2SP(SDKConfigType.LEVEL_UP, configRule.getLastRuleUpdateTime());
        }

        return show;
    }

    /**
     * Unlike the other checks, this records nothing. The show is recorded in
     * checkPaySuccessCorpWechatSecond once the charge threshold is met.
     */
    public boolean checkPaySuccessCorpWechatFirst(){
        String ruleJson = getRuleJson(SDKConfigType.PAY_SUCCESS);
        if (TextUtils.isEmpty(ruleJson)) {
            return false;
        }

        SySDKConfigRule configRule = SyGlobalUtils.syUtil().gson().from(ruleJson, SySDKConfigRule.class);

        if (configRule.getStatus() == 0) {
            return false;
        }

        boolean show = this.isShow(SDKConfigType.PAY_SUCCESS, configRule, true, "checkLoginCorpWechat: the day pase isError-->");

        return show;
    }

    /**
     * The callback is called exactly once. It receives the server total when ret is 1 and the
     * total is positive, and defaultSumMoney (-1) in every other case, including failure. A total
     * of 0 therefore reports -1.
     */
    public void getUserChargeSumMoney(String userId, SDKInterfaceCallback<Double> sdkInterfaceCallback){
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("userId", userId);
        String sign = Utils.wechatEnterPirseSign(signMap);
        SyGlobalUtils.syUtil().http().sy().wechatEnterpriseChargeSum(userId, sign).enqueue(new EntityCallback<SyResp<Double>>() {
            @Override
            public void onFailure(Call<SyResp<Double>> call, Throwable e) {
                super.onFailure(call, e);
                sdkInterfaceCallback.done(defaultSumMoney);
            }

            @Override
            public void onResponse(SyResp<Double> resp) throws Exception {
                Log.w(TAG, "getUserChargeSumMoney: " + utilFactory.gson().toJson(resp));
                if(resp.getRet() == 1){
                    double ret = resp.getContent();
                    if(ret>0){
                        sdkInterfaceCallback.done(ret);
                    }else{
                        sdkInterfaceCallback.done(defaultSumMoney);
                    }
                }else{
                    sdkInterfaceCallback.done(defaultSumMoney);
                }
            }

        });
    }

    /**
     * Passes when the threshold is at most the charge. For example, threshold 100 with charge 128
     * is true and the show is saved. A -1 from getUserChargeSumMoney passes only when the
     * threshold is at most -1.
     */
    public boolean checkPaySuccessCorpWechatSecond(double chargeMoney){
        String ruleJson = getRuleJson(SDKConfigType.PAY_SUCCESS);
        boolean result = false;
        SySDKConfigRule configRule = SyGlobalUtils.syUtil().gson().from(ruleJson, SySDKConfigRule.class);
        result = configRule.getThreshold() <= chargeMoney;

        if(result){
            this.saveShowInfo2SP(SDKConfigType.PAY_SUCCESS, configRule.getLastRuleUpdateTime());
        }

        return result;
    }

    /**
     * The request is signed over appkey and user_id. On success, each config entry is written
     * under its condition type's key and the callback gets true. A null config list gives false.
     */
    public void wechatEnterprise(final String userId,final SDKInterfaceCallback<Boolean> sdkInterfaceCallback){
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("appkey", utilFactory.base().appKey());
        signMap.put("user_id", userId);
        String sign = Utils.wechatEnterPirseSign(signMap);

        Log.w(TAG, "wechatEnterprise:---> " + utilFactory.base().appKey() + "-->" + userId + "-->" + sign);

        SyGlobalUtils.syUtil().http().sy().wechatEnterpriseSDKConfig(utilFactory.base().appKey(), userId, sign).enqueue(new EntityCallback<SyResp<WeChatEnterpriseConfigResp>>() {
            @Override
            public void onFailure(Call<SyResp<WeChatEnterpriseConfigResp>> call, Throwable e) {
                super.onFailure(call, e);
                sdkInterfaceCallback.done(false);
            }

            @Override
            public void onResponse(SyResp<WeChatEnterpriseConfigResp> resp) throws Exception {
                if (1 == resp.getRet()) {
                    Log.w(TAG, "onResponse: " + new Gson().toJson(resp.getContent()));
                    WeChatEnterpriseConfigResp resp1 = resp.getContent();
                    List<WeChatEnterpriseConfigResp.ConfigsBean> result = resp1.getConfigs();
                    if (result != null) {
                        Log.w(TAG, "register_minutes: " + resp1.getRegisterMinutes());
                        List<WeChatEnterpriseConfigResp.ConfigsBean> configs = resp1.getConfigs();
                        int registerMinutes = resp1.getRegisterMinutes();
                        // 同一个规则对象在各条配置间复用
                        SySDKConfigRule rule = new SySDKConfigRule();
                        for (int i = 0; i < configs.size(); i++) {
                            WeChatEnterpriseConfigResp.ConfigsBean configsBean = configs.get(i);
                            rule.setConditionType(configsBean.getConditionType())
                                    .setStatus(configsBean.getStatus())
                                    .setThreshold(configsBean.getThreshold())
                                    .setShowFrequency(configsBean.getShowFrequency())
                                    .setRegisterMinutes(registerMinutes)
                                    .setEffectiveTimeBegin(configsBean.getEffectiveTimeBegin())
                                    .setEffectiveTimeEnd(configsBean.getEffectiveTimeEnd())
                                    .setLastRuleUpdateTime(TextUtils.isEmpty(configsBean.getLastRuleUpdateTime()) ? defaultDate : configsBean.getLastRuleUpdateTime());

                            SharedPreferences.Editor edit = getSp().edit();
                            // This JSON is built before the case-specific setters run. Level-up
                            // and payment entries store the rule as it stands at this point.
                            String json = SyGlobalUtils.syUtil().toJson(rule);
                            switch (configsBean.getConditionType()) {
                                case 1:
                                    // 登录
                                    loginRuleJson = SyGlobalUtils.syUtil().toJson(configsBean);
                                    rule.setTargetUser(configsBean.getTargetUser());
                                    rule.setNewlyRegistedDisplay(configsBean.getNewlyRegisteredDisplayed());
                                    // 体调整后的注册时间存入，务必*60
                                    int begin = configsBean.getRegisteredDayBegin() * 60;
                                    int end = configsBean.getRegisteredDayEnd() * 60;
                                    Log.e(TAG, "LOGIN_RULE: " + begin + "--->" + end);
                                    rule.setRegisterDayBegin(begin);
                                    rule.setRegisterDayEnd(end);
                                    String loginRuleJson = SyGlobalUtils.syUtil().toJson(rule);
                                    Log.w(TAG, "LOGIN_RULE: " + loginRuleJson);
                                    edit.putString(SDKConfigType.LOGIN.toSpKey(), loginRuleJson);
                                    break;
                                case 2:
                                    // 进游戏时长
                                    int threshold = configsBean.getThreshold();
                                    enterRuleJson = SyGlobalUtils.syUtil().toJson(configsBean);
                                    // Seconds are stored as milliseconds, so a threshold of 30
                                    // becomes 30000. getInt later reads this in place of its 5000
                                    // default.
                                    edit.putInt(SDKConfigType.ENTER_GAME.toSpKey(), threshold * 1000);
                                    Log.w(TAG, "LOGIN_ENTER: " + json);
                                    break;
                                case 3:
                                    // 等级
                                    levelUpRuleJson = SyGlobalUtils.syUtil().toJson(configsBean);
                                    edit.putString(SDKConfigType.LEVEL_UP.toSpKey(), json);
                                    Log.w(TAG, "LOGIN_LEVLE: " + json);
                                    break;
                                case 4:
                                    // 支付
                                    payRuleJson = SyGlobalUtils.syUtil().toJson(configsBean);
                                    edit.putString(SDKConfigType.PAY_SUCCESS.toSpKey(), json);
                                    Log.w(TAG, "LOGIN_PAY: " + json);
                                    break;
                            }
                            // Each config entry is applied separately, so the entries written
                            // before a parse error in a later entry are kept.
                            edit.apply();
                        }
                        sdkInterfaceCallback.done(true);
                    }else{
                        sdkInterfaceCallback.done(false);
                    }
                } else {
                    Log.e(TAG, "onResponse: 当前没规则");
                }
            }
        });
    }

}

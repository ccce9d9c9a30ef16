/*
 * Web fragment for third-party pages that, before the page loads, gives the JavaScript side the
 * voucher content, the game app key and, when a role is known, the role data as a SyWebRoleEntity.
 * It also creates a payment call proxy whose order state is checked two seconds after each resume.
 * SyHandler-annotated methods let the page record shown flash IDs and save a base64 image. webUrl
 * reads the URL that the container activity put in the arguments.
 */
package com.torritor.sy.sdk.core.web.third;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.pay.PayFragment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ThirdWebFragment extends WebFragment {


    /**
     * Created in loadBefore; the delayed call in onResume relies on it being set by then.
     */
    private PayFragment.PayCallApi payCallApi;

    @Override
    protected void loadBefore(SDKWebView webView, CallApi callApi) {
        // Installs the third-party web view client and gives it the same call API.
        webView.setWebViewClient(new SyThirdWebViewClient(webView, callApi));
        payCallApi = webView.create(PayFragment.PayCallApi.class);

        callApi.transferVoucherData(SyGlobalUtils.event().getVoucherContent());
        callApi.transferGameAppKey(SyGlobalUtils.syUtil().appKey());
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
        if (roleMessage != null) {
            SyWebRoleEntity roleEntity = new SyWebRoleEntity();
            String serverCreatedAt = "";
            // serverCreatedAt stays empty when the role has no creation time or the formatting
            // fails.
            Date serverCreatedTime = roleMessage.getServerCreatedTime();
            if (serverCreatedTime != null) {
                // A formatting failure is only logged. The chained call below sets this field
                // again with the same value.
                try {
                    serverCreatedAt = Utils.date(serverCreatedTime).format();
                    roleEntity.setServerCreatedAt(serverCreatedAt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // An empty result gives an empty list; otherwise the text is split on commas, so
                // a,b gives the list [a, b].
                String showFlashIdsResult = ListUtil.toString(SyGlobalUtils.event().getShowFlashIds(), "");
                List<String> show_flash_id = TextUtils.isEmpty(showFlashIdsResult)
                        ? Arrays.<String>asList() : Arrays.asList(showFlashIdsResult.split(","));
                Log.e("sy-web-view", "showFlashIdsResult: " + show_flash_id );
                // The later setServerCreatedAt in this chain sets the formatted date above again.
                roleEntity.setRoleId(roleMessage.getRoleId())
                        .setLevel(String.valueOf(roleMessage.getLevel()))
                        .setShowFlashId(show_flash_id)
                        .setUserId(roleMessage.getUserId())
                        .setRoleName(roleMessage.getRoleName())
                        .setGuild(roleMessage.getGuild())
                        .setServerId(roleMessage.getServerId())
                        .setServerName(roleMessage.getServerName())
                        .setBattlePower(roleMessage.getBattlePower())
                        .setTotalRecharge(roleMessage.getTotalRecharge())
                        .setTurnLevel(roleMessage.getTurnLevel())
                        .setServerCreatedAt(serverCreatedAt)
                        .setVipLevel(roleMessage.getVipLevel());
                Log.i("sy-web-view", "transferRoleInfo: " + GsonUtils.toJson(roleEntity));
                // If any step above throws, the error is only printed and no role data is sent.
                callApi.sendRoleMessage(roleEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SyGlobalUtils.event().cloudAppRegisterWeb(webView, requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fully qualified because SyHandler in this file names the bridge annotation imported
        // above.
        com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().postDelayed(
                () -> payCallApi.checkOrderState()
                , 2000);
    }

    /**
     * The annotation value is the handler name the page calls, and the raw string is passed on as
     * received.
     */
    @SyHandler("setActionFloatParams")
    public void setActionFloatParams(String floatViewParams) {
        Log.w("sy-web-view", "前端调用 setActionFloatParams: " + floatViewParams);
        SyGlobalUtils.event().setAlreadyShowFlashId(floatViewParams);
    }

    @Override
    protected String webUrl() {
        // ThirdApplicationContainerActivity stored the URL in the arguments as a serialized
        // String.
        return ActUtil.getSerializable(String.class, getArguments());
    }

    @SyHandler("registSaveImgFunction")
    public void savePictureToLocation(String base64Img) {
        SyGlobalUtils.syUtil().activity().downloadForPhoto(base64Img);
    }

    @SyHandler("registHiddenRedDotFunction")
    public void hiddenRedDot() {

    }
}

package com.welnorex.sdk.dialog;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.welnorex.WelnorexTest;
import com.welnorex.base.BaseInfo;
import com.welnorex.gather.connect.RyAPI;
import com.welnorex.sdk.floatView.FloatView;
import com.welnorex.sdk.widget.ControlCenter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs of the user centre (float window -> UserCenterDialog -> AccountDialog) and of
 * the login screen's forgotten password, each checked at the stand-in and at the next login.
 */
public class AccountDialogTest extends WelnorexTest {

    @Test
    public void aBoundPhoneLogsInByCodeAndResetsAForgottenPassword() {
        init();
        String uid = server.addAccount("bind01", "secret01");
        loginAs("bind01", "secret01", uid);
        click(openAccount(), "welnorex_tv_binding_phone");
        Fragment bind = shown("BindingPhoneDialog");
        type(bind, "welnorex_account_phone", "13800000002");
        click(bind, "welnorex_btn_get_code");
        toast("验证码已发送");
        type(bind, "welnorex_et_input_code", server.sms("13800000002"));
        click(bind, "welnorex_btn_bind_phone");
        toast("手机绑定成功");
        logout();

        Fragment login = openLogin();
        click(login, "welnorex_tv_phonelogin");
        view(login, "welnorex_cb_accept_agreement").performClick();
        type(login, "welnorex_phonenum_input", "13800000002");
        click(login, "welnorex_btn_getverificationcode");
        toast("发送验证码成功");
        type(login, "welnorex_verificationcode_input", server.sms("13800000002"));
        click(login, "welnorex_btn_login_phonenum");
        loggedIn(uid);
        logout();

        login = openLogin();
        click(login, "welnorex_login_forget_password");
        Fragment forget = shown("ForgetPsdDialog");
        type(forget, "welnorex_input_account", "bind01");
        type(forget, "welnorex_input_phone", "13800000002");
        click(forget, "welnorex_btn_get_code");
        toast("验证码发送成功");
        type(forget, "welnorex_et_input_code", server.sms("13800000002"));
        click(forget, "welnorex_btn_bind_phone");
        Fragment set = shown("SetPsdDialog");
        type(set, "welnorex_input_newpsd", "renewed01");
        type(set, "welnorex_input_newpsd_again", "renewed01");
        click(set, "welnorex_btn_set_psd");
        toast("密码重置成功");
        await(() -> !forget.isAdded());
        results.clear();
        view(login, "welnorex_cb_accept_agreement").performClick();
        click(login, "welnorex_tv_alreadyaccount");
        type(login, "welnorex_account_login_account", "bind01");
        type(login, "welnorex_account_login_password", "renewed01");
        click(login, "welnorex_btn_login_account");
        loggedIn(uid);
    }

    @Test
    public void theChangedPasswordIsTheOneTheNextLoginNeeds() {
        init();
        String uid = server.addAccount("change01", "secret01");
        loginAs("change01", "secret01", uid);
        click(openAccount(), "welnorex_change_psd");
        Fragment change = shown("UserCenterDialog");
        type(change, "welnorex_old_psd", "wrong001");
        type(change, "welnorex_new_psd", "changed01");
        type(change, "welnorex_again_new_psd", "changed02");
        click(change, "welnorex_btn_login_account");
        toast("您两次输入的密码不一致!");
        sleep(300);
        type(change, "welnorex_again_new_psd", "changed01");
        click(change, "welnorex_btn_login_account");
        toast("原密码错误");
        sleep(300);
        type(change, "welnorex_old_psd", "secret01");
        click(change, "welnorex_btn_login_account");
        toast("修改密码成功");
        logout();
        loginAs("change01", "changed01", uid);
    }

    @Test
    public void switchingAccountLogsOutAndLeadsBackToTheLogin() {
        init();
        String token = loginAs("switch01", "secret01");
        Fragment account = openAccount();
        click(account, "welnorex_tv_switch_acc");
        await(() -> results.contains("logout 8"));
        assertNull(server.sessionUser(token));
        assertFalse(account.isAdded() || fragment("UserCenterDialog") != null || FloatView.getInstance().isShowing());
        assertEquals("switch01", text(openLogin(), "welnorex_account_login_account"));
    }

    @Test
    public void switchingDuringTheAutoLoginOpensTheLoginBoxAndNoLoginFollows() {
        init();
        server.addAccount("auto01", "secret01");
        int logins = count("/sdk/index.php login");
        ControlCenter.getInstance().startAutoLogin(activity, "auto01", "secret01", false, "1");
        click(shown("SwiAccountLoadingDialog"), "welnorex_btn_swi_account");
        shown("LoginDialog");
        sleep(3000);
        idle();
        assertTrue(fragment("LoginDialog") != null && count("/sdk/index.php login") == logins);
    }

    @Test
    public void deletingTheAccountNeedsItsNameAndRemovesItAtTheBackEnd() {
        init();
        loginAs("delete01", "secret01");
        click(openAccount(), "welnorex_tv_del_account");
        Fragment delete = shown("logdialog");
        type(delete, "welnorex_dialog_et_del_account", "delete02");
        click(delete, "welnorex_btn_del_acc");
        toast("输入账号与登录账号不一致，请检查输入账号是否正确");
        type(delete, "welnorex_dialog_et_del_account", "delete01");
        click(delete, "welnorex_btn_del_acc");
        await(() -> results.contains("logout 8"));
        assertEquals("账号删除成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Fragment login = openLogin();
        view(login, "welnorex_cb_accept_agreement").performClick();
        click(login, "welnorex_tv_alreadyaccount");
        type(login, "welnorex_account_login_account", "delete01");
        type(login, "welnorex_account_login_password", "secret01");
        click(login, "welnorex_btn_login_account");
        toast("账号不存在");
    }

    @Test
    public void aRecreatedDeleteDialogClosesOverTheRestoredAccountDialog() {
        init();
        loginAs("delete03", "secret01");
        click(openAccount(), "welnorex_tv_del_account");
        shown("logdialog");
        activity = controller.recreate().get();
        idle();
        assertNull(fragment("logdialog"));
        assertTrue(fragment("UserCenterDialog").isAdded());
    }

    @Test
    public void theRealNameFormMarksTheAccountForTheNextLogin() {
        init();
        String uid = server.addAccount("name01", "secret01");
        loginAs("name01", "secret01", uid);
        Fragment account = openAccount();
        click(account, "welnorex_tv_registration");
        Fragment form = shown("fcmdialog");
        type(form, "welnorex_et_authentication", "张三");
        type(form, "welnorex_et_input_id", "11010119900307");
        click(form, "welnorex_btn_submit");
        toast("姓名或身份证号有误");
        type(form, "welnorex_et_input_id", "110101199003077777");
        click(form, "welnorex_btn_submit");
        toast("认证成功");
        assertEquals(View.GONE, view(account, "welnorex_tv_registration").getVisibility());
        logout();
        BaseInfo.gSessionObj = null;
        loginAs("name01", "secret01", uid);
        assertEquals("1", BaseInfo.gSessionObj.getFcm());
    }

    @Test
    public void customerServiceShowsTheBackEndsContacts() {
        init();
        loginAs("service01", "secret01");
        click(tapFloat("UserCenterDialog"), "welnorex_tv_customer_service");
        Fragment service = shown("ContactCustomerServicesDialog");
        await(() -> view(service, "welnorex_tv_add_qq_group").getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(service, "welnorex_tv_add_qq").getVisibility());
        click(service, "welnorex_tv_call_phone");
        assertEquals("tel:4008001234", shadowOf(activity).getNextStartedActivity().getDataString());
        click(service, "welnorex_tvcontact_online");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.base + "/kf.html", web.getStringExtra("url"));
        assertEquals("1", web.getStringExtra("url_type"));
    }

    @Test
    public void theAgreementAndNoticeBeforeLoginDialogsOpenTheirPagesAndTheNoticeLeadsToTheLogin() {
        init();
        ZuixinXieyiDialog agreement = new ZuixinXieyiDialog();
        boolean[] agreed = {false};
        agreement.setOnButtonClickListener(new ZuixinXieyiDialog.OnButtonClickListener() {
            public void onLeftButtonClick() {
            }

            public void onRightButtonClick() {
                agreed[0] = true;
            }
        });
        agreement.show(activity.getFragmentManager(), "ZuixinXieyiDialog");
        shown("ZuixinXieyiDialog");
        click(agreement, "welnorex_tv_yonghuxieyi");
        assertEquals(server.base + "/yonghu.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        click(agreement, "welnorex_tv_yinsixieyi");
        assertEquals(server.base + "/ys.php", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        click(agreement, "welnorex_tv_dialog_right");
        assertTrue(agreed[0] && !agreement.isAdded());

        com.welnorex.gather.connect.ConnectSDK.getInstance().isToLogin = true;
        sleep(500);
        NoticeBeforeLoginDialog notice = new NoticeBeforeLoginDialog();
        notice.show(activity.getFragmentManager(), server.base + "/notice/1.html");
        shown(server.base + "/notice/1.html");
        assertEquals(server.base + "/notice/1.html",
                shadowOf((android.webkit.WebView) view(notice, "welnorex_webview_notice")).getLastLoadedUrl());
        click(notice, "welnorex_iv_close_dia");
        shown("LoginDialog");
    }

    private void logout() {
        RyAPI.getInstance().logout(activity);
        await(() -> results.contains("logout 8"));
        results.clear();
    }
}

package com.welnorex.sdk.login;

import android.app.Fragment;

import com.welnorex.WelnorexTest;
import com.welnorex.base.BaseInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginByPhoneNunViewTest extends WelnorexTest {

    @Test
    public void theTextedCodeLogsInANewAccountAndAWrongCodeIsRefused() {
        init();
        Fragment login = openLogin();
        click(login, "welnorex_tv_phonelogin");
        click(login, "welnorex_btn_login_phonenum");
        toast("请先认真阅读并同意用户协议和隐私协议");
        view(login, "welnorex_cb_accept_agreement").performClick();
        type(login, "welnorex_phonenum_input", "13800000001");
        click(login, "welnorex_btn_getverificationcode");
        await(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.sms("13800000001");
        type(login, "welnorex_verificationcode_input", code.equals("000000") ? "000001" : "000000");
        click(login, "welnorex_btn_login_phonenum");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.stream().noneMatch(r -> r.startsWith("login ")));
        type(login, "welnorex_verificationcode_input", code);
        click(login, "welnorex_btn_login_phonenum");
        String token = loggedIn(null);
        assertEquals(BaseInfo.gSessionObj.getUname(), server.sessionUser(token));
        assertEquals(1, BaseInfo.gSessionObj.getReg());
    }
}

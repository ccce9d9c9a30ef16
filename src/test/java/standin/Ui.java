package standin;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.welnorex.sdk.floatView.FloatView;
import com.welnorex.utils.Utils;

import java.util.function.Supplier;

import standin.welnorex.WelnorexServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps on the screens the app shows: waiting for the main looper and the stand-ins, and the
 * welnorex SDK's privacy, permission and login screens.
 */
public final class Ui {
    private Ui() {
    }

    /** welnorex init on this activity: the privacy text agreed and the permissions answered */
    public static void agreeWelnorexPrivacy(Activity activity) {
        click(await(() -> fragment(activity, "温馨提示")), "welnorex_tv_webdialog_right");
        Fragment permissions = await(() -> activity.getFragmentManager().findFragmentByTag("welnorex_permissions"));
        permissions.onRequestPermissionsResult(1001, new String[]{"android.permission.READ_PHONE_STATE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
    }

    /**
     * an account at the welnorex stand-in, logged in through the LoginDialog that openLogin opens
     * (the SDK drops a login within 500 ms of the last one); returns its user id
     */
    public static String welnorexLogin(Activity activity, Runnable openLogin, String uname, String pwd) {
        String uid = WelnorexServer.point().addAccount(uname, pwd);
        sleep(500);
        openLogin.run();
        Fragment login = await(() -> fragment(activity, "LoginDialog"));
        click(login, "welnorex_tv_alreadyaccount");
        ((EditText) view(login, "welnorex_account_login_account")).setText(uname);
        ((EditText) view(login, "welnorex_account_login_password")).setText(pwd);
        view(login, "welnorex_cb_accept_agreement").performClick();
        click(login, "welnorex_btn_login_account");
        return uid;
    }

    /** taps the float window (a shrunk one grows at the first tap) until the dialog it opens shows */
    public static Fragment tapFloat(Activity activity, String opens) {
        View icon = FloatView.getInstance().getContentView().findViewById(Utils.addRInfo("id", "img_floaindows"));
        for (int i = 0; i < 2 && fragment(activity, opens) == null; i++) {
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
                idle();
            }
        }
        return await(() -> fragment(activity, opens));
    }

    public static Fragment fragment(Activity activity, String tag) {
        Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
        return f != null && f.isResumed() ? f : null;
    }

    public static View view(Fragment f, String id) {
        return f.getView().findViewById(Utils.addRInfo("id", id));
    }

    public static void click(Fragment f, String id) {
        view(f, id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** idles the main looper until the condition holds (non-null, or true) */
    public static <T> T await(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            sleep(10);
        }
        throw new AssertionError("timed out");
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

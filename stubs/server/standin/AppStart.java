package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start on its host here, Robolectric (start.sh runs it): the stand-in servers of
 * stubs/ on loopback, then the app as Android runs it, the manifest's Application, then its launcher
 * activity (with -Dapp.start=demo the SDK demo activity). It prints the visible text of the screen
 * and writes target/screen.png. While a class the manifest names is missing, it says which, and fails.
 */
@RunWith(AppStart.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static final String MANIFEST = "src/main/AndroidManifest.xml";

    @Test
    public void start() throws Exception {
        Class<? extends Activity> launcher = Class.forName(launcher()).asSubclass(Activity.class);
        // the sy SDK's own switch: no network probe of outside hosts from this machine
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("sy_check_net_switch", "false");
        // the sy protocol screens' agreements: the sy stand-in's pages
        standin.sy.SyStandIn.pointAgreements(app);
        Robolectric.buildActivity(launcher, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + launcher.getName());
        StringBuilder text = new StringBuilder();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) visibleText(window, text);
        System.out.print(text);
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    static void visibleText(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) visibleText(group.getChildAt(i), out);
        }
    }

    static Bitmap screenshot() {
        View first = WindowManagerGlobal.getInstance().getWindowViews().get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, first.getWidth()), Math.max(1, first.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** The launcher activity: the first MAIN/LAUNCHER entry, or with app.start=demo the one of the demo's package. */
    static String launcher() throws Exception {
        String wanted = System.getProperty("app.start", "game");
        NodeList activities = manifest().getElementsByTagName("activity");
        String first = null;
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            NodeList categories = activity.getElementsByTagName("category");
            if (categories.getLength() == 0 || !((Element) categories.item(0)).getAttribute("android:name").endsWith("LAUNCHER")) continue;
            String name = activity.getAttribute("android:name");
            if (first == null) first = name;
            if (wanted.equals("demo") && name.startsWith("com.lanneza.")) return name;
        }
        return first;
    }

    static Element manifest() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(MANIFEST)).getDocumentElement();
    }

    /** Says which class the start needs and the build does not hold yet, else runs the app. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        public void run(RunNotifier notifier) {
            try {
                String application = ((Element) manifest().getElementsByTagName("application").item(0)).getAttribute("android:name");
                for (String name : new String[]{application, launcher()}) {
                    try {
                        Class.forName(name, false, getClass().getClassLoader());
                    } catch (ClassNotFoundException e) {
                        System.out.println("missing class: " + name);
                        notifier.fireTestFailure(new Failure(getDescription(), e));
                        return;
                    }
                }
            } catch (Exception e) {
                notifier.fireTestFailure(new Failure(getDescription(), e));
                return;
            }
            super.run(notifier);
        }
    }
}

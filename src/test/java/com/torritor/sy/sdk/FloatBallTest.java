package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonParser;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.wx.fx.sdk.R;

import org.junit.Test;

import java.time.Duration;

/**
 * The float ball on the game's screen.
 */
public class FloatBallTest extends SyTest {

    static void touch(ActionFloatView ball, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        ball.dispatchTouchEvent(event);
        event.recycle();
    }

    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    @Test
    public void theBallShowsDocksOpensItsPageAndShowsItsBubbleOncePerDay() throws Exception {
        server.operate("float/bubble", JsonParser.parseString("{\"float_bubble_list\":[{\"id\":3,\"name\":\"福利\",\"text\":\"领福利啦\","
                + "\"text_color\":\"#FFFFFF\",\"bg_color\":\"#FF5722\",\"count\":1,\"single_time\":10,\"interval_time\":5,\"updated_at\":\"1\"}]}")
                .getAsJsonObject());
        try {
            start();
            login();
            sdk.floatPopupShow(game);
            ActionFloatView ball = ActionFloatView.Single.INSTANCE.getFloatView();
            View inner = ball.findViewById(R.id.sy_float_container);
            assertNotNull(ball.getParent());
            idle(1000);
            assertTrue(ball.isSide);
            assertEquals(-24f, inner.getTranslationX(), 0);
            assertEquals(-136, ActionFloatView.Single.INSTANCE.getParams().x);
            waitFor(() -> ball.getAirConfig().isShow());

            touch(ball, MotionEvent.ACTION_DOWN, 10, 200);
            touch(ball, MotionEvent.ACTION_UP, 10, 200);
            assertEquals(server.url() + "/web/h5sdk/floatWindow", pageUrl(started()));
            waitFor(() -> !server.received("/sy/api/float/click").isEmpty());
            idle(200);
            assertFalse(ball.getAirConfig().isShow());

            touch(ball, MotionEvent.ACTION_DOWN, 10, 200);
            touch(ball, MotionEvent.ACTION_MOVE, 200, 100);
            touch(ball, MotionEvent.ACTION_UP, 200, 100);
            idle(3000);
            assertEquals(24f, inner.getTranslationX(), 0);
            assertEquals(160, ActionFloatView.Single.INSTANCE.getParams().x);
            touch(ball, MotionEvent.ACTION_DOWN, 300, 100);
            touch(ball, MotionEvent.ACTION_MOVE, 100, 100);
            touch(ball, MotionEvent.ACTION_UP, 100, 100);
            idle(1000);
            touch(ball, MotionEvent.ACTION_DOWN, 100, 100);
            idle(2000);
            assertEquals(0f, inner.getTranslationX(), 0);
            touch(ball, MotionEvent.ACTION_UP, 100, 100);
            idle(3000);
            assertEquals(-24f, inner.getTranslationX(), 0);
            idle(15000);
            assertFalse(ball.getAirConfig().isShow());

            sdk.floatPopupDismiss();
            assertNull(ball.getParent());
        } finally {
            server.operate("float/bubble", null);
        }
    }
}

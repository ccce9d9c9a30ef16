/*
 * Wraps an Android Handler so that each posted task runs inside SyHandlerRunnableProxy. The proxy
 * records the poster's stack and reports any exception to the global event handler with that
 * stack, instead of letting it escape. A handler can come from the current thread, a given looper,
 * the main looper, or a new HandlerThread via Builder; only in the last case do quit and the alive
 * checks act on a real thread. Each queued proxy is kept in a weak map under its original
 * runnable, so removeCallbacks can cancel the proxy when given the original.
 */
package com.torritor.sy.sdk.core.utils.sync;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * <p>Description:  handler 包装类 </p>
 */
public class SyHandler {


    private final Handler handler;
    /**
     * Weak keys let an entry vanish once nothing else holds the original runnable, and the weak
     * value lets the proxy be collected after the queue releases it. The map is synchronized
     * because posts and removals can come from any thread.
     */
    private final Map<Runnable, WeakReference<Runnable>> runnableMap = Collections.synchronizedMap(new WeakHashMap<Runnable, WeakReference<Runnable>>());

    private HandlerThread handlerThread;

    public SyHandler(Handler handler) {
        this.handler = handler;
    }

    public SyHandler(Handler handler, HandlerThread thread) {
        this.handler = handler;
        this.handlerThread = thread;
    }

    /**
     * 获得本线程的handler
     *
     * @return 本线程 handler
     */
    public static SyHandler get() {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that already has one.
        return new SyHandler(new Handler());
    }


    /**
     * 获得looper的handler
     *
     * @return looper 对应的 handler
     */
    public static SyHandler get(Looper looper) {
        return new SyHandler(new Handler(looper));
    }

    /**
     * 获取一个弱runnable
     */
    private Runnable getRunnable(Runnable runnable) {
        WeakReference<Runnable> runnableWeakReference = runnableMap.get(runnable);
        if (runnableWeakReference != null) {
            // Returns null if the runnable was never queued through this wrapper or its proxy has
            // been collected.
            return runnableWeakReference.get();
        }
        return null;
    }

    /**
     * 获得UI线程的handler
     *
     * @return ui handler
     */
    public static SyHandler getUi() {
        return new SyHandler(new Handler(Looper.getMainLooper()));
    }

    /**
     * 构建runnable
     *
     * @param runnable origin runnable
     * @return 替换之后的
     */
    private SyHandlerRunnableProxy makeRunnable(Runnable runnable) {
        SyHandlerRunnableProxy proxyRunnable = new SyHandlerRunnableProxy(runnable);
        // Posting the same runnable again replaces its entry, so removeCallbacks can reach only
        // the latest proxy.
        runnableMap.put(runnable, new WeakReference<>(proxyRunnable));
        return proxyRunnable;
    }


    public static String makeStackTraceMessage(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement stackTraceElement : stackTrace) {
            String o = stackTraceElement.getClassName();
            // Skips frames from this class, the platform, core Java and retrofit, leaving app
            // frames. Each kept frame renders as, for example, com.app.Foo.bar(Foo.java#bar:42).
            if (!o.startsWith(SyHandler.class.getName())
                    && !o.startsWith("android")
                    && !o.startsWith("com.android")
                    && !o.startsWith("java.")
                    && !o.startsWith("dalvik.system")
                    && !o.startsWith("retrofit")) {
                String sb1 = o + "." +
                        stackTraceElement.getMethodName() +
                        "(" +
                        stackTraceElement.getFileName() +
                        "#" +
                        stackTraceElement.getMethodName() +
                        ":" +
                        stackTraceElement.getLineNumber() +
                        ")\n";
                sb.append(sb1);
            }
        }
        return sb.toString();
    }

    // region 实现 Handle

    /**
     * 创建一个新的线程
     *
     * @param tag 线程的标识
     * @return 获得一个线程的heandler
     */
    public static SyHandler newThread(String tag) {
        return new Builder(tag).buildAndStart();
    }

    /**
     * 创建一个的线程构造器
     *
     * @param tag 线程的tag
     * @return 创建线程
     */
    public static Builder newThreadBuilder(String tag) {
        return new Builder(tag);
    }

    public boolean isAlive() {
        // A handler without its own HandlerThread always counts as alive and never as interrupted.
        return null == handlerThread || handlerThread.isAlive();
    }

    public boolean isInterrupted() {
        return null != handlerThread && handlerThread.isInterrupted();
    }

    public boolean isSameThread() {
        Thread thread = this.handler.getLooper().getThread();
        return thread == Thread.currentThread() || thread.getId() == Thread.currentThread().getId();
    }

    public final void post(Runnable runnable) {
        if (isSameThread()) {
            // On the handler's own thread the task runs synchronously before post returns. It is
            // not recorded in the map, so removeCallbacks cannot cancel it.
            new SyHandlerRunnableProxy(runnable).run();
        } else {
            this.handler.post(makeRunnable(runnable));
        }
    }

    public final void post(String tip, Runnable runnable) {
        if (isSameThread()) {
            SyHandlerRunnableProxy runnableProxy = new SyHandlerRunnableProxy(runnable);
            runnableProxy.setTip(tip);
            runnableProxy.run();
        } else {
            SyHandlerRunnableProxy runnableProxy = makeRunnable(runnable);
            runnableProxy.setTip(tip);
            this.handler.post(runnableProxy);
        }
    }

    /**
     * Unlike post, postAtTime and postDelayed always queue, even when called on the handler's own
     * thread.
     */
    public final boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return this.handler.postAtTime(makeRunnable(runnable), uptimeMillis);
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return this.handler.postDelayed(makeRunnable(runnable), delayMillis);
    }

    /**
     * Does nothing for handlers without their own thread. quit discards pending messages, while
     * quitSafely still delivers those already due.
     */
    public final void quit() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    public final void quitSafely() {
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }


    public final void removeCallbacks(Runnable runnable) {
        Runnable runnable1 = getRunnable(runnable);
        this.handler.removeCallbacks(runnable1);
    }

    public final void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public final void removeMessages(int what, Object object) {
        this.handler.removeMessages(what, object);
    }
    // endregion

    public static class Builder {

        private final HandlerThread thread;

        public Builder(String tag) {
            thread = new HandlerThread(tag);
        }

        /**
         * The thread must be started before getLooper, which blocks until the new thread's looper
         * is ready.
         */
        public SyHandler buildAndStart() {
            thread.start();
            return new SyHandler(new Handler(thread.getLooper()), thread);
        }

        /**
         * Call this before buildAndStart, because Thread.setDaemon throws once the thread is
         * running.
         */
        public Builder setDaemon(boolean daemon) {
            thread.setDaemon(daemon);
            return this;
        }

    }


    public static class SyHandlerRunnableProxy implements Runnable {
        public final static String TAG = "sy-handler";

        public final static String META_DATA_PRINT_HANDLER_STACK = "SY_HANDLER_PRINT_STACK";

        /**
         * handler.post(runnable) 调用者的堆栈
         */
        private final StackTraceElement[] stackTrace;

        /**
         * 提示
         */
        private String tip;

        /**
         * handler 任务
         */
        private final Runnable runnable;

        /**
         * 在创建时候获取 父类的堆栈
         *
         * @param runnable runnable
         */
        public SyHandlerRunnableProxy(Runnable runnable) {
            this.runnable = runnable;
            Thread currentThread = Thread.currentThread();
            // Captured in the constructor, which runs on the posting thread, so the trace shows
            // who posted the task rather than where it runs.
            this.stackTrace = currentThread.getStackTrace();
        }

        /**
         * 打印堆栈
         */
        public void printStack() {
            StringBuilder sb1 = new StringBuilder();
            sb1.append("post handler run task stackTrace:\n");
            if (!TextUtils.isEmpty(tip)) {
                sb1.append("Tip:").append(tip).append("\n");
            }
            sb1.append(makeStackTraceMessage(this.stackTrace));
            Log.v(TAG, sb1.toString());
        }

        @Override
        public void run() {

            try {
                this.runnable.run();
            } catch (Exception e) {
                SyHandlerException e1 = new SyHandlerException(e);
                e1.setStackTrace(this.stackTrace);
                e1.printStackTrace();
                SyGlobalUtils.event().throwErr(e1);
            } finally {
                // Checked in finally, so when the metadata value is the string true, the posting
                // stack is printed after every run, whether it failed or not.
                String metaData = SyGlobalUtils.syUtil().getMetaData(META_DATA_PRINT_HANDLER_STACK, "false");
                if ("true".equals(metaData)) {
                    printStack();
                }
            }
        }

        /**
         * 设置提示文本
         *
         * @param tip 提示
         * @return off
         */
        public SyHandlerRunnableProxy setTip(String tip) {
            this.tip = tip;
            return this;
        }
    }
}

/*
 * Singleton entry point that hands out request builders: a GET builder, an empty POST builder, or
 * POST builders preset to the game or payment base URL.
 */
package com.welnorex.sdk.net.http;

public class SDKHttpUtils {

    public static SDKHttpUtils mInstance;

    public static SDKHttpUtils getInstance() {
        // Created lazily; the null check repeats inside the class lock so a thread that waited on
        // the lock reuses the instance just created.
        if (mInstance == null) {
            synchronized (SDKHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new SDKHttpUtils();
                }
            }
        }

        return mInstance;
    }
    public GetBuilder get()
    {
        return new GetBuilder();
    }

    public PostFormBuilder post()
    {
        return new PostFormBuilder();
    }

    /**
     * 游戏BASE_URL
     * */
    public PostFormBuilder postBASE_URL()
    {
        return new PostFormBuilder(BaseUrl.BASE_URL);
    }

    /**
     * 支付BASE_PAY_URL
     * */
    public PostFormBuilder postBASE_PAY_URL()
    {
        return new PostFormBuilder(BaseUrl.BASE_PAY_URL);
    }
}

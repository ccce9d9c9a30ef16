/*
 * Implements Pay with a pay method that ignores its parameters.
 */
package com.welnorex.gather.callback;

import com.welnorex.sdk.net.model.PayParams;

public class SimpleDefaultPay implements Pay {
    @Override
    public void pay(PayParams params) {
    }
}

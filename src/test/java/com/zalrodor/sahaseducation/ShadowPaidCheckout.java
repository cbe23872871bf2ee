package com.zalrodor.sahaseducation;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;

import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.ui.model.listeners.PayUCheckoutProListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Proxy;

/**
 * Test-only: a payment that is made. The PayU stand-in always reports the payment as not made;
 * under this shadow it runs as it is (the hash is still asked of the app), and its "not made"
 * answer reaches the app as "made". Use with instrumentedPackages = "com.payu.checkoutpro".
 */
@Implements(PayUCheckoutPro.class)
public class ShadowPaidCheckout {

    @Implementation
    protected static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProListener listener) {
        PayUCheckoutProListener paid = (PayUCheckoutProListener) Proxy.newProxyInstance(listener.getClass().getClassLoader(),
                new Class<?>[]{PayUCheckoutProListener.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("onPaymentFailure")) return method.invoke(listener, args);
                    listener.onPaymentSuccess(String.valueOf(args[0]).replace("status=failure", "status=success"));
                    return null;
                });
        reflector(CheckoutReflector.class).open(activity, params, paid);
    }

    @ForType(PayUCheckoutPro.class)
    interface CheckoutReflector {
        @Static
        @Direct
        void open(Activity activity, PayUPaymentParams params, PayUCheckoutProListener listener);
    }
}

package com.ss.union.game.sdk.ad.callback;

import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Base of the callback wrappers. wrapper() returns a callback of the same type that forwards each
 * event to the game's callback and logs what the game's code throws instead of passing it on, so
 * that the tracking the decorators do after each event still runs.
 */
public class AdCallbackWrapper {
    private final Object ad;
    private final Class<?> callbackType;

    AdCallbackWrapper(Object ad, Class<?> callbackType) {
        this.ad = ad;
        this.callbackType = callbackType;
    }

    public Object wrapper(final Object callback) {
        // The proxy implements only callbackType, so the result can be cast to that interface and
        // to no other.
        return Proxy.newProxyInstance(callbackType.getClassLoader(), new Class<?>[]{callbackType}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    // Object methods such as toString are forwarded to the game's callback too.
                    return method.invoke(callback, args);
                } catch (InvocationTargetException e) {
                    AdLogger.log(ad.getClass().getSimpleName() + " callback " + method.getName() + " threw " + e.getCause());
                    return null;
                }
            }
        });
    }
}

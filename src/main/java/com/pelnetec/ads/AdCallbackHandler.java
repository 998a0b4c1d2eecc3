/*
 * Serves as the handler behind a dynamic proxy: calls to the one method whose name matches the
 * decoded string turn their first argument, an integer event code, into a call to
 * AdCallback.result with a fixed number. On the first matching call it reads the SDK's event
 * constants by reflection into static ReflectAdBridge fields, using ReflectAdBridge.debugMode as a
 * load-once flag. Calls to other methods do nothing, and every call returns null.
 */
package com.pelnetec.ads;

import com.android.gs.mi.AdCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Objects;

public final class AdCallbackHandler implements InvocationHandler {

    public final AdCallback callback;

    public AdCallbackHandler(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        try {
            String targetMethod = AdHelper.xorDecode(new byte[]{}, new byte[]{});
            if (targetMethod.equals(method.getName())) {
                // A first argument that is not an Integer throws here; the outer catch drops it
                // and no result is sent.
                int event = (Integer) args[0];
                // Resolve the SDK's event codes by reflection on first use
                if (!ReflectAdBridge.debugMode) {
                    // The flag is set before any lookup, so if a lookup throws, later calls skip
                    // loading and compare against whatever codes were already stored.
                    ReflectAdBridge.debugMode = true;
                    ReflectAdBridge.CODE_1 = (Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    ReflectAdBridge.CODE_2 = (Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    ReflectAdBridge.CODE_3 = (Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    ReflectAdBridge.CODE_4 = (Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    // This constant is only checked for null, not kept; a null makes
                    // requireNonNull throw, which ends loading for the constants after it.
                    Objects.requireNonNull((Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{})));
                    ReflectAdBridge.CODE_6 = (Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    ReflectAdBridge.CODE_7 = (Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    ReflectAdBridge.CODE_8 = (Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    ReflectAdBridge.CODE_9 = (Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    ReflectAdBridge.CODE_10 = (Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    Objects.requireNonNull((Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{})));
                    Objects.requireNonNull((Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{})));
                    Objects.requireNonNull((Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{})));
                    ReflectAdBridge.CODE_14 = (Integer) AdHelper.getStaticField(
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}),
                            AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                }
                // Reads the field once so the null check and the calls below use the same
                // callback.
                AdCallback cb = callback;
                if (cb != null) {
                    // The first match wins: if two SDK constants share a value, the earlier
                    // branch's number is reported, so the order of these checks matters. An event
                    // code that matches none sends nothing.
                    if (event == ReflectAdBridge.CODE_3) cb.result(3);
                    else if (event == ReflectAdBridge.CODE_1) cb.result(1);
                    else if (event == ReflectAdBridge.CODE_4) cb.result(4);
                    else if (event == ReflectAdBridge.CODE_2) cb.result(2);
                    else if (event == ReflectAdBridge.CODE_6) cb.result(6);
                    else if (event == ReflectAdBridge.CODE_8) cb.result(8);
                    else if (event == ReflectAdBridge.CODE_7) cb.result(7);
                    else if (event == ReflectAdBridge.CODE_9) cb.result(9);
                    else if (event == ReflectAdBridge.CODE_14) cb.result(14);
                    else if (event == ReflectAdBridge.CODE_10) cb.result(10);
                }
            }
        } catch (Throwable ignored) {}
        // Every call returns null, so the interface methods it serves must return void or an
        // object type; a primitive return type would make the proxy throw.
        return null;
    }
}

package com.pelnetec.ads;

import android.app.Activity;

import com.minigame.js.JsBridge;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity's methods that the page may call, by name: one without arguments runs as it is
 * (mode 0), one that takes a JsBridge.Callback gets the page call's callback (mode 1).
 */
public final class JsMethodRegistry {
    public final Activity activity;
    public final Map<String, JsMethodCallback> methods = new HashMap<>();

    public JsMethodRegistry(Activity activity, String... names) {
        this.activity = activity;
        for (Method method : activity.getClass().getMethods()) {
            for (String name : names) {
                if (name.equals(method.getName())) {
                    methods.put(name, new JsCallbackInvoker(this, method, method.getParameterTypes().length == 0 ? 0 : 1));
                }
            }
        }
    }

    public interface JsMethodCallback {
        void invoke(JsBridge.Callback msg);
    }
}

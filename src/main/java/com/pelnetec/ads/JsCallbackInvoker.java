package com.pelnetec.ads;

import com.minigame.js.JsBridge;

import java.lang.reflect.Method;

public final class JsCallbackInvoker implements JsMethodRegistry.JsMethodCallback {
    public final JsMethodRegistry host;
    public final Method handler;
    public final int mode;

    public JsCallbackInvoker(JsMethodRegistry host, Method handler, int mode) {
        this.mode = mode;
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void invoke(JsBridge.Callback msg) {
        switch (mode) {
            case 0:
                host.activity.runOnUiThread(new DispatchTask(host, handler));
                break;
            default:
                host.activity.runOnUiThread(new JsRunnable(host, handler, msg));
                break;
        }
    }
}

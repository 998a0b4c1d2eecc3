/*
 * One Runnable class with three constructors; the kind each constructor sets decides what run
 * does. Kind 0 reflectively invokes a Method on the registry's activity, passing a JsBridge
 * callback. Kind 1 evaluates a script in a WebView and sends the result to a CallbackResultHandler
 * built from the client. Kind 2 calls a static MiCommplatform method. The fields are untyped, so
 * each cast in run depends on kind matching the constructor used.
 */
package com.pelnetec.ads;

import android.content.Context;
import android.webkit.WebView;

import com.minigame.js.JsBridge;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class JsRunnable implements Runnable {
    public final Object second;
    public final Object owner;
    public final Object third;
    public final int kind;

    public JsRunnable(MiCommplatform platform, MiAppInfo appInfo, Context context) {
        this.kind = 2;
        this.owner = platform;
        this.second = appInfo;
        this.third = context;
    }

    public JsRunnable(BridgeWebViewClient client, WebView webView, String script) {
        this.kind = 1;
        this.owner = client;
        this.second = webView;
        this.third = script;
    }

    public JsRunnable(JsMethodRegistry registry, Method method, JsBridge.Callback jsCallback) {
        this.kind = 0;
        this.owner = registry;
        this.second = method;
        this.third = jsCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Access and invocation failures are printed and swallowed; other exceptions, such
                // as a wrong argument type, propagate out of run.
                try {
                    ((Method) this.second).invoke(((JsMethodRegistry) this.owner).activity, (JsBridge.Callback) this.third);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                ((WebView) this.second).evaluateJavascript((String) this.third, new CallbackResultHandler((BridgeWebViewClient) this.owner));
                break;
            default:
                // Reached only for kind 2, since the three constructors set kinds 0, 1 and 2.
                MiCommplatform.લ((MiCommplatform) this.owner, (MiAppInfo) this.second, (Context) this.third);
        }

    }

}

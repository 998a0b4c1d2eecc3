package com.minigame.js;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelnetec.ads.DispatchTask;
import com.pelnetec.ads.JsMethodRegistry;

import org.json.JSONObject;

/**
 * The game page's bridge to the activity: the page calls {@link #call}(method, callback) on the
 * interface named {@link #NAME}; a method that takes a {@link Callback} answers through it, and the
 * answer reaches the page as callback(ok, data), evaluated in the game WebView.
 */
public final class JsBridge {
    public static final String NAME = "JsBridge";

    public final WebView webView;
    public final JsMethodRegistry registry;

    public JsBridge(WebView webView, JsMethodRegistry registry) {
        this.webView = webView;
        this.registry = registry;
    }

    @JavascriptInterface
    public void call(String method, String callback) {
        Callback answer = new Callback(this, callback);
        JsMethodRegistry.JsMethodCallback target = registry.methods.get(method);
        if (target == null) {
            answer.fail(method);
            return;
        }
        target.invoke(answer);
    }

    /** One page call's answer: success or fail, each with its data. */
    public static class Callback {
        public final JsBridge bridge;
        public final String function;

        public Callback(JsBridge bridge, String function) {
            this.bridge = bridge;
            this.function = function;
        }

        public void success(Object data) {
            answer(true, data);
        }

        public void fail(Object data) {
            answer(false, data);
        }

        private void answer(boolean ok, Object data) {
            if (TextUtils.isEmpty(function)) {
                return;
            }
            String value = data == null ? "null" : JSONObject.quote(String.valueOf(data));
            bridge.registry.activity.runOnUiThread(new DispatchTask(bridge, function + "(" + ok + "," + value + ")"));
        }
    }
}

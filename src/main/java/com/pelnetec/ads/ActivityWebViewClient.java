/*
 * Serves as the WebViewClient for a WebViewActivity host and reads the host's webView field. When
 * a page finishes, it turns on automatic image loading. It cancels any load that hits an SSL
 * error. Navigation to a URL without a decoded prefix goes to another activity through an Intent,
 * while URLs with that prefix stay in the WebView.
 */
package com.pelnetec.ads;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mi.mobilead.activity.WebViewActivity;

/**
 * WebViewActivity 使用的 WebViewClient：页面加载完成后开启图片自动加载，
 * 不符合指定前缀的链接交给外部 Activity 打开。
 */
public final class ActivityWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    public ActivityWebViewClient(WebViewActivity host) {
        activity = host;
    }

    @Override
    public final void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // The setting is written only while it is off, so after the first finished page it stays
        // true and later pages skip the write.
        if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
        AdUtils.xorDecode(new byte[]{},
                new byte[]{});
        AdUtils.xorDecode(new byte[]{},
                new byte[]{});
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
        // 证书校验失败时一律取消加载
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        System.out.println(AdUtils.xorDecode(new byte[]{},
                new byte[]{}) + url);
        // Returning true stops the WebView from loading a non-matching URL itself, even when
        // starting the activity fails, because the catch still falls through to the return.
        // Returning false lets the WebView load a matching URL as usual.
        if (!url.startsWith(AdUtils.xorDecode(new byte[]{}, new byte[]{}))) {
            try {
                Intent intent = new Intent(
                        AdUtils.xorDecode(new byte[]{},
                                new byte[]{}),
                        Uri.parse(url));
                // The Intent action is a decoded string and the URL is its data. NEW_TASK together
                // with SINGLE_TOP reuses a target activity that is already on top instead of
                // stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else {
            return false;
        }
    }
}

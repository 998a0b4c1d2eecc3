/*
 * Chrome client that shows JavaScript alert() calls as a native dialog with an OK button, passing
 * the JsResult to that button's listener. Console messages go on to the default handling.
 */
package com.pelnetec.ads;

import android.app.AlertDialog;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class JsWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        message.message();
        message.sourceId();
        message.lineNumber();
        message.toString();
        if (message.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            message.message();
            message.sourceId();
            message.lineNumber();
        }
        return super.onConsoleMessage(message);
    }
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog. The
        // OK button's listener becomes the only path that receives the result.
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsConfirmClickListener(result))
                .setCancelable(false)
                .show();
        // Returning true tells WebView that this client handles the alert. The page waits until
        // the JsResult is confirmed or cancelled.
        return true;
    }

}

package com.pelnetec.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** The OK button of the page's alert: confirms it to the page. */
public final class JsConfirmClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsConfirmClickListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}

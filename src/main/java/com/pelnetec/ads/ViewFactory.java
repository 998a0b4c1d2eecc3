/*
 * Creates a plain TextView for the given context and gives it the given view id.
 */
package com.pelnetec.ads;

import android.content.Context;
import android.widget.TextView;

public final class ViewFactory {
    public static TextView createTextView(Context context, int id) {
        TextView textView = new TextView(context);
        textView.setId(id);
        return textView;
    }
}

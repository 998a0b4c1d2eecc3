/*
 * Appends the RecyclerView's exceptionLabel to sb and returns the builder's whole contents.
 */
package com.pelnetec.ads;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewTextAppender {
    public static String append(RecyclerView recyclerView, StringBuilder sb) {
        String text = recyclerView.exceptionLabel();
        sb.append(text);
        return sb.toString();
    }
}

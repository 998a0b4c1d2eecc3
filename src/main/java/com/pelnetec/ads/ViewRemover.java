/*
 * Click listener that removes the wrapped DragFrameLayout from its parent ViewGroup. The clicked
 * view v is ignored, and kind 0 and every other kind run the same removal.
 */
package com.pelnetec.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ads.widget.DragFrameLayout;

// Removes the view from its parent when clicked
public final class ViewRemover implements View.OnClickListener {
    public final int kind;
    public final DragFrameLayout view;

    /**
     * Both branches store the same view; kind only selects the switch branch in onClick.
     */
    public ViewRemover(DragFrameLayout view, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.view = view;
        } else {
            this.view = view;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                View view = this.view;
                // A Throwable from getParent or removeView is caught and dropped, so the click
                // never passes an error on.
                try {
                    ViewParent parent = view.getParent();
                    // A view with no parent, or whose parent is not a ViewGroup, is left where it
                    // is.
                    if (parent != null && (parent instanceof ViewGroup)) {
                        ((ViewGroup) parent).removeView(view);
                    }
                } catch (Throwable e) {
                }
                break;
            default:
                View view2 = this.view;
                try {
                    ViewParent parent = view2.getParent();
                    if (parent != null && (parent instanceof ViewGroup)) {
                        ((ViewGroup) parent).removeView(view2);
                    }
                } catch (Throwable e) {
                }
                break;
        }
    }
}

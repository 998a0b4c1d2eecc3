/*
 * Declares an abstract PopupWindow base whose only own member is the constant NONE, equal to 0.
 */
package com.pelnetec.ads;

import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    public static final int NONE = 0;
}

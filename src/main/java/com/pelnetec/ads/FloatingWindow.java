/*
 * A BasePopupWindow that wraps its content in both directions. It keeps the activity, the start
 * position and a kind value, and hands its drag handling to a ListenerWrapper built around itself.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可拖动的悬浮广告窗口：内容视图把拖动交给 dragListener，由它按拖动距离移动窗口；
 * posX/posY 小于 0 时由调用方算出默认位置。
 */
public final class FloatingWindow extends BasePopupWindow {
    public final Activity activity;
    public final int kind;
    public final DragListener dragListener;
    public View contentView;
    public int posX;
    public int posY;

    public FloatingWindow(Activity activity, int x, int y, int kind) {
        this.activity = activity;
        this.posX = x;
        this.posY = y;
        this.kind = kind;
        this.dragListener = new ListenerWrapper(this);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void dismissWindow() {
        // Any Throwable from dismiss is swallowed, so closing the window never propagates an error
        // to the caller.
        try {
            dismiss();
        } catch (Throwable ignored) {
        }
    }
}

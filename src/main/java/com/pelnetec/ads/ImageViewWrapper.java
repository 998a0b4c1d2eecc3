/*
 * Wraps an ImageView as a universal-image-loader ImageViewAware, adds two accessors for the
 * wrapped view, and provides a reflective reader for int fields declared on ImageView.
 */
package com.pelnetec.ads;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.lang.reflect.Field;

public class ImageViewWrapper extends ImageViewAware {
    public ImageViewWrapper(ImageView imageView) {
        super(imageView);
    }

    // the wrapped view (universal-image-loader's own accessor is getWrappedView)
    public View getView() {
        // Reads the view reference directly, so the result is null once that reference has been
        // cleared.
        return (ImageView) viewRef.get();
    }

    public View unwrap() {
        return getWrappedView();
    }


    /**
     * Looks the field up on ImageView itself, not on the object's class. It returns 0 for a value
     * of 0 or below, for Integer.MAX_VALUE, and for any failure: a missing or non-int field, a
     * null object, or an object that is not an ImageView. Failures are logged.
     */
    public static int readIntField(Object object, String fieldName) {
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int value = (Integer) field.get(object);
            return value > 0 && value < Integer.MAX_VALUE ? value : 0;
        } catch (Exception e) {
            AdLog.logError(e);
            return 0;
        }
    }
}

package com.pelnetec.ads;

import com.pelnetec.ist.ScreenUtils;

import java.lang.reflect.Method;

/**
 * Loads the native helper library once and holds its reflector, through which the ad info of a
 * loaded ad is read when the plain reflective read finds none.
 */
public class NativeLibLoader {
    public static NativeLibLoader instance;
    public Object adReflector;
    public boolean tried;

    public static synchronized NativeLibLoader getInstance() {
        if (instance == null) {
            instance = new NativeLibLoader();
        }
        return instance;
    }

    public final synchronized boolean loadNativeLib() {
        if (this.adReflector != null) {
            return true;
        }
        if (this.tried) {
            return false;
        }
        this.tried = true;
        try {
            System.loadLibrary(ScreenUtils.xorDecode(new byte[]{}, new byte[]{}));
            this.adReflector = Class.forName(ScreenUtils.xorDecode(new byte[]{}, new byte[]{})).newInstance();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Calls the reflector's bridge method, which calls the named method of the ad with args. */
    public static Object invokeReflective(Object reflector, String bridgeMethod, String methodName, Class[] types, Object[] args) {
        if (reflector == null) {
            return null;
        }
        try {
            Method method = reflector.getClass().getMethod(bridgeMethod, String.class, Class[].class, Object[].class);
            return method.invoke(reflector, methodName, types, args);
        } catch (Throwable e) {
            return null;
        }
    }
}

/*
 * When the class loads, it finds a class by a decoded name, creates one instance of it and keeps
 * two of its methods that take a Context as firstGetter and secondGetter. invokeString calls a
 * given method on that instance and returns its String result. It returns null when the instance
 * or method is missing, when the call throws, or when the result is null.
 */
package com.pelnetec.ads;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 通过反射加载可选类，并调用其以 Context 为参数、返回 String 的方法。
 */
public abstract class ReflectiveLoader {

    public static Object ALWAYS_NULL_AD;
    public static Method firstGetter;
    public static Method secondGetter;

    static {
        AdUtils.xorDecode(new byte[]{}, new byte[]{});
        firstGetter = null;
        secondGetter = null;
        try {
            Class cls = Class.forName(AdUtils.xorDecode(new byte[]{}, new byte[]{}));
            ALWAYS_NULL_AD = cls.newInstance();
            // The result of this lookup is discarded, but if the method is absent the lookup still
            // throws. That skips the assignments below, so the getters remain null.
            cls.getMethod(AdUtils.xorDecode(new byte[]{}, new byte[]{}), Context.class);
            firstGetter = cls.getMethod(AdUtils.xorDecode(new byte[]{}, new byte[]{}), Context.class);
            secondGetter = cls.getMethod(AdUtils.xorDecode(new byte[]{}, new byte[]{}), Context.class);
            cls.getMethod(AdUtils.xorDecode(new byte[]{}, new byte[]{}), Context.class);
        } catch (Exception e) {
            AdUtils.xorDecode(new byte[]{}, new byte[]{});
            AdUtils.xorDecode(new byte[]{}, new byte[]{});
        }
    }

    public static String invokeString(Context ctx, Method method) {
        String result = null;
        if (ALWAYS_NULL_AD != null && method != null) {
            try {
                Object ret = method.invoke(ALWAYS_NULL_AD, ctx);
                // A non-String return value throws ClassCastException, which the catch turns into
                // a null result.
                if (ret != null) result = (String) ret;
            } catch (Throwable t) {
                AdUtils.xorDecode(new byte[]{}, new byte[]{});
                t.getMessage();
            }
        }
        return result;
    }
}

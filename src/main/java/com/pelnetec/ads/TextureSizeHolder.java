package com.pelnetec.ads;

import android.opengl.GLES10;
import android.util.Size;

public final class TextureSizeHolder {

    public static Size cache;

    // Square size from the driver's maximum texture size, at least 2048
    static {
        int[] param = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, param, 0);
        int maxTexture = Math.max(param[0], 2048);
        cache = new Size(maxTexture, maxTexture);
    }
}

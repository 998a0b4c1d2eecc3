// Stand-in for the Xiaomi mediation SDK's ad image (an address and its size); the stand-in ads carry none.
package com.xiaomi.ad.mediation;

public class MMAdImage {
    public String getUrl() { return null; }
    public int getWidth() { return 0; }
    public int getHeight() { return 0; }
}

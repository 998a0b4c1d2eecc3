// Stand-in for the Xiaomi mediation SDK's ad request config (no network). It also holds the
// stand-in's fill switch: MMAdConfig.fill (true: every load answers with an ad for its placement;
// false: every load answers with an MMAdError, i.e. no fill). A test may set it.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    /** Fill switch of the whole Xiaomi ad stand-in; false = no fill. */
    public static boolean fill = true;

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    /** The placement this config was loaded for (the loader fills it in when empty). */
    public String adPositionId;

    private Activity splashActivity;
    private ViewGroup splashContainer;
    private ViewGroup bannerContainer;
    private ViewGroup templateContainer;

    public void setSplashActivity(Activity activity) { splashActivity = activity; }
    public Activity getSplashActivity() { return splashActivity; }
    public void setSplashContainer(ViewGroup container) { splashContainer = container; }
    public ViewGroup getSplashContainer() { return splashContainer; }
    public void setBannerContainer(ViewGroup container) { bannerContainer = container; }
    public ViewGroup getBannerContainer() { return bannerContainer; }
    public void setTemplateContainer(ViewGroup container) { templateContainer = container; }
    public ViewGroup getTemplateContainer() { return templateContainer; }
}

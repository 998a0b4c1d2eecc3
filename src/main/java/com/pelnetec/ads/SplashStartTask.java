/*
 * Wraps a PortraitSplashActivity so that its finishSplash can be posted or scheduled; running the
 * task makes that one call.
 */
package com.pelnetec.ads;

import com.mi.mobilead.activity.PortraitSplashActivity;

public final class SplashStartTask implements Runnable
{

    public SplashStartTask(PortraitSplashActivity splashactivity)
    {
        mActivity = splashactivity;
    }

    @Override
    public final void run()
    {
        mActivity.finishSplash();
    }

    public final PortraitSplashActivity mActivity;
}

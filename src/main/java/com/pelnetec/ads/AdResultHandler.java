/*
 * Wraps an AdCallback so that each incoming event is reposted to the delegate as an AdCallbackTask
 * on the host's mainHandler. The success and dismissed flags let code 6 reach the delegate at most
 * once, and allow a synthetic code 8 only while no 6 has been posted. Mode 0 treats event 1 as the
 * trigger for a synthetic 6 and events 3 or 7 as the trigger for 8. Every other mode uses event 4
 * for 6 and events 2, 3 or 7 for 8. A synthetic code is always posted right after the event that
 * caused it.
 */
package com.pelnetec.ads;

import com.android.gs.mi.AdCallback;

/**
 * 结果回调包装：事件经 host 的 handler 转发给 delegate，
 * 事件 6 只转发一次，并按 mode 补发一次结束码：6 或 8，不会两个都发。
 */
public final class AdResultHandler extends AdCallback {

    public final AdReporter host;
    public final AdCallback delegate;
    /**
     * success turns true once a 6 is posted. dismissed turns true once either a 6 or an 8 is
     * posted.
     */
    public boolean success = false;
    public boolean dismissed = false;
    public final int mode;

    public AdResultHandler(AdReporter host, AdCallback delegate, int mode) {
        this.mode = mode;
        this.host = host;
        this.delegate = delegate;
        success = false;
        dismissed = false;
    }

    @Override
    public final void result(int event) {
        switch (mode) {
            case 0: {
                try {
                    if (6 == event) {
                        if (!success) {
                            success = true;
                            dismissed = true;
                            host.mainHandler.post(new AdCallbackTask(delegate, event, 0));
                        }
                    } else {
                        host.mainHandler.post(new AdCallbackTask(delegate, event, 0));
                    }

                    // Example in mode 0: events 1 then 3 post 1, 6 and 3, with no 8, because the
                    // synthetic 6 already set dismissed.
                    if (1 == event) {
                        if (!success) {
                            success = true;
                            dismissed = true;
                            host.mainHandler.post(new AdCallbackTask(delegate, 6, 0));
                        }
                    } else if (4 != event && (3 == event || 7 == event) && !dismissed) {
                        dismissed = true;
                        host.mainHandler.post(new AdCallbackTask(delegate, 8, 0));
                    }
                } catch (Throwable ignored) {}
                return;
            }
            default: {
                try {
                    if (6 == event) {
                        if (!success) {
                            success = true;
                            dismissed = true;
                            host.mainHandler.post(new AdCallbackTask(delegate, event, 0));
                        }
                    } else {
                        host.mainHandler.post(new AdCallbackTask(delegate, event, 0));
                    }

                    // Example in another mode: events 2 then 4 post 2, 8, 4 and then 6, because
                    // the 8 did not set success.
                    if (4 == event && !success) {
                        success = true;
                        dismissed = true;
                        host.mainHandler.post(new AdCallbackTask(delegate, 6, 0));
                    } else if ((3 == event || 2 == event || 7 == event) && !dismissed) {
                        dismissed = true;
                        host.mainHandler.post(new AdCallbackTask(delegate, 8, 0));
                    }
                } catch (Throwable ignored) {}
                return;
            }
        }
    }
}

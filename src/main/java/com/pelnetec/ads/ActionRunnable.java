package com.pelnetec.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.json.JSONObject;

public final class ActionRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    // Selects which task run() performs; set by the constructor used
    public final int action;

    public ActionRunnable(AdResponseHandler s, String raw) {
        this.action = 0;
        this.target = s;
        this.payload = raw;
    }

    public ActionRunnable(AdReporter rep, Context ctx) {
        this.action = 1;
        this.target = rep;
        this.payload = ctx;
    }

    public ActionRunnable(AdManager m, Context ctx) {
        this.action = 2;
        this.target = m;
        this.payload = ctx;
    }

    public ActionRunnable(AdRequestHandler v, String text) {
        this.action = 10;
        this.target = v;
        this.payload = text;
    }

    public ActionRunnable(AdEventRouter r, MMAdError err) {
        this.action = 4;
        this.target = r;
        this.payload = err;
    }

    public ActionRunnable(AdResponseHandler s, String raw, EmptyHolder h) {
        this.action = 5;
        this.target = s;
        this.payload = raw;
    }

    public ActionRunnable(AdManager3 m, Context ctx) {
        this.action = 6;
        this.target = m;
        this.payload = ctx;
    }

    public ActionRunnable(AdResponseHandler s, String raw, Placeholder h) {
        this.action = 7;
        this.target = s;
        this.payload = raw;
    }

    public ActionRunnable(AdRequestHandler v, LinearLayout cont) {
        this.action = 8;
        this.target = v;
        this.payload = cont;
    }

    public ActionRunnable(SplashListenerProxy p, MMAdError err) {
        this.action = 9;
        this.target = p;
        this.payload = err;
    }

    public ActionRunnable(Context ctx, String pkg) {
        this.action = 3;
        this.target = ctx;
        this.payload = pkg;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                try {
                    AdResponseHandler s = (AdResponseHandler) target;
                    String raw = (String) payload;
                    if (!TextUtils.isEmpty(raw)) {
                        JSONObject obj = new JSONObject(raw);
                        boolean force = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 0) == 1;
                        boolean control = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), force ? 1 : 0) == 1;
                        if (control) {
                            long maxTime = obj.optLong(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 0);
                            if (maxTime > 0) ((AdManager) s.owner).cfgA.setMaxLoad(maxTime);
                            obj.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                            obj.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                            ((AdManager) s.owner).cfgA.applyConfig((String) s.context, obj.toString());
                        } else {
                            ((AdManager) s.owner).cfgB.applyConfig((String) s.context, raw);
                        }
                    }
                } catch (Throwable ignored) {}
                break;
            case 1:
                try {
                    AdReporter rep = (AdReporter) target;
                    Context ctx = (Context) payload;
                    synchronized (rep.lock) {
                        AdReporter.reportPendingStats(rep, ctx);
                    }
                } catch (Throwable ignored) {}
                break;
            case 2:
                try {
                    AdManager m = (AdManager) target;
                    Context ctx = (Context) payload;
                    synchronized (m.pendingReports) {
                        AdManager.flushPendingReports(m, ctx);
                    }
                } catch (Throwable ignored) {}
                break;
            case 3:
                try {
                    Context ctx = (Context) target;
                    String pkg = (String) payload;
                    Intent it = ctx.getPackageManager().getLaunchIntentForPackage(pkg);
                    String cls = it.getComponent().getClassName();
                    Intent tmp = new Intent();
                    tmp.setAction(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    tmp.addCategory(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    tmp.setFlags(270532608);
                    tmp.setComponent(new ComponentName(pkg, cls));
                    ctx.startActivity(tmp);
                } catch (Throwable ignored) {}
                break;
            case 4: {
                AdEventRouter r = (AdEventRouter) target;
                AdLoadAndShowInteractionListener lis = (MMTemplateAd.TemplateAdInteractionListener) r.target;
                if (lis != null) lis.onError((MMAdError) payload);
                break;
            }
            case 5:
                try {
                    AdResponseHandler s = (AdResponseHandler) target;
                    String raw = (String) payload;
                    if (!TextUtils.isEmpty(raw)) {
                        JSONObject obj = new JSONObject(raw);
                        boolean force = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 0) == 1;
                        boolean control = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), force ? 1 : 0) == 1;
                        if (control) {
                            long maxTime = obj.optLong(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 0);
                            if (maxTime > 0) ((AdManager3) s.owner).adConfig.setMaxLoad(maxTime);
                            obj.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                            obj.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                            ((AdManager3) s.owner).adConfig.applyConfig((String) s.context, obj.toString());
                        } else {
                            ((AdManager3) s.owner).configLoader.applyConfig((String) s.context, raw);
                        }
                    }
                } catch (Throwable ignored) {}
                break;
            case 6:
                try {
                    AdManager3 m = (AdManager3) target;
                    Context ctx = (Context) payload;
                    synchronized (m.lock) {
                        AdManager3.reportPendingStats(m, ctx);
                    }
                } catch (Throwable ignored) {}
                break;
            case 7:
                try {
                    AdResponseHandler s = (AdResponseHandler) target;
                    String raw = (String) payload;
                    if (!TextUtils.isEmpty(raw)) {
                        JSONObject obj = new JSONObject(raw);
                        boolean force = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 0) == 1;
                        boolean control = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), force ? 1 : 0) == 1;
                        if (control) {
                            long maxTime = obj.optLong(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 0);
                            if (maxTime > 0) ((AdReporter) s.owner).statsCounter.setMaxLoad(maxTime);
                            obj.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                            obj.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                            ((AdReporter) s.owner).statsCounter.applyConfig((String) s.context, obj.toString());
                        } else {
                            ((AdReporter) s.owner).fallbackConfig.applyConfig((String) s.context, raw);
                        }
                    }
                } catch (Throwable ignored) {}
                break;
            case 8: showLayout(); break;
            case 9: showError(); break;
            default: setTitleText(); break;
        }
    }

    private void showLayout() {
        LinearLayout cont = (LinearLayout) payload;
        cont.setVisibility(View.VISIBLE);
        AdRequestHandler v = (AdRequestHandler) target;
        LinearLayout view = (LinearLayout) v.context;
        if (view != null) AdRequestHandler.removeFromParent(view);
    }

    private void showError() {
        SplashListenerProxy p = (SplashListenerProxy) target;
        MMAdError err = (MMAdError) payload;
        AdLoadAndShowInteractionListener lis = p.listener;
        if (lis != null) lis.onError(err);
    }

    private void setTitleText() {
        AdRequestHandler v = (AdRequestHandler) target;
        TextView tv = (TextView) v.extra;
        tv.setText((String) payload);
    }
}

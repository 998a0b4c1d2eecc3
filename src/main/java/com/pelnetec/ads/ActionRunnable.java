/*
 * Runs one of eleven deferred tasks, picked by the action code that each constructor fixes, with
 * target and payload holding that constructor's two arguments. Three tasks parse a JSON response
 * and store it in one of two caches on the owner of an AdResponseHandler, with the owner being an
 * AdContextHolder, AdManagerCore or AdReporter. Three others flush an owner's pending list while
 * holding that list's lock. The rest launch an installed package's launcher activity, pass an
 * MMAdError to a listener, or update BannerView widgets. The cache, flush and launch branches
 * swallow every Throwable; cases 4, 8, 9 and the default branch catch nothing.
 */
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
import com.pelnetec.ist.BannerView;

public final class ActionRunnable implements Runnable {
    /**
     * The object the task acts on; run() casts it to the type its action code implies, so it must
     * match the constructor that set the code.
     */
    public final Object target;
    /**
     * The task's argument, such as a raw response string, a Context, a package name, an error, a
     * container or a label text; run() casts it the same way as target.
     */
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

    public ActionRunnable(AdContextHolder m, Context ctx) {
        this.action = 2;
        this.target = m;
        this.payload = ctx;
    }

    /**
     * Action 10 has no case of its own; run() reaches setTitleText through the default branch.
     */
    public ActionRunnable(BannerView v, String text) {
        this.action = 10;
        this.target = v;
        this.payload = text;
    }

    public ActionRunnable(AdEventRouter r, MMAdError err) {
        this.action = 4;
        this.target = r;
        this.payload = err;
    }

    /**
     * The third argument only selects this overload and action 5; it is not stored.
     */
    public ActionRunnable(AdResponseHandler s, String raw, EmptyMarker h) {
        this.action = 5;
        this.target = s;
        this.payload = raw;
    }

    public ActionRunnable(AdManagerCore m, Context ctx) {
        this.action = 6;
        this.target = m;
        this.payload = ctx;
    }

    /**
     * As with action 5, the third argument only selects action 7 and is not kept.
     */
    public ActionRunnable(AdResponseHandler s, String raw, AdPlaceholder h) {
        this.action = 7;
        this.target = s;
        this.payload = raw;
    }

    public ActionRunnable(BannerView v, LinearLayout cont) {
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
                    // A null or empty response stores nothing; text that is not valid JSON throws
                    // inside the try and is dropped.
                    if (!TextUtils.isEmpty(raw)) {
                        JSONObject obj = new JSONObject(raw);
                        boolean force = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 0) == 1;
                        // The control flag falls back to the force flag when its key is absent, so
                        // {force:1} with no control key takes the control path, while an explicit
                        // control value of 0 overrides force.
                        boolean control = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), force ? 1 : 0) == 1;
                        if (control) {
                            // Only a positive max time changes the cache expiry; a missing key or
                            // 0 keeps the current expiry.
                            long maxTime = obj.optLong(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 0);
                            if (maxTime > 0) ((AdContextHolder) s.owner).cfgA.setExpireMillis(maxTime);
                            // Both flag keys are removed before storing, so the cfgA copy holds
                            // only the remaining fields; the cfgB path stores the raw text
                            // unchanged.
                            obj.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                            obj.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                            ((AdContextHolder) s.owner).cfgA.put(s.cacheKey, obj.toString());
                        } else {
                            ((AdContextHolder) s.owner).cfgB.put(s.cacheKey, raw);
                        }
                    }
                } catch (Throwable ignored) {}
                break;
            case 1:
                try {
                    AdReporter rep = (AdReporter) target;
                    Context ctx = (Context) payload;
                    // Holding the pendingEvents lock for the whole flush makes other code that
                    // locks the same list wait until it finishes.
                    synchronized (rep.pendingEvents) {
                        AdReporter.flushPendingEvents(rep, ctx);
                    }
                } catch (Throwable ignored) {}
                break;
            case 2:
                try {
                    AdContextHolder m = (AdContextHolder) target;
                    Context ctx = (Context) payload;
                    synchronized (m.pendingReports) {
                        AdContextHolder.flushPendingReports(m, ctx);
                    }
                } catch (Throwable ignored) {}
                break;
            case 3:
                try {
                    Context ctx = (Context) target;
                    String pkg = (String) payload;
                    // This returns null for a package with no launcher activity; the next line
                    // then throws, the catch drops it, and nothing starts.
                    Intent it = ctx.getPackageManager().getLaunchIntentForPackage(pkg);
                    String cls = it.getComponent().getClassName();
                    Intent tmp = new Intent();
                    tmp.setAction(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    tmp.addCategory(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                    // NEW_TASK is needed to start an activity from a non-Activity Context;
                    // RESET_TASK_IF_NEEDED resets an existing task of that app when it is brought
                    // forward.
                    tmp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // Sets an explicit component, so only the package's own launcher class can
                    // receive the intent.
                    tmp.setComponent(new ComponentName(pkg, cls));
                    ctx.startActivity(tmp);
                } catch (Throwable ignored) {}
                break;
            case 4: {
                AdEventRouter r = (AdEventRouter) target;
                // No try here: a failed cast or an exception from onError propagates to whoever
                // calls run().
                AdLoadAndShowInteractionListener lis = (MMTemplateAd.TemplateAdInteractionListener) r.target;
                if (lis != null) lis.onError((MMAdError) payload);
                break;
            }
            case 5:
                try {
                    AdResponseHandler s = (AdResponseHandler) target;
                    String raw = (String) payload;
                    // Same steps as action 0, but the owner is an AdManagerCore, with configCache
                    // for the control path and cacheB otherwise.
                    if (!TextUtils.isEmpty(raw)) {
                        JSONObject obj = new JSONObject(raw);
                        boolean force = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 0) == 1;
                        boolean control = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), force ? 1 : 0) == 1;
                        if (control) {
                            long maxTime = obj.optLong(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 0);
                            if (maxTime > 0) ((AdManagerCore) s.owner).configCache.setExpireMillis(maxTime);
                            obj.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                            obj.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                            ((AdManagerCore) s.owner).configCache.put(s.cacheKey, obj.toString());
                        } else {
                            ((AdManagerCore) s.owner).cacheB.put(s.cacheKey, raw);
                        }
                    }
                } catch (Throwable ignored) {}
                break;
            case 6:
                try {
                    AdManagerCore m = (AdManagerCore) target;
                    Context ctx = (Context) payload;
                    // Same pattern as actions 1 and 2: the flush runs while holding the
                    // pendingStats lock.
                    synchronized (m.pendingStats) {
                        AdManagerCore.reportPendingStats(m, ctx);
                    }
                } catch (Throwable ignored) {}
                break;
            case 7:
                try {
                    AdResponseHandler s = (AdResponseHandler) target;
                    String raw = (String) payload;
                    // Same steps as action 0, with an AdReporter owner whose configCache or
                    // expiringCacheB receives the result.
                    if (!TextUtils.isEmpty(raw)) {
                        JSONObject obj = new JSONObject(raw);
                        boolean force = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 0) == 1;
                        boolean control = obj.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}), force ? 1 : 0) == 1;
                        if (control) {
                            long maxTime = obj.optLong(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 0);
                            if (maxTime > 0) ((AdReporter) s.owner).configCache.setExpireMillis(maxTime);
                            obj.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                            obj.remove(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                            ((AdReporter) s.owner).configCache.put(s.cacheKey, obj.toString());
                        } else {
                            ((AdReporter) s.owner).expiringCacheB.put(s.cacheKey, raw);
                        }
                    }
                } catch (Throwable ignored) {}
                break;
            case 8: showLayout(); break;
            case 9: showError(); break;
            default: setTitleText(); break;
        }
    }

    /**
     * Shows the container, then detaches the LinearLayout held in the banner's context field from
     * its parent when it is non-null.
     */
    private void showLayout() {
        LinearLayout cont = (LinearLayout) payload;
        cont.setVisibility(View.VISIBLE);
        BannerView v = (BannerView) target;
        LinearLayout view = (LinearLayout) v.context;
        if (view != null) BannerView.removeFromParent(view);
    }

    private void showError() {
        SplashListenerProxy p = (SplashListenerProxy) target;
        MMAdError err = (MMAdError) payload;
        AdLoadAndShowInteractionListener lis = p.listener;
        // A null listener is skipped, so the error is silently lost.
        if (lis != null) lis.onError(err);
    }

    private void setTitleText() {
        BannerView v = (BannerView) target;
        TextView tv = (TextView) v.extra;
        // A null extra view throws here, and nothing catches it.
        tv.setText((String) payload);
    }
}

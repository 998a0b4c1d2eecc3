/*
 * Gathers device and app details through create and serializes them to JSON in two forms. create
 * fills the platform, model, OS release, fixed SDK and protocol versions, package name and version
 * info. It also caches the first install time in AppInstallInfo and records a launch there.
 * toString and toJsonObject combine the instance fields with AppInstallInfo's static open count,
 * first open time and install time, so the output reflects whatever was last stored in those
 * statics.
 */
package com.pelnetec.ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    public String platform;
    public String deviceModel;
    public String osVersion;
    public String sdkVersion;
    public String protocolVersion;
    public String packageName;
    public int versionCode;
    public String versionName;

    public static DeviceInfo create(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();

        try {
            deviceInfo.platform = "android";
            deviceInfo.deviceModel = Build.MODEL;
            deviceInfo.osVersion = Build.VERSION.RELEASE;
            // The SDK version (702) and protocol version (1) are constants stored as strings.
            deviceInfo.sdkVersion = String.valueOf(702);
            deviceInfo.protocolVersion = String.valueOf(1);
            deviceInfo.packageName = context.getPackageName();

            int versionCode;
            try {
                // If this lookup fails, versionCode becomes 0 and create carries on. The
                // versionName lookup below does the same with its own fallback.
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 16).versionCode;
            } catch (final Throwable ignored) {
                versionCode = 0;
            }
            deviceInfo.versionCode = versionCode;
            String versionName;
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 16).versionName;
            } catch (final Throwable ignored) {
                versionName = "";
            }
            deviceInfo.versionName = versionName;

            // The install time is cached in a static. A value of 0 means it has not been read yet,
            // so a failed lookup leaves it at 0 and the next create tries again.
            long installTime = AppInstallInfo.installTime;
            if (installTime == 0L) {
                installTime = 0L;

                try {
                    installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AppInstallInfo.installTime = installTime;
            }

            // Runs on every create, so each call updates AppInstallInfo's launch data as well as
            // building the object.
            AppInstallInfo.recordLaunch(context);


        } catch (Exception ex) {
            // Any exception in the outer block leaves the remaining fields at their defaults, and
            // the partly filled object is still returned.
            TextUtils.isEmpty("Error initializing Tapjoy parameters.");
        }

        return deviceInfo;
    }

    @Override
    public String toString() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("openCount", AppInstallInfo.openCount);
            jsonObject.put("firstOpenTime", AppInstallInfo.firstOpenTime);
            jsonObject.put("platform", this.platform);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("deviceName", this.deviceModel);
            jsonObject.put("osVersion", this.osVersion);
            jsonObject.put("sdkVersion", this.sdkVersion);
            jsonObject.put("", this.protocolVersion);
            jsonObject.put("packageName", this.packageName);
            jsonObject.put("vCode", this.versionCode);
            jsonObject.put("vName", this.versionName);
            jsonObject.put("insttime", AppInstallInfo.installTime);
            jsonObject.put("", 0);

        } catch (JSONException ex) {
            // If a put fails, the result is an empty object rather than a partial one.
            jsonObject = new JSONObject();
        }

        return jsonObject.toString();
    }

    /**
     * Returns the JSONObject itself so callers can add entries. Unlike toString, it has no
     * platform entry and stores the package under the key pkg.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("", AppInstallInfo.openCount);
            jsonObject.put("", AppInstallInfo.firstOpenTime);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("", this.deviceModel);
            jsonObject.put("", this.osVersion);
            jsonObject.put("", this.sdkVersion);
            jsonObject.put("", this.protocolVersion);
            jsonObject.put("pkg", packageName);
            jsonObject.put("", this.versionCode);
            jsonObject.put("", this.versionName);
            jsonObject.put("insttime", AppInstallInfo.installTime);
            jsonObject.put("", 0);
        } catch (JSONException ex) {
            jsonObject = new JSONObject();
        }

        return jsonObject;
    }

}

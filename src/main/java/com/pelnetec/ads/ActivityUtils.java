/*
 * Static helpers that inspect the running app: whether it has a foreground activity, the first
 * line of a file, and a label for the active network. Each method takes what it needs as
 * arguments, keeps no state between calls, and turns failures into false or an empty string
 * instead of throwing.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

public class ActivityUtils {
   /**
    * Returns true once the process list shows this app's process at foreground importance, and
    * false if the list runs out without a match. Any throw on that path, including a null process
    * list, switches to the reflective lookup, which returns true only if it finds a record whose
    * paused flag is false and whose activity field is non-null.
    */
   public static boolean hasForegroundActivity(Context context) {
      Activity activity = null;
      try {
         Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager)context.getSystemService("activity"))
                 .getRunningAppProcesses().iterator();
         ActivityManager.RunningAppProcessInfo info;
         // look for this app's process with foreground importance (100)
         do {
            if (!iterator.hasNext()) {
               return false;
            }
            info = iterator.next();
         } while (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || !info.processName.equals(context.getApplicationInfo().processName));
      } catch (Throwable e) {
         // fall back to the activity records kept by ActivityThread and take the first one not paused
         try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            // The loop stops at the first unpaused record, so if that record's activity field is
            // null the method returns false even when a later record holds an activity.
            for (Object record : ((Map<?, ?>)activitiesField.get(thread)).values()) {
               Class<?> recordClass = record.getClass();
               Field pausedField = recordClass.getDeclaredField("paused");
               pausedField.setAccessible(true);
               if (!pausedField.getBoolean(record)) {
                  Field activityField = recordClass.getDeclaredField("activity");
                  activityField.setAccessible(true);
                  activity = (Activity)activityField.get(record);
                  break;
               }
            }
         } catch (Throwable e1) {
            Log.getStackTraceString(e1);
         }
         if (activity == null) {
            return false;
         }
      }
      return true;
   }

   /**
    * Reads and trims the first line of the file. If that throws, including when an empty file
    * gives a null line and trim fails, it tries once more, and it returns an empty string rather
    * than null when both attempts fail.
    */
   public static String readFirstLine() {
      String line;
      try (BufferedReader reader = new BufferedReader(new FileReader(""))) {
         line = reader.readLine().trim();
      } catch (Exception e) {
         try (BufferedReader reader = new BufferedReader(new FileReader(""))) {
            line = reader.readLine().trim();
         } catch (Throwable e1) {
            line = null;
         }
      }
      return line == null ? "" : line;
   }

   /**
    * Maps the active network to a label: WIFI for Wi-Fi, the upper-cased APN name for mobile when
    * it is one of the five listed names, and an empty string otherwise. The empty string is also
    * returned when no network is active or the mobile extra info is null. For example, extra info
    * cmnet becomes CMNET, while any other APN falls through to the final empty return.
    */
   public static String getNetworkType(Context context) {
      NetworkInfo info = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
      if (info == null) {
         return "";
      } else {
         int type = info.getType();
         if (type == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = info.getExtraInfo();
            if (extraInfo == null) {
               return "";
            }
            String apn = extraInfo.toUpperCase();
            if (apn.equals("CMNET")) {
               return "CMNET";
            }

            if (apn.equals("")) {
               return "";
            }

            if (apn.equals("UNINET")) {
               return "UNINET";
            }

            if (apn.equals("UNIWAP")) {
               return "UNIWAP";
            }

            if (apn.equals("CTNET")) {
               return "CTNET";
            }

            if (apn.equals("CTWAP")) {
               return "CTWAP";
            }
         } else if (type == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
         }

         return "";
      }
   }
}

/*
 * Holds Android style resource ids as int constants for the app theme, a privacy dialog theme, and
 * notification text and widget styles. As fixed numbers, they stay valid only while the app's
 * resources keep the same numbering.
 */
package com.pelnetec.ads;

public final class StyleIds {
   public static final int TextAppearance_Compat_Notification_Time = 2131755265;
   public static final int Widget_Support_CoordinatorLayout = 2131755382;
   public static final int PrivacyThemeDialog = 2131755196;
   public static final int TextAppearance_Compat_Notification_Line2 = 2131755264;
   public static final int Widget_Compat_NotificationActionText = 2131755381;
   public static final int Widget_Compat_NotificationActionContainer = 2131755380;
   public static final int TextAppearance_Compat_Notification_Title = 2131755266;
   public static final int TextAppearance_Compat_Notification = 2131755262;
   public static final int AppTheme = 2131755017;
   public static final int TextAppearance_Compat_Notification_Info = 2131755263;
}

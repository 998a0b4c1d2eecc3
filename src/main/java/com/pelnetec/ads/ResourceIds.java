/*
 * Holds Android resource ids as int constants, so code can pass them by name where a resource id
 * is needed. The values are fixed numbers, so they stay correct only while the app's resource
 * table assigns the same ids; adding or removing resources can shift them.
 */
package com.pelnetec.ads;

public final class ResourceIds {
   public static final int app_name = 2131689557;
   public static final int ppp_privacy_exit = 2131689656;
   public static final int ppp_privacy_tips = 2131689657;
   public static final int ppp_privacy_tips_key1 = 2131689658;
   public static final int ppp_confirmed = 2131689652;
   public static final int ppp_privacy_agree = 2131689655;
   public static final int ppp_privacy_tips_key2 = 2131689659;
   public static final int status_bar_notification_info_overflow = 2131689672;
   public static final int ppp_opt_terms = 2131689654;
   public static final int ppp_users_note = 2131689665;
   public static final int ppp_privacy_tips_text = 2131689660;
   public static final int ppp_opt_privacy = 2131689653;
   public static final int ppp_recommend_tips = 2131689661;
   public static final int ppp_recommend_tips_bottom = 2131689662;
   public static final int ppp_recommend_tips_bottom2 = 2131689663;
   public static final int ppp_recommend_tips_title = 2131689664;
}

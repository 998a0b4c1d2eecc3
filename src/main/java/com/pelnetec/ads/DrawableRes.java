/*
 * Exposes the app's drawable resource IDs as plain int constants, each field copying the value of
 * the R.drawable entry with the same name. Nothing here runs beyond reading those IDs when the
 * class initializes. Callers can pass these fields anywhere a drawable resource ID is expected,
 * such as to setImageResource or getDrawable.
 */
package com.pelnetec.ads;

/**
 * Only static fields are declared here. Being final, the class cannot be subclassed, though its
 * implicit constructor still allows instances.
 */
public final class DrawableRes {
    /**
     * Each initializer refers to a generated R.drawable field, so renaming or deleting a drawable
     * resource makes the matching line fail to compile. Add or remove entries here together with
     * the resource files.
     */
    public static final int back_icon = R.drawable.back_icon;
    public static final int btn_normal = R.drawable.btn_normal;
    public static final int dialog_privacy_bg = R.drawable.dialog_privacy_bg;
    public static final int email_icon = R.drawable.email_icon;
    public static final int ic_nearme_gamecenter = R.drawable.ic_nearme_gamecenter;

    public static final int ic_white_back = R.drawable.ic_white_back;
    public static final int icon_recommend = R.drawable.icon_recommend;
    public static final int notification_action_background = R.drawable.notification_action_background;
    public static final int notification_bg = R.drawable.notification_bg;
    public static final int notification_bg_low = R.drawable.notification_bg_low;
    public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
    public static final int notification_bg_normal = R.drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
    public static final int notification_icon_background = R.drawable.notification_icon_background;
    public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = R.drawable.notification_tile_bg;
    public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
    public static final int privacyicon = R.drawable.privacyicon;
    public static final int qq_icon = R.drawable.qq_icon;
    /**
     * The s-numbered entries follow string order rather than numeric order, which is why s10
     * through s19 come right after s1 and s2 sits after s19. Keeping that order lets a gap in the
     * numbering be found by comparing against the sorted resource folder.
     */
    public static final int s1 = R.drawable.s1;
    public static final int s10 = R.drawable.s10;
    public static final int s11 = R.drawable.s11;
    public static final int s12 = R.drawable.s12;
    public static final int s13 = R.drawable.s13;
    public static final int s14 = R.drawable.s14;
    public static final int s15 = R.drawable.s15;
    public static final int s16 = R.drawable.s16;
    public static final int s17 = R.drawable.s17;
    public static final int s18 = R.drawable.s18;
    public static final int s19 = R.drawable.s19;
    public static final int s2 = R.drawable.s2;
    public static final int s20 = R.drawable.s20;
    public static final int s21 = R.drawable.s21;
    public static final int s22 = R.drawable.s22;
    public static final int s23 = R.drawable.s23;
    public static final int s24 = R.drawable.s24;
    public static final int s25 = R.drawable.s25;
    public static final int s26 = R.drawable.s26;

    public static final int s27 = R.drawable.s27;

    public static final int s3 = R.drawable.s3;
    public static final int s4 = R.drawable.s4;
    public static final int s5 = R.drawable.s5;
    public static final int s6 = R.drawable.s6;
    public static final int s7 = R.drawable.s7;
    public static final int s8 = R.drawable.s8;
    public static final int s9 = R.drawable.s9;
    public static final int settings = R.drawable.settings;
    public static final int shape_loading_dialog = R.drawable.shape_loading_dialog;
    public static final int switch_thumb = R.drawable.switch_thumb;
    public static final int switch_thumb_off = R.drawable.switch_thumb_off;
    public static final int switch_thumb_on = R.drawable.switch_thumb_on;
    public static final int switch_track = R.drawable.switch_track;
    public static final int switch_track_off = R.drawable.switch_track_off;
    public static final int switch_track_on = R.drawable.switch_track_on;
    /**
     * These fields, like all above, hold only integer IDs. The drawable itself is loaded only when
     * a caller resolves the ID against Resources, so a wrong ID fails at that call rather than
     * here.
     */
    public static final int yw_game_float_menu_bg = R.drawable.yw_game_float_menu_bg;
    public static final int yw_game_menu_black_bg = R.drawable.yw_game_menu_black_bg;
}

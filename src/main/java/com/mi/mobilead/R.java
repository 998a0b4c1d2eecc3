package com.mi.mobilead;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int age16 = 2131165264;
        public static final int age8 = 2131165265;
        public static final int banner_border = 2131165520;
        public static final int close_btn = 2131165532;
        public static final int float_border = 2131165540;
        public static final int pg = 2131165776;
        public static final int tt_novel_icon = 2131165874;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_close = 2131231466;
        public static final int game_webview = 2131231543;
        public static final int icon = 2131231549;
        public static final int linearLayout01 = 2131231581;
        public static final int progressBar = 2131231907;
        public static final int slogan_view_group = 2131231951;
        public static final int splash_ad_container = 2131231954;
        public static final int splash_container = 2131231955;
        public static final int swipe_fresh = 2131231967;
        public static final int title = 2131231990;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_splash2 = 2131427359;
        public static final int activity_splash_h = 2131427360;
        public static final int activity_webview = 2131427362;
        public static final int splashad = 2131427678;

        private layout() {
        }
    }

    public static final class style {
        public static final int Animation = 2131755010;
        public static final int AppAVTheme = 2131755014;
        public static final int AppLandSplashTheme = 2131755015;
        public static final int AppSplashTheme = 2131755016;
        public static final int AppTheme = 2131755017;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2131886081;
        public static final int gdt_file_path = 2131886082;
        public static final int mimo_file_paths = 2131886083;
        public static final int network_security_config = 2131886085;

        private xml() {
        }
    }
}

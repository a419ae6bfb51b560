package com.solbevio.btlib;

public final class R {

    public static final class style {
        public static final int AppBaseTheme = 2131492868;
        public static final int AppTheme = 2131492869;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131427349;

        private string() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131296290;

        private layout() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034179;
        public static final int activity_vertical_margin = 2131034180;

        private dimen() {
        }
    }

    private R() {
    }
}

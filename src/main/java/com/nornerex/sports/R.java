package com.nornerex.sports;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int boxscore_logo_source = 2131099649;
        public static int ic_launcher_background = 2131099656;
        public static int ic_launcher_foreground = 2131099657;
        public static int ic_launcher_monochrome = 2131099658;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131361792;
        public static int ic_launcher_round = 2131361793;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131427329;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_BoxScores = 2131492874;

        private style() {
        }
    }

    public static final class color {
        public static int black = 2130968578;
        public static int white = 2130968585;

        private color() {
        }
    }
}

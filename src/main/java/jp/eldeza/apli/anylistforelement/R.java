package jp.eldeza.apli.anylistforelement;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131034881;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165323;
        public static int ic_launcher_foreground = 2131165324;

        private drawable() {
        }
    }

    public static final class id {
        public static int TextView01 = 2131230734;
        public static int btnAdd = 2131230819;
        public static int btnDel = 2131230820;
        public static int btnDwn = 2131230821;
        public static int btnEdt = 2131230822;
        public static int btnFileDel = 2131230823;
        public static int btnFileMake = 2131230824;
        public static int btnRet = 2131230825;
        public static int btnUp = 2131230826;
        public static int checkbox = 2131230840;
        public static int tvBr = 2131231200;
        public static int tvFileName = 2131231201;
        public static int tvKoumoku = 2131231202;
        public static int webview = 2131231217;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int content_main = 2131427357;
        public static int listview = 2131427374;
        public static int listview2 = 2131427375;
        public static int listview3 = 2131427376;
        public static int main = 2131427382;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_AnyListForElement = 2131755083;
        public static int Theme_AnyListForElement = 2131755532;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {
        }
    }
}

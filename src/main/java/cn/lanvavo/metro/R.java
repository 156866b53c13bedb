package cn.lanvavo.metro;

public final class R {
    private R() { }

    public static final class drawable {
        private drawable() { }

        public static int ic_quantum = 0x7f050000;
    }

    public static final class string {
        private string() { }

        public static int app_name = 0x7f090001;
        public static int qbox_api = 0x7f090002;
        public static int qbox_org_code = 0x7f090003;
        public static int qbox_org_key = 0x7f090004;
    }

    public static final class style {
        private style() { }

        public static int AppTheme_NotTitle = 0x7f0a0000;
        public static int VaultTheme = 0x7f0a0006;
    }
}

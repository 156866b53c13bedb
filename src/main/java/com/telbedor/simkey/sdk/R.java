package com.telbedor.simkey.sdk;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black01 = 2130903042;
        public static int blue01 = 2130903043;
        public static int gray01 = 2130903044;
        public static int gray02 = 2130903045;
        public static int gray03 = 2130903046;
        public static int white = 2130903049;
    }

    public static final class style {
        private style() {}

        public static int AppTheme_NotTitle = 2131361792;
        public static int WaitingDialogStyle = 2131361799;
    }
}

package com.github.mikephil.charting;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_launcher=2131233916;

        private drawable() {}
    }

    public static final class string {

        public static final int app_name=2131755289;

        private string() {}
    }


    public static final class style { private style() {}

        public static final int AppBaseTheme=2131820557;

        public static final int AppTheme=2131820561;

    }

}

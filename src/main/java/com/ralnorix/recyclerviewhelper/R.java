package com.ralnorix.recyclerviewhelper;

public final class R {
    public static final class attr {
        private attr() {}
        public static final int layoutManager = 2130969433;
        public static final int reverseLayout = 2130969877;
        public static final int spanCount = 2130970005;
        public static final int stackFromEnd = 2130970085;
    }

    public static final class dimen {
        private dimen() {}
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165401;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165402;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165403;
        public static final int loading_view_height = 2131165413;
    }

    public static final class drawable {
        private drawable() {}
        public static final int divider = 2131230992;
    }

    public static final class id {
        private id() {}
        public static final int item_touch_helper_previous_elevation = 2131362657;
        public static final int loading_view = 2131362893;
        public static final int loading_view_end = 2131362894;
        public static final int loading_view_error = 2131362895;
        public static final int loading_view_show = 2131362896;
        public static final int swipe_layout = 2131363568;
    }

    public static final class layout {
        private layout() {}
        public static final int layout_loading_view = 2131558802;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 2131951661;
        public static final int load_failed = 2131951809;
        public static final int loaded = 2131951810;
        public static final int loading = 2131951811;
        public static final int nothing_more = 2131952010;
    }

    public static final class styleable {
        private styleable() {}

        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969433, 2130969877, 2130970005, 2130970085};
    }
}

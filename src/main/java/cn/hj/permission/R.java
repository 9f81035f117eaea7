package cn.hj.permission;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int permission_tools_round_permission_affirm_orange = 2131233184;
        public static final int permission_tools_round_permission_bg_cover = 2131233185;
        public static final int permission_tools_round_permission_bg_white = 2131233186;
        public static final int permission_tools_round_permission_cancel_gray = 2131233187;

        private drawable() {
        }
    }

    public static final class id {
        public static final int dialog_cancel = 2131296798;
        public static final int dialog_content = 2131296800;
        public static final int dialog_ok = 2131296820;
        public static final int dialog_title = 2131296829;
        public static final int ll_dialog = 2131298287;
        public static final int ll_top_tips = 2131298709;
        public static final int tv_top_tips = 2131301610;
        public static final int tv_top_title = 2131301611;
        public static final int view_cover = 2131301833;
        public static final int view_line = 2131301850;

        private id() {
        }
    }

    public static final class layout {
        public static final int permission_tools_default_dialog = 2131494161;

        private layout() {
        }
    }

    public static final class style {
        public static final int permission_tools_sty_dialog_default_permission = 2131886893;

        private style() {
        }
    }
}

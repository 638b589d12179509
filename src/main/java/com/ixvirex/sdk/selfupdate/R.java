package com.ixvirex.sdk.selfupdate;

public final class R {
    public static final class drawable {
        public static final int droi_update_btn_check_off_focused_holo_light = 0x7f0200af;
        public static final int droi_update_btn_check_off_holo_light = 0x7f0200b0;
        public static final int droi_update_btn_check_off_pressed_holo_light = 0x7f0200b1;
        public static final int droi_update_btn_check_on_focused_holo_light = 0x7f0200b2;
        public static final int droi_update_btn_check_on_holo_light = 0x7f0200b3;
        public static final int droi_update_btn_check_on_pressed_holo_light = 0x7f0200b4;
        public static final int droi_update_dialog_bg_normal = 0x7f0200b5;
        public static final int droi_update_dialog_btn_check_selector = 0x7f0200b6;
        public static final int droi_update_dialog_btn_install_normal = 0x7f0200b7;
        public static final int droi_update_dialog_btn_install_pressed = 0x7f0200b8;
        public static final int droi_update_dialog_btn_install_selector = 0x7f0200b9;
        public static final int droi_update_dialog_btn_left_normal = 0x7f0200ba;
        public static final int droi_update_dialog_btn_left_pressed = 0x7f0200bb;
        public static final int droi_update_dialog_btn_left_selector = 0x7f0200bc;
        public static final int droi_update_dialog_btn_right_normal = 0x7f0200bd;
        public static final int droi_update_dialog_btn_right_pressed = 0x7f0200be;
        public static final int droi_update_dialog_btn_right_selector = 0x7f0200bf;
        public static final int droi_update_dialog_title_bar_bg_skyblue = 0x7f0200c0;
    }
    public static final class id {
        public static final int droi_update_install = 0x7f0f0170;
        public static final int droi_update_dialog = 0x7f0f0171;
        public static final int droi_update_titlebar = 0x7f0f0172;
        public static final int droi_update_title = 0x7f0f0173;
        public static final int droi_update_hint = 0x7f0f0174;
        public static final int droi_update_content_title = 0x7f0f0175;
        public static final int droi_update_content = 0x7f0f0176;
        public static final int droi_update_id_check = 0x7f0f0177;
        public static final int droi_update_id_ok = 0x7f0f0178;
        public static final int droi_update_id_cancel = 0x7f0f0179;
        public static final int droi_update_progress_dialog = 0x7f0f016b;
        public static final int droi_update_progress_titlebar = 0x7f0f016c;
        public static final int droi_update_progressb_title = 0x7f0f016d;
        public static final int droi_update_progressbar = 0x7f0f016e;
        public static final int droi_update_progress_textview = 0x7f0f016f;
    }
    public static final class layout {
        public static final int droi_update_dialog = 0x7f04006f;
    }
    public static final class string {
        public static final int droi_dialog_downloading = 0x7f080016;
        public static final int droi_dialog_installapk = 0x7f080017;
        public static final int droi_download_failed = 0x7f080018;
        public static final int droi_download_failed_permission = 0x7f080019;
        public static final int droi_download_failed_redownload = 0x7f08001a;
        public static final int droi_downloaded = 0x7f08001b;
        public static final int droi_downloading = 0x7f08001c;
        public static final int droi_force_update = 0x7f080032;
        public static final int droi_ignore = 0x7f080033;
        public static final int droi_insatll = 0x7f080034;
        public static final int droi_new_size = 0x7f080035;
        public static final int droi_new_version = 0x7f080036;
        public static final int droi_not_now = 0x7f080037;
        public static final int droi_patch_failed = 0x7f080038;
        public static final int droi_patch_failed_redownload = 0x7f080039;
        public static final int droi_patch_size = 0x7f08003a;
        public static final int droi_patching = 0x7f08003b;
        public static final int droi_permission_denied = 0x7f08003c;
        public static final int droi_redownload = 0x7f08003d;
        public static final int droi_toast_isupdating = 0x7f08003e;
        public static final int droi_update_content = 0x7f08003f;
        public static final int droi_update_now = 0x7f080040;
        public static final int droi_update_title = 0x7f080041;
    }
}

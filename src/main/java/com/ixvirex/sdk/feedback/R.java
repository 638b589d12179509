package com.ixvirex.sdk.feedback;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int droi_feedback_add_pic_btn=0x7f02009e;
        public static final int droi_feedback_add_pic_normal=0x7f02009f;
        public static final int droi_feedback_add_pic_pressed=0x7f0200a0;
        public static final int droi_feedback_back_arrow=0x7f0200a1;
        public static final int droi_feedback_close=0x7f0200a2;
        public static final int droi_feedback_editsharp=0x7f0200a3;
        public static final int droi_feedback_guide_selector=0x7f0200a4;
        public static final int droi_feedback_guide_shape_defaut=0x7f0200a5;
        public static final int droi_feedback_guide_shape_focus=0x7f0200a6;
        public static final int droi_feedback_image_default=0x7f0200a7;
        public static final int droi_feedback_send_btn_normal=0x7f0200a8;
        public static final int droi_feedback_send_btn_pressed=0x7f0200a9;
        public static final int droi_feedback_send_btn_selector=0x7f0200aa;
        public static final int droi_feedback_title_btn_normal=0x7f0200ab;
        public static final int droi_feedback_title_btn_pressed=0x7f0200ac;
        public static final int droi_feedback_title_btn_selector=0x7f0200ad;
        public static final int droi_feedback_write_feedback=0x7f0200ae;
    }
    public static final class id {
        public static final int droi_feedback_back_btn=0x7f0f0155;
        public static final int droi_feedback_contact=0x7f0f0167;
        public static final int droi_feedback_container=0x7f0f0158;
        public static final int droi_feedback_content=0x7f0f0168;
        public static final int droi_feedback_content_textview=0x7f0f015c;
        public static final int droi_feedback_create_time_textview=0x7f0f015e;
        public static final int droi_feedback_empty_layout=0x7f0f0161;
        public static final int droi_feedback_grid_view=0x7f0f0169;
        public static final int droi_feedback_imageview=0x7f0f015d;
        public static final int droi_feedback_item_close=0x7f0f0165;
        public static final int droi_feedback_item_image=0x7f0f015b;
        public static final int droi_feedback_no_reply=0x7f0f0162;
        public static final int droi_feedback_refresh_layout=0x7f0f0163;
        public static final int droi_feedback_reply_item_contatiner=0x7f0f0164;
        public static final int droi_feedback_reply_textview=0x7f0f015f;
        public static final int droi_feedback_reply_time_textview=0x7f0f0160;
        public static final int droi_feedback_send=0x7f0f016a;
        public static final int droi_feedback_submit_btn=0x7f0f0157;
        public static final int droi_feedback_title=0x7f0f0166;
        public static final int droi_feedback_title_bar=0x7f0f0154;
        public static final int droi_feedback_topbar_title=0x7f0f0156;
        public static final int guideGroup=0x7f0f015a;
        public static final int pager=0x7f0f0159;
    }
    public static final class layout {
        public static final int droi_feedback_activity_layout=0x7f040068;
        public static final int droi_feedback_imagepager_layout=0x7f040069;
        public static final int droi_feedback_reply_grid_item=0x7f04006a;
        public static final int droi_feedback_reply_item=0x7f04006b;
        public static final int droi_feedback_reply_layout=0x7f04006c;
        public static final int droi_feedback_send_grid_item=0x7f04006d;
        public static final int droi_feedback_send_layout=0x7f04006e;
    }
    public static final class string {
        public static final int droi_feedback_commit_contact_invalid=0x7f08001d;
        public static final int droi_feedback_commit_failed=0x7f08001e;
        public static final int droi_feedback_commit_failed_network=0x7f08001f;
        public static final int droi_feedback_commit_feedback=0x7f080020;
        public static final int droi_feedback_commit_successful=0x7f080021;
        public static final int droi_feedback_commit_title=0x7f080022;
        public static final int droi_feedback_commiting=0x7f080023;
        public static final int droi_feedback_contact_hint=0x7f080024;
        public static final int droi_feedback_content_hint=0x7f080025;
        public static final int droi_feedback_error_text=0x7f080026;
        public static final int droi_feedback_menu_submit=0x7f080027;
        public static final int droi_feedback_no_feedback_text=0x7f080028;
        public static final int droi_feedback_no_reply_text=0x7f080029;
        public static final int droi_feedback_permission=0x7f08002a;
        public static final int droi_feedback_permission_denied=0x7f08002b;
        public static final int droi_feedback_reply_text=0x7f08002c;
        public static final int droi_feedback_send_button_text=0x7f08002d;
        public static final int droi_feedback_title=0x7f08002e;
        public static final int droi_feedback_topbar_submit_text=0x7f08002f;
        public static final int droi_feedback_topbar_title_text=0x7f080030;
        public static final int droi_feedback_upload_image_failed=0x7f080031;
    }
    public static final class style {
        public static final int TranslucentNoTitle=0x7f0a0141;
    }
    public static final class color {
        public static final int droi_feedback_bg_gray=0x7f0d0041;
        public static final int droi_feedback_blue=0x7f0d0042;
        public static final int droi_feedback_blue_dark=0x7f0d0043;
        public static final int droi_feedback_container_bg=0x7f0d0044;
        public static final int droi_feedback_divider=0x7f0d0045;
        public static final int droi_feedback_stroke=0x7f0d0046;
        public static final int droi_feedback_text_gray=0x7f0d0047;
        public static final int droi_feedback_title=0x7f0d0048;
        public static final int droi_feedback_title_pressed=0x7f0d0049;
        public static final int droi_feedback_white=0x7f0d004a;
    }
    public static final class dimen {
        public static final int droi_feedback_divider_height=0x7f09007f;
        public static final int droi_feedback_guideview_heigh=0x7f090080;
        public static final int droi_feedback_guideview_width=0x7f090081;
        public static final int droi_feedback_item_margin=0x7f090082;
        public static final int droi_feedback_margin_top=0x7f090083;
        public static final int droi_feedback_padding=0x7f090084;
        public static final int droi_feedback_radius=0x7f090085;
        public static final int droi_feedback_text_size=0x7f090086;
        public static final int droi_feedback_text_size_button=0x7f090087;
        public static final int droi_feedback_text_size_title=0x7f090088;
        public static final int droi_feedback_title_bar=0x7f090089;
    }
}

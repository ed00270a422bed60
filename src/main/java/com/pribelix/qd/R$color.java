/*
 * Holds eighty-two named int constants for colour entries, using every value from 2131296256 to
 * 2131296337 exactly once. Declaration order does not follow value order. As compile-time
 * constants they are copied into referencing classes when those compile, so a changed value
 * reaches a caller only after that caller is rebuilt.
 */
package com.pribelix.qd;

public final class R$color {
    /**
     * Value order among the five *_BackColor entries differs from their declaration order: JHDD
     * 2131296279, JHD 2131296280, XSDD 2131296281, XSD 2131296282, PD 2131296283.
     */
    public static final int JHDD_BackColor = 2131296279;
    public static final int JHD_BackColor = 2131296280;
    public static final int PD_BackColor = 2131296283;
    public static final int XSDD_BackColor = 2131296281;
    public static final int XSD_BackColor = 2131296282;
    public static final int accent_1 = 2131296289;
    /**
     * The actionbar_background entries hold a separate id for each gradient end and for the
     * pressed state. For example, start is 2131296298 and end is 2131296299 for the normal
     * background, while pressed start is 2131296301 and pressed end is 2131296302.
     */
    public static final int actionbar_background_end = 2131296299;
    public static final int actionbar_background_item_pressed_end = 2131296302;
    public static final int actionbar_background_item_pressed_start = 2131296301;
    public static final int actionbar_background_start = 2131296298;
    public static final int actionbar_separator = 2131296297;
    public static final int actionbar_title = 2131296300;
    public static final int all_track_color = 2131296293;
    public static final int background_1 = 2131296291;
    /**
     * black (2131296332) and c_black (2131296257) are distinct constants with distinct values
     * despite the similar names. The same holds for blue/c_blue, green/c_green, red/c_red and
     * white/c_white.
     */
    public static final int black = 2131296332;
    public static final int block_column_1 = 2131296294;
    public static final int block_column_2 = 2131296295;
    public static final int block_column_3 = 2131296296;
    public static final int blue = 2131296328;
    public static final int body_text_1 = 2131296284;
    public static final int body_text_1_inverse = 2131296287;
    public static final int body_text_2 = 2131296285;
    public static final int body_text_2_inverse = 2131296288;
    public static final int body_text_disabled = 2131296286;
    public static final int button_black = 2131296260;
    public static final int c_black = 2131296257;
    public static final int c_blue = 2131296262;
    public static final int c_green = 2131296263;
    public static final int c_red = 2131296258;
    public static final int c_white = 2131296261;
    public static final int contents_text = 2131296305;
    public static final int encode_view = 2131296306;
    public static final int green = 2131296329;
    public static final int help_button_view = 2131296307;
    public static final int help_view = 2131296308;
    public static final int hyperlink = 2131296290;
    public static final int kip_back = 2131296274;
    public static final int kip_title_text = 2131296273;
    /**
     * light_black (2131296278) and lightblack (2131296259) differ only by an underscore, yet they
     * are separate entries, so choosing one over the other selects a different value.
     */
    public static final int light_black = 2131296278;
    public static final int lightblack = 2131296259;
    public static final int list_bg_color = 2131296266;
    public static final int list_bg_color_1 = 2131296267;
    public static final int list_divider_color = 2131296333;
    public static final int list_focused_color = 2131296268;
    public static final int list_textcolor = 2131296265;
    public static final int messagedialog_bg_color = 2131296276;
    public static final int moneyinfo_body = 2131296337;
    public static final int moneyinfo_title = 2131296336;
    public static final int popBgColor = 2131296334;
    public static final int possible_result_points = 2131296309;
    public static final int red = 2131296330;
    public static final int result_image_border = 2131296310;
    public static final int result_minor_text = 2131296311;
    public static final int result_points = 2131296312;
    public static final int result_text = 2131296313;
    public static final int result_view = 2131296314;
    public static final int sbc_header_text = 2131296315;
    public static final int sbc_header_view = 2131296316;
    public static final int sbc_layout_view = 2131296318;
    public static final int sbc_list_item = 2131296317;
    public static final int sbc_page_number_text = 2131296319;
    public static final int sbc_snippet_text = 2131296320;
    public static final int share_text = 2131296321;
    public static final int share_view = 2131296322;
    public static final int status_text = 2131296324;
    public static final int status_view = 2131296323;
    public static final int submit_result_title_color = 2131296335;
    public static final int tabbtn_bgcolor = 2131296277;
    /**
     * Every field is a plain int, so nothing at compile time stops a colour id such as transparent
     * (2131296264) from being passed where an id from another class, such as the drawable
     * transparent_color, is expected.
     */
    public static final int transparent = 2131296264;
    /**
     * transparent_background holds the lowest value in this class, 2131296256.
     */
    public static final int transparent_background = 2131296256;
    public static final int tree_backgroud = 2131296275;
    public static final int umeng_fb_color_btn_normal = 2131296304;
    public static final int umeng_fb_color_btn_pressed = 2131296303;
    public static final int viewfinder_frame = 2131296325;
    public static final int viewfinder_laser = 2131296326;
    public static final int viewfinder_mask = 2131296327;
    public static final int whats_on_separator = 2131296292;
    public static final int white = 2131296331;
    public static final int window_background = 2131296269;
    public static final int window_order_btext = 2131296272;
    public static final int window_title_btext = 2131296271;
    public static final int window_title_text = 2131296270;
}

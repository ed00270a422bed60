/*
 * Holds two hundred ninety-six named int constants for drawable entries, using each value from
 * 2130837504 to 2130837799 once. A largely alphabetical run from actionbutton (2130837504) to
 * yuyin (2130837786) takes consecutive values, while thirteen entries interleaved among it take
 * 2130837787 to 2130837799, so declaration order is not value order. Because the fields are
 * constant-initialised static finals, callers embed the numbers at compile time, and a renumbering
 * reaches them only when they are recompiled. Plain int typing gives no check that an id from this
 * class is used where a drawable is meant.
 */
package com.pribelix.qd;

public final class R$drawable {
    /**
     * actionbutton and actionbutton_click are separate ids (2130837504 and 2130837505). No two
     * constants in this class share a value, so a normal image and its clicked variant never
     * collapse into one id.
     */
    public static final int actionbutton = 2130837504;
    public static final int actionbutton_click = 2130837505;
    public static final int add_input = 2130837506;
    public static final int arrow = 2130837507;
    public static final int arrow1 = 2130837508;
    public static final int arrow2 = 2130837509;
    public static final int audio = 2130837510;
    /**
     * backgroud_color is one of the thirteen entries outside the alphabetical run. Its value,
     * 2130837795, comes after yuyin's 2130837786 even though it is declared near the top.
     */
    public static final int backgroud_color = 2130837795;
    public static final int bacodetiao = 2130837511;
    /**
     * bar_back_clicked (2130837512), bar_back_normal (2130837513) and bar_selector_back
     * (2130837519) are three distinct ids, so referring to bar_selector_back does not yield either
     * of the other two values.
     */
    public static final int bar_back_clicked = 2130837512;
    public static final int bar_back_normal = 2130837513;
    public static final int bar_light_close = 2130837514;
    public static final int bar_light_open = 2130837515;
    public static final int bar_scan_btn_clicked = 2130837516;
    public static final int bar_scan_btn_normal = 2130837517;
    public static final int bar_scan_selector_btnbg = 2130837518;
    public static final int bar_selector_back = 2130837519;
    public static final int barcode = 2130837520;
    public static final int barcode_logo = 2130837521;
    /**
     * base_menu_item (2130837791) is also outside the run. It is declared between barcode_logo
     * (2130837521) and bg (2130837522) but sits far above both in value.
     */
    public static final int base_menu_item = 2130837791;
    public static final int bg = 2130837522;
    public static final int bg_flowbox = 2130837523;
    public static final int bg_list_row = 2130837524;
    public static final int bg_list_row_pressed = 2130837525;
    public static final int bg_opinion_content = 2130837526;
    public static final int bg_register_box = 2130837527;
    public static final int bg_register_box_content = 2130837528;
    public static final int bg_tabs_current_240 = 2130837529;
    public static final int bg_title_opinion = 2130837530;
    public static final int brain_book = 2130837531;
    public static final int btn_back = 2130837532;
    public static final int btn_back_pressed = 2130837533;
    public static final int btn_bg = 2130837534;
    public static final int btn_bg_click = 2130837535;
    public static final int btn_call = 2130837536;
    public static final int btn_call_pressed = 2130837537;
    public static final int btn_function_operation = 2130837538;
    public static final int btn_function_operation_center = 2130837539;
    public static final int btn_function_operation_center_pressed = 2130837540;
    /**
     * The btn_function_operation family has eight constants: a plain id and a _pressed id for each
     * of the unsuffixed, center, left and right forms, valued 2130837538 to 2130837545.
     */
    public static final int btn_function_operation_left = 2130837541;
    public static final int btn_function_operation_left_pressed = 2130837542;
    public static final int btn_function_operation_pressed = 2130837543;
    public static final int btn_function_operation_right = 2130837544;
    public static final int btn_function_operation_right_pressed = 2130837545;
    public static final int btn_list_search = 2130837546;
    public static final int btn_menu = 2130837547;
    public static final int btn_menu_pressed = 2130837548;
    /**
     * btn_radio, btn_radio_current and btn_radio_pressed are three consecutive ids, 2130837549 to
     * 2130837551.
     */
    public static final int btn_radio = 2130837549;
    public static final int btn_radio_current = 2130837550;
    public static final int btn_radio_pressed = 2130837551;
    public static final int btn_scan = 2130837552;
    public static final int btn_white = 2130837553;
    public static final int btn_white_null = 2130837554;
    public static final int btn_white_pressed = 2130837555;
    public static final int btncheck_no = 2130837556;
    public static final int btncheck_yes = 2130837557;
    public static final int call_button = 2130837558;
    public static final int cenmar = 2130837559;
    public static final int center_bg = 2130837560;
    /**
     * The six checkbox entries (2130837561 to 2130837566) keep the on, off and disabled variants
     * apart. Only the _check_ names have _disable forms.
     */
    public static final int checkbox_check_off = 2130837561;
    public static final int checkbox_check_off_disable = 2130837562;
    public static final int checkbox_check_on = 2130837563;
    public static final int checkbox_check_on_disable = 2130837564;
    public static final int checkbox_off = 2130837565;
    public static final int checkbox_on = 2130837566;
    public static final int clear_btn_bg = 2130837567;
    public static final int clear_btn_bg_click = 2130837568;
    public static final int clock_list = 2130837569;
    public static final int closeicon = 2130837570;
    public static final int com_dialog_bg = 2130837571;
    public static final int com_dialog_btn_clicked = 2130837572;
    public static final int com_dialog_btn_normal = 2130837573;
    public static final int com_dialog_btns_bg = 2130837574;
    public static final int dark_dot = 2130837575;
    public static final int default_audio = 2130837576;
    public static final int dialog_btn_cancel_bg = 2130837577;
    public static final int dialog_btn_cancel_normal = 2130837578;
    public static final int dialog_btn_clicked = 2130837579;
    public static final int dialog_btn_okay_bg = 2130837580;
    public static final int dialog_btn_okay_normal = 2130837581;
    public static final int dot = 2130837582;
    public static final int flgbg = 2130837583;
    public static final int footerlogo = 2130837584;
    public static final int get_coin = 2130837585;
    public static final int get_coin_bg = 2130837586;
    public static final int get_coin_selected = 2130837587;
    /**
     * guide_350_01 to guide_350_04 happen to be consecutive (2130837588 to 2130837591). That
     * follows only from the current numbering and is not declared as a sequence anywhere.
     */
    public static final int guide_350_01 = 2130837588;
    public static final int guide_350_02 = 2130837589;
    public static final int guide_350_03 = 2130837590;
    public static final int guide_350_04 = 2130837591;
    public static final int home_bg = 2130837592;
    public static final int home_main = 2130837593;
    /**
     * homebtn_1 to homebtn_5 are likewise consecutive, running from 2130837594 to 2130837598.
     */
    public static final int homebtn_1 = 2130837594;
    public static final int homebtn_2 = 2130837595;
    public static final int homebtn_3 = 2130837596;
    public static final int homebtn_4 = 2130837597;
    public static final int homebtn_5 = 2130837598;
    public static final int ic_launcher = 2130837599;
    /**
     * The icon_input_ and input_ groups repeat suffixes such as sell and sellorder, yet
     * icon_input_sell (2130837603) and input_sell (2130837632) are unrelated constants.
     */
    public static final int icon_input_checktable = 2130837600;
    public static final int icon_input_input = 2130837601;
    public static final int icon_input_inputorder = 2130837602;
    public static final int icon_input_sell = 2130837603;
    public static final int icon_input_sellorder = 2130837604;
    public static final int icon_other_contackcompany = 2130837605;
    public static final int icon_other_settings = 2130837606;
    public static final int icon_other_sychro = 2130837607;
    public static final int icon_search_bank = 2130837608;
    public static final int icon_search_checktable = 2130837609;
    public static final int icon_search_draft = 2130837610;
    public static final int icon_search_goods = 2130837611;
    public static final int icon_search_order = 2130837612;
    public static final int icon_search_receivepay = 2130837613;
    public static final int icon_search_stock = 2130837614;
    public static final int icon_taskinput_location = 2130837615;
    public static final int image_loading_bg = 2130837616;
    /**
     * imgLoadingBgColor (2130837790) is outside the run. The neighbours it is declared between,
     * image_loading_bg (2130837616) and img_gallery_bar_bg (2130837617), stay consecutive with
     * each other.
     */
    public static final int imgLoadingBgColor = 2130837790;
    public static final int img_gallery_bar_bg = 2130837617;
    public static final int img_gallery_close_btn = 2130837618;
    public static final int img_gallery_close_btn_bg = 2130837619;
    public static final int img_gallery_close_btn_selected = 2130837620;
    public static final int img_gallery_left = 2130837621;
    public static final int img_gallery_left_bg = 2130837622;
    public static final int img_gallery_left_selected = 2130837623;
    public static final int img_gallery_right = 2130837624;
    public static final int img_gallery_right_bg = 2130837625;
    public static final int img_gallery_right_selected = 2130837626;
    public static final int input_bg = 2130837627;
    public static final int input_bg_click = 2130837628;
    /**
     * input_checttable is spelled differently from icon_input_checktable above. Each spelling is
     * its own constant, so a reference must match the exact name.
     */
    public static final int input_checttable = 2130837629;
    public static final int input_input = 2130837630;
    public static final int input_inputorder = 2130837631;
    public static final int input_sell = 2130837632;
    public static final int input_sellorder = 2130837633;
    public static final int input_wait = 2130837634;
    public static final int keyboard_backspace = 2130837635;
    public static final int keyboard_done = 2130837636;
    public static final int keyboard_key = 2130837637;
    public static final int keyboard_left = 2130837638;
    public static final int keyboard_panle_bg = 2130837639;
    public static final int keyboard_right = 2130837640;
    public static final int keyboard_search = 2130837641;
    public static final int keyboard_shift = 2130837642;
    /**
     * keyboard_space (2130837643) shares its name with the dimen constant keyboard_space
     * (2131361820). They do not clash because each lives in its own class, and the qualifying
     * class picks the value.
     */
    public static final int keyboard_space = 2130837643;
    public static final int kong = 2130837644;
    public static final int list_line = 2130837645;
    /**
     * list_scan_item (2130837793), list_scan_item_on (2130837794) and list_trophy_item
     * (2130837792) are out-of-run entries. Because of this, the neighbouring list_line and
     * list_selector stay consecutive at 2130837645 and 2130837646.
     */
    public static final int list_scan_item = 2130837793;
    public static final int list_scan_item_on = 2130837794;
    public static final int list_selector = 2130837646;
    public static final int list_selector_background_focus = 2130837647;
    public static final int list_trophy_item = 2130837792;
    public static final int loading_progress_image = 2130837648;
    public static final int login_btn = 2130837649;
    public static final int login_btn_click = 2130837650;
    public static final int logo = 2130837651;
    public static final int maintab_toolbar_bottom = 2130837652;
    public static final int maintab_toolbar_top = 2130837653;
    /**
     * markBgColor (2130837789) is outside the run and sits between maintab_toolbar_top
     * (2130837653) and menu_button (2130837654) in declaration only.
     */
    public static final int markBgColor = 2130837789;
    public static final int menu_button = 2130837654;
    public static final int menubtn = 2130837655;
    public static final int menubutton_click = 2130837656;
    public static final int midfrom = 2130837657;
    /**
     * The three money_detail_ constants are outside the run. The title takes 2130837797, below
     * body1 (2130837798) and body2 (2130837799), even though the body entries are declared first.
     */
    public static final int money_detail_body1 = 2130837798;
    public static final int money_detail_body2 = 2130837799;
    public static final int money_detail_title = 2130837797;
    public static final int moneyinfo_btn_clicked = 2130837658;
    public static final int moneyinfo_btn_normal = 2130837659;
    public static final int moneyinfo_btn_normal_bg = 2130837660;
    public static final int normal_key_bg = 2130837661;
    public static final int normal_key_hl_bg = 2130837662;
    public static final int operatebtn = 2130837663;
    public static final int other_contactcompany = 2130837664;
    public static final int other_datasychron = 2130837665;
    public static final int other_goods = 2130837666;
    public static final int other_settings = 2130837667;
    public static final int outsys = 2130837668;
    public static final int paixu_bg = 2130837669;
    public static final int paixu_btn_bg = 2130837670;
    public static final int paixu_btn_bg_click = 2130837671;
    public static final int pay_doc = 2130837672;
    public static final int pressmidfrom = 2130837673;
    public static final int radionbtn = 2130837674;
    public static final int receipt_doc = 2130837675;
    public static final int register_btn = 2130837676;
    public static final int register_btn_bg = 2130837677;
    public static final int register_btn_selected = 2130837678;
    public static final int retrieve_pwd = 2130837679;
    public static final int retrieve_pwd_btn_bg = 2130837680;
    public static final int scan = 2130837681;
    public static final int scan_press = 2130837682;
    public static final int search_bank = 2130837683;
    public static final int search_bg = 2130837684;
    public static final int search_checktable = 2130837685;
    public static final int search_draft = 2130837686;
    public static final int search_edtixtviw = 2130837687;
    public static final int search_edtixtviw_click = 2130837688;
    public static final int search_left_click = 2130837689;
    public static final int search_left_spinner = 2130837690;
    public static final int search_order = 2130837691;
    public static final int search_receivepay = 2130837692;
    public static final int search_stock = 2130837693;
    public static final int search_text2 = 2130837694;
    public static final int search_text2_pressed = 2130837695;
    public static final int searchoder_cellbg = 2130837696;
    public static final int select_item_bg = 2130837697;
    public static final int submit_result_body_bg = 2130837698;
    public static final int submit_result_title_bg = 2130837699;
    public static final int tablebg = 2130837700;
    public static final int tablecellbg = 2130837701;
    public static final int title_button = 2130837702;
    public static final int title_button_bg = 2130837703;
    public static final int title_button_click = 2130837704;
    public static final int title_button_login = 2130837705;
    public static final int title_button_login_selected = 2130837706;
    public static final int title_button_selected = 2130837707;
    public static final int title_button_un_selected = 2130837708;
    public static final int title_left = 2130837709;
    public static final int title_left_selected = 2130837710;
    public static final int title_login_btn_bg = 2130837711;
    public static final int title_right_btn = 2130837712;
    public static final int title_right_filter_btn = 2130837713;
    public static final int title_right_filter_btn_selected = 2130837714;
    public static final int title_update = 2130837715;
    public static final int title_update_press = 2130837716;
    public static final int top_btn_bg = 2130837717;
    public static final int top_btn_bg_click = 2130837718;
    public static final int top_title_bg = 2130837719;
    /**
     * transparent_color (2130837787) is the lowest out-of-run value. It differs from the colour
     * constants transparent (2131296264) and transparent_background (2131296256), and because all
     * three are plain ints, mixing them up still compiles.
     */
    public static final int transparent_color = 2130837787;
    public static final int trophy_detail_bg = 2130837720;
    /**
     * trophy_money_color (2130837796) and trophy_title_color (2130837788) are both outside the
     * run. They are declared after trophy_detail_bg, which keeps the in-run value 2130837720.
     */
    public static final int trophy_money_color = 2130837796;
    public static final int trophy_title_color = 2130837788;
    /**
     * The forty-three entries prefixed umeng_ span 2130837721 to 2130837763. They comprise three
     * umeng_common_ gradients, thirty-one umeng_fb_ entries and nine umeng_update_ entries.
     */
    public static final int umeng_common_gradient_green = 2130837721;
    public static final int umeng_common_gradient_orange = 2130837722;
    public static final int umeng_common_gradient_red = 2130837723;
    public static final int umeng_fb_arrow_right = 2130837724;
    public static final int umeng_fb_back_normal = 2130837725;
    public static final int umeng_fb_back_selected = 2130837726;
    /**
     * The back, see_list, tick and write groups each list normal, then pressed or selected, then
     * selector, for example back_normal 2130837725, back_selected 2130837726 and back_selector
     * 2130837727. The selector is a separate value, not derived from the other two.
     */
    public static final int umeng_fb_back_selector = 2130837727;
    public static final int umeng_fb_bar_bg = 2130837728;
    public static final int umeng_fb_btn_bg_selector = 2130837729;
    public static final int umeng_fb_conversation_bg = 2130837730;
    public static final int umeng_fb_gradient_green = 2130837731;
    public static final int umeng_fb_gradient_orange = 2130837732;
    public static final int umeng_fb_gray_frame = 2130837733;
    public static final int umeng_fb_list_item = 2130837734;
    public static final int umeng_fb_list_item_pressed = 2130837735;
    public static final int umeng_fb_list_item_selector = 2130837736;
    public static final int umeng_fb_logo = 2130837737;
    public static final int umeng_fb_point_new = 2130837738;
    public static final int umeng_fb_point_normal = 2130837739;
    public static final int umeng_fb_reply_left_bg = 2130837740;
    public static final int umeng_fb_reply_right_bg = 2130837741;
    public static final int umeng_fb_see_list_normal = 2130837742;
    public static final int umeng_fb_see_list_pressed = 2130837743;
    public static final int umeng_fb_see_list_selector = 2130837744;
    public static final int umeng_fb_statusbar_icon = 2130837745;
    public static final int umeng_fb_submit_selector = 2130837746;
    public static final int umeng_fb_tick_normal = 2130837747;
    public static final int umeng_fb_tick_selected = 2130837748;
    public static final int umeng_fb_tick_selector = 2130837749;
    public static final int umeng_fb_top_banner = 2130837750;
    public static final int umeng_fb_user_bubble = 2130837751;
    public static final int umeng_fb_write_normal = 2130837752;
    public static final int umeng_fb_write_pressed = 2130837753;
    public static final int umeng_fb_write_selector = 2130837754;
    /**
     * The umeng_update_button cancel and ok entries each take three consecutive values, 2130837755
     * to 2130837757 and 2130837758 to 2130837760, in the order normal, selector, tap.
     */
    public static final int umeng_update_button_cancel_normal = 2130837755;
    public static final int umeng_update_button_cancel_selector = 2130837756;
    public static final int umeng_update_button_cancel_tap = 2130837757;
    public static final int umeng_update_button_ok_normal = 2130837758;
    public static final int umeng_update_button_ok_selector = 2130837759;
    public static final int umeng_update_button_ok_tap = 2130837760;
    public static final int umeng_update_dialog_bg = 2130837761;
    public static final int umeng_update_title_bg = 2130837762;
    public static final int umeng_update_wifi_disable = 2130837763;
    public static final int video = 2130837764;
    public static final int welcome_android = 2130837765;
    public static final int white_dot = 2130837766;
    /**
     * The thirteen widget_ constants take 2130837767 to 2130837779, one value each, with no other
     * entry between them.
     */
    public static final int widget_actionbutton = 2130837767;
    public static final int widget_button = 2130837768;
    public static final int widget_checkbox = 2130837769;
    public static final int widget_clear_button = 2130837770;
    public static final int widget_eidittext = 2130837771;
    public static final int widget_eidittext_hasbg = 2130837772;
    public static final int widget_loginbutton = 2130837773;
    public static final int widget_option = 2130837774;
    public static final int widget_search_eidittext = 2130837775;
    public static final int widget_search_spinner = 2130837776;
    public static final int widget_spinner = 2130837777;
    public static final int widget_titlebutton = 2130837778;
    public static final int widget_transparent = 2130837779;
    public static final int window_order_button = 2130837780;
    public static final int window_title_button = 2130837781;
    public static final int window_title_refreshbutton = 2130837782;
    public static final int xiala_input_bg = 2130837783;
    /**
     * xiala_input_bg, xiala_input_bg_choose and xiala_input_bg_click are three distinct
     * consecutive ids, 2130837783 to 2130837785.
     */
    public static final int xiala_input_bg_choose = 2130837784;
    public static final int xiala_input_bg_click = 2130837785;
    /**
     * yuyin closes the alphabetical run at 2130837786. The next value, 2130837787, belongs to
     * transparent_color, which is declared much earlier.
     */
    public static final int yuyin = 2130837786;
}

/*
 * Holds twenty-nine named int constants for dimension entries, filling 2131361792 to 2131361820
 * with no gaps or repeats. Value order does not follow declaration order.
 */
package com.pribelix.qd;

public final class R$dimen {
    public static final int buttontextpaddingLR = 2131361808;
    public static final int buttontextpaddingUD = 2131361809;
    public static final int comboxbtnWidth = 2131361812;
    public static final int key_height = 2131361807;
    /**
     * keyboard_space here (2131361820) is unrelated to the drawable constant of the same name
     * (2130837643). The owning class written in a reference decides which value it gets.
     */
    public static final int keyboard_space = 2131361820;
    public static final int keywidth = 2131361817;
    public static final int keywidth_englist = 2131361818;
    public static final int keywidth_englist_secondline = 2131361819;
    public static final int layout_weight = 2131361815;
    public static final int layout_weight2 = 2131361816;

    public static final int layout_weight_login = 2131361813;
    public static final int layout_weight_setting = 2131361814;
    public static final int mainmenu_cellmargin = 2131361802;
    public static final int mainmenu_cellmargin_left = 2131361804;
    public static final int mainmenu_cellmargin_right = 2131361803;
    public static final int settingsview_height_cell = 2131361801;
    public static final int textview_contentsize = 2131361798;
    public static final int textview_size = 2131361797;
    public static final int textview_tablecell_textSize = 2131361811;
    public static final int textview_tabletitleSize = 2131361799;
    public static final int window_padding = 2131361796;
    public static final int window_loginview_padding = 2131361800;
    public static final int window_titleBarHeight = 2131361805;
    public static final int window_cellHeight = 2131361806;
    public static final int window_title_button_bottom = 2131361795;
    /**
     * The four window_title_button entries take the four lowest values: left 2131361792, right
     * 2131361793, top 2131361794 and bottom 2131361795.
     */
    public static final int window_title_button_left = 2131361792;
    public static final int window_title_button_right = 2131361793;
    public static final int window_title_button_top = 2131361794;
    public static final int window_titletextSize = 2131361810;
}

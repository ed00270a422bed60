/*
 * Holds fourteen named int constants for animation entries, valued 2130968576 through 2130968589
 * with no gaps or repeats and in the same order as the names. Being static final and
 * constant-initialised, each one is compiled into every referencing class as a literal value.
 */
package com.pribelix.qd;

public final class R$anim {
    public static final int anim_back_enter = 2130968576;
    public static final int anim_back_exit = 2130968577;
    public static final int anim_enter = 2130968578;
    public static final int anim_exit = 2130968579;
    public static final int popup_animation_enter = 2130968580;
    public static final int popup_animation_exit = 2130968581;
    public static final int slide_left_in = 2130968582;
    public static final int slide_left_out = 2130968583;
    public static final int slide_right_in = 2130968584;
    public static final int slide_right_out = 2130968585;
    public static final int umeng_fb_slide_in_from_left = 2130968586;
    public static final int umeng_fb_slide_in_from_right = 2130968587;
    public static final int umeng_fb_slide_out_from_left = 2130968588;
    public static final int umeng_fb_slide_out_from_right = 2130968589;
}

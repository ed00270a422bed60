/*
 * Holds ten named int constants for array entries, using each value from 2131230720 to 2131230729
 * once. They are declared in an order that does not match their values.
 */
package com.pribelix.qd;

public final class R$array {
    public static final int ServiceDir_CN = 2131230726;
    public static final int ServiceDir_US = 2131230727;
    public static final int decode_1d_code = 2131230721;
    /**
     * decode_2d_code takes the lowest value, 2131230720, one below decode_1d_code, which is
     * declared above it.
     */
    public static final int decode_2d_code = 2131230720;
    public static final int dlyndxOrderEntity_orderState = 2131230725;
    public static final int entity_sychroState = 2131230724;
    public static final int login = 2131230722;
    public static final int scan_timeout_enty = 2131230728;
    public static final int scan_timeout_value = 2131230729;
    public static final int synmessage = 2131230723;
}

/*
 * Holds seven named int constants whose names end in _length, using each value from 2131427328 to
 * 2131427334 once. They are declared alphabetically rather than in value order.
 */
package com.pribelix.qd;

public final class R$integer {
    public static final int companyid_length = 2131427331;
    public static final int inputvalue_length = 2131427330;
    public static final int password_length = 2131427329;
    public static final int recordId_length = 2131427328;
    public static final int server_length = 2131427333;
    public static final int userid_length = 2131427332;
    public static final int wsdir_length = 2131427334;
}

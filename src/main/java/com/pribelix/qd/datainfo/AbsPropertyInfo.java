/*
 * Bare ksoap2 PropertyInfo subclass that getPropertyAbsInfo implementations fill in.
 */
package com.pribelix.qd.datainfo;

import org.ksoap2.serialization.PropertyInfo;

@SuppressWarnings("all")
public class AbsPropertyInfo extends PropertyInfo {

}

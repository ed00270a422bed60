/*
 * Base for beans that ksoap2 reads and writes by index, with subclasses supplying getProperty,
 * setProperty, getPropertyCount and getPropertyAbsInfo. Subclass setters can also collect
 * column=value fragments in changedValues while listenUpdate is true, and getChangeFiledValue
 * joins them into one list.
 */
package com.pribelix.qd.datainfo;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import unnamed.StringUtil;

@SuppressWarnings({ "all" })
public abstract class AbsValueBean implements KvmSerializable, java.io.Serializable {
	// Keyed by column, so a later change to the same column replaces the earlier fragment; each
	// value must be a String ending in a comma.
	protected HashMap changedValues = new HashMap();
	protected boolean listenUpdate = false;

	public String getChangeFiledValue() {
		String sql = " ";
		Set set = changedValues.keySet();
		for (Object string : set) {
			sql += (String) changedValues.get(string);
		}
		// Drops the final fragment's trailing comma: {"Qty":"Qty=2.0,"} builds " Qty=2.0," and
		// passes " Qty=2.0" on. Fragment order follows HashMap iteration.
		return StringUtil.toTrim(sql.substring(0, sql.length() - 1));
	}

	public Object[][] getClassArray() {
		Object[][] array = new Object[][] { { GuidZG.class.getSimpleName(), GuidZG.class } };
		return array;
	}

	public Class getGuIdClass() {
		return GuidZG.class;
	}

	public abstract void getPropertyAbsInfo(int index, AbsPropertyInfo info);

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo arg2) {
		getPropertyInfo(index, arg2);
	}

	// Fields the subclass leaves unset keep the defaults of a freshly built AbsPropertyInfo.
	public void getPropertyInfo(int index, PropertyInfo arg2) {
		AbsPropertyInfo info = new AbsPropertyInfo();
		getPropertyAbsInfo(index, info);
		arg2.name = info.name;
		arg2.namespace = info.namespace;
		arg2.flags = info.flags;
		arg2.type = info.type;
		arg2.multiRef = info.multiRef;
	}

	public int[] getViewIndex() {
		return null;
	}

	public boolean isInGuId() {
		return false;
	}

	public boolean isListenUpdate() {
		return listenUpdate;
	}

	public void setListenUpdate(boolean listenUpdate) {
		this.listenUpdate = listenUpdate;
	}

}

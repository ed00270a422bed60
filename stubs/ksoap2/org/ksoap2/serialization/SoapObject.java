/*
 * Stand-in for org.ksoap2.serialization.SoapObject (the ksoap2 SOAP client library, which no
 * registry serves): an element of a SOAP message with named child properties, each a SoapPrimitive
 * or a nested SoapObject.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	private final String namespace;
	private final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	/** The first property of that name; a RuntimeException when there is none. */
	public Object getProperty(String name) {
		int index = names.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(index);
	}

	public void getPropertyInfo(int index, PropertyInfo info) {
		info.name = names.get(index);
		Object value = values.get(index);
		info.type = value == null ? PropertyInfo.OBJECT_CLASS : value.getClass();
	}
}

/*
 * Stand-in for org.ksoap2.serialization.KvmSerializable (the ksoap2 SOAP client library, which no
 * registry serves): the four methods the app's beans implement, written from their callers.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {

	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}

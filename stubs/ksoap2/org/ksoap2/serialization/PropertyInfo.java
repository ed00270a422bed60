/*
 * Stand-in for org.ksoap2.serialization.PropertyInfo (the ksoap2 SOAP client library, which no
 * registry serves): the description of one property of a serializable bean, with the public fields
 * the app's beans fill and read.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
	/** The type of a property whose type is not given. */
	public static final Class OBJECT_CLASS = Object.class;

	public String name;
	public String namespace;
	public int flags;
	public Object type = OBJECT_CLASS;
	public boolean multiRef;

	public String getName() {
		return name;
	}
}

/*
 * Copies values between value beans and external data: SQL column arrays, ksoap2 SoapObject trees
 * and XML. SQL2VB and setParamFromSoapobject go through the indexed property API of AbsValueBean
 * and KvmSerializable. fillFromSoap, vb2Objarray and xml2VB use reflection instead, pairing each
 * declared field with a public set, get or is method of the same name ignoring case. Every
 * reflective path skips fields that isMappableField rejects. getXml serializes the map built by
 * vb2Objarray. All methods are static and share no state, so they can be called in any order.
 */
package unnamed;

import android.util.Xml;

import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlSerializer;

public class BeanXmlUtil {

	/**
	 * Assegna alle proprieta del valuebean i valori non vuoti delle colonne con lo stesso nome
	 * (senza distinzione tra maiuscole e minuscole).
	 *
	 * @param SQLColumnNames nomi delle colonne
	 * @param SQLColumnValues valori delle colonne, nello stesso ordine dei nomi
	 * @param vb il valuebean da popolare
	 */
	public static void SQL2VB(String[] SQLColumnNames, String[] SQLColumnValues, AbsValueBean vb) {
		// Blank values are dropped so they cannot overwrite bean properties. Keys are lower-cased
		// for the case-insensitive lookup below, and a repeated column name keeps its last
		// non-blank value. SQLColumnValues must be at least as long as SQLColumnNames.
		HashMap<String, String> tmp = new HashMap<String, String>();
		for (int i = 0; i < SQLColumnNames.length; i++) {
			if (!StringUtil.toTrim(SQLColumnValues[i]).equals("")) {
				tmp.put(SQLColumnNames[i].toLowerCase(), SQLColumnValues[i]);
			}
		}

		int count = vb.getPropertyCount();
		for (int i = 0; i < count; i++) {
			PropertyInfo pr = new PropertyInfo();
			vb.getPropertyInfo(i, pr);
			// Example: column "NOME" with value "Rossi" is stored under "nome" and is assigned to
			// the bean property "Nome". Properties with no matching column keep their current
			// value.
			String value = tmp.get(pr.name.toLowerCase());
			if (value != null) {
				vb.setProperty(i, value);
			}
		}
	}

	/**
	 * Fills obj through its public one-argument setters from the SoapObject found at xpath, or
	 * from soapobj itself when xpath is null or empty. If the xpath lookup throws, the error is
	 * logged and the target becomes null.
	 */
	private static void fillFromSoap(Object obj, String xpath, SoapObject soapobj) {

		Object tmpsoapobj = null;
		if (xpath == null || xpath.equals("")) {
			tmpsoapobj = soapobj;
		} else {
			try {
				tmpsoapobj = soapobj.getProperty(xpath);
			} catch (RuntimeException e) {
				Logger.error(e.getMessage());
				tmpsoapobj = null;
			}
		}
		
			
		if (soapobj instanceof SoapObject) {

			// From here on soapobj means the object selected above, so every lookup below reads
			// from it.
			soapobj = (SoapObject) tmpsoapobj;

			Class<?> c;
			Field[] fields;
			Method[] methods;
			int mlenght = 1;
			HashMap<String, Field> fieldref = new HashMap<String, Field>();

			c = obj.getClass();

			fields = c.getDeclaredFields();
			methods = c.getMethods();

			// The key is "set" plus the lower-cased field name, so field codice pairs with
			// setCodice. Only fields declared in obj's own class take part, while getMethods also
			// returns inherited public setters.
			for (int i = 0, len = fields.length; i < len; i++) {
				if (isMappableField(fields[i].getName())) {
					fieldref.put("set" + fields[i].getName().toLowerCase(),fields[i]);
				}
			}

			Field foo = null;
			for (int i = 0; i < methods.length; i++) {
				if (fieldref.get(methods[i].getName().toLowerCase()) != null) {
					// A same-named setter with any other number of parameters is ignored.
					if (methods[i].getParameterTypes().length == mlenght) {
						try {
							foo = fieldref.get(methods[i].getName().toLowerCase());
							// Types are compared through Class.toString, e.g. "class
							// java.lang.String" or "int". The SOAP property name is the field name
							// with its first letter upper-cased, so field codice reads property
							// Codice. Fields of any other type are not set.
							if (foo.getType().toString().equals("String".getClass().toString())) {
								methods[i].invoke(obj, soapobj.getProperty(foo.getName().substring(0,1).toUpperCase()
						 									+ foo.getName().substring(1)).toString());
							} else if (foo.getType().toString().equals("int")||foo.getType().toString().equals("class java.lang.Integer")) {
								methods[i].invoke(obj,new Integer(soapobj.getProperty(foo.getName().substring(0,1).toUpperCase()+foo.getName().substring(1)).toString()));							
								
							} else if (foo.getType().toString().equals("long") || foo.getType().toString().equals("class java.lang.Long")) {
								methods[i].invoke(obj,new Long(soapobj.getProperty(foo.getName().substring(0,1).toUpperCase()+foo.getName().substring(1)).toString()));								
							} else if (foo.getType().toString().equals("boolean") || foo.getType().toString().equals("class java.lang.Boolean")) {
								methods[i].invoke(obj,Boolean.valueOf(soapobj.getProperty(foo.getName().substring(0,1).toUpperCase()+foo.getName().substring(1)).toString()));
							} else if (foo.getType().toString().equals("double") || foo.getType().toString().equals("class java.lang.Double")) {
								methods[i].invoke(obj,new Double(soapobj.getProperty(foo.getName().substring(0,1).toUpperCase()+foo.getName().substring(1)).toString()));
							} else if (foo.getType().toString().equals("float") || foo.getType().toString().equals("class java.lang.Float")) {
								methods[i].invoke(obj,new Float(soapobj.getProperty(foo.getName().substring(0,1).toUpperCase()+foo.getName().substring(1)).toString()));
							}
						} catch (IllegalArgumentException e) {e.printStackTrace();
						} catch (IllegalAccessException e) {e.printStackTrace();
						} catch (InvocationTargetException e) {e.printStackTrace();
						} catch (RuntimeException e) {       Logger.debug(e.getMessage());       }
					}
				}
			}
		}		
	}
	
	
	/**
	 * I campi il cui nome inizia con "v_" non vengono mappati.
	 */
	private static boolean isMappableField(String str) {

		// Names of two characters or fewer are always mappable, so a field named exactly v_ is
		// still mapped. The prefix test ignores case, so V_temp is excluded as well.
		if (str.length()>2 ) {
		  if (str.substring(0, 2).equalsIgnoreCase("v_")) {
			  return false;
		  } else {
			  return true;
		  }
		} else {
		  return true;
		}
		
	}	

	public static void setParamFromSoapobject(Object obj, SoapObject soapobj) {

		String s1, s2;

		// A KvmSerializable that is not an AbsValueBean fails the casts below with
		// ClassCastException. Any other object is filled by reflection through fillFromSoap.
		if (obj instanceof KvmSerializable) {
			int count1 = soapobj.getPropertyCount();
			int count2 = ((AbsValueBean) obj).getPropertyCount();
			int i;
			int j;

			for (i = 0; i < count1; i++) {
				PropertyInfo pr = new PropertyInfo();
				soapobj.getPropertyInfo(i, pr);

				// se il figlio e' un SoapObject non vuoto si usa la sua prima proprieta
				Object objchild = soapobj.getProperty(i);

				// A SoapObject child that has properties is replaced by its first property. If
				// that property is not a SoapPrimitive, or the SoapObject is empty, the child is
				// skipped below.
				if (objchild instanceof SoapObject && objchild != null) {
					if (((SoapObject) objchild).getPropertyCount()>0)
					objchild = ((SoapObject)objchild).getProperty(0);
				};
					

				if (objchild instanceof SoapPrimitive) {
					for (j = 0; j < count2; j++) {
						PropertyInfo pr2 = new PropertyInfo();
						((AbsValueBean) obj).getPropertyInfo(j, null, pr2);
						s1 = pr.getName().toLowerCase();
						s2 = pr2.getName().toLowerCase();
						// Only the first bean property whose name matches ignoring case receives
						// the value, as a string. The break keeps later properties with the same
						// name from being set.
						if (s1.equals(s2)) {
							((AbsValueBean) obj).setProperty(j,
									objchild.toString());
							break;
						}
					}
				}
			}
		} else {
			BeanXmlUtil.fillFromSoap(obj, "", soapobj);
		}
	};
	

	/**
	 * Restituisce una mappa nome campo / valore restituito dal relativo getter del valuebean passato
	 * (stringa vuota per i valori null)
	 */
	public static HashMap vb2Objarray(Object objp) {

		HashMap ret = new HashMap();
		
		Class<?> c;
		Field[] fields;
		Method[] mtos;
		HashMap<String, Field> fieldmethod = new HashMap<String, Field>();

		// Only getters that take no arguments are read.
		int mlenght = 0;

		c = objp.getClass();

		fields = c.getDeclaredFields();
		
		mtos = c.getMethods();
		
		for (int i = 0, len = fields.length; i < len; i++) {
			if (isMappableField(fields[i].getName())) {
				// Boolean fields are read through is plus the name and all others through get plus
				// the name, matched ignoring case. A boolean field that has only a get accessor is
				// therefore left out of the map.
				if (fields[i].getType().toString().equals("boolean")
						|| fields[i].getType().toString().equals("class java.lang.Boolean")) {
					fieldmethod.put("is"+ fields[i].getName().toLowerCase(),fields[i]);
				} else {
					fieldmethod.put("get"+ fields[i].getName().toLowerCase(),fields[i]);
				}
			}
		}

		Field foo = null;
		Object os = null;

		for (int i = 0; i < mtos.length; i++) {
			if (fieldmethod.get(mtos[i].getName().toLowerCase()) != null) {

				if (mtos[i].getParameterTypes().length == mlenght) {
					try {
						foo = fieldmethod.get(mtos[i].getName().toLowerCase());
						os = mtos[i].invoke(objp);
						// A null result is stored as an empty string, so getXml can call toString
						// on every value. Keys keep the field's declared spelling.
						if (os == null) {
							ret.put(foo.getName(), "");
						} else {
							ret.put(foo.getName(), os);
						}
					}

					catch (IllegalArgumentException e) {
						// A getter that cannot be invoked or that throws is logged, and its field
						// is left out of the map.
						Logger.error(e.getMessage());
					} catch (IllegalAccessException e) {
						Logger.error(e.getMessage());
					} catch (InvocationTargetException e) {
						Logger.error(e.getMessage());
					}
				}
			}

		}
		return ret;

	}
	
	
	/**
	 * Serializza in XML, sotto la radice "comsoft", i valori restituiti da vb2Objarray
	 * 
	 * @param ob il valuebean da serializzare
	 * @return l'XML, oppure una stringa vuota in caso di errore
	 */
	public static String getXml(Object ob) {
		HashMap<String, Object> objarray = null;
		
		String ret = "";
		
		XmlSerializer serializer = null;
		StringWriter writer = null;
        	
		Set<Map.Entry<String,Object>> itObjArray = null;
		Iterator<Map.Entry<String,Object>> it = null;
				
		try {
			serializer = Xml.newSerializer();
			
			writer = new StringWriter();
			
			serializer.setOutput(writer);
			
			serializer.startDocument("UTF-8", true);
			
			objarray =	BeanXmlUtil.vb2Objarray(ob);
				
			// Each map entry becomes a child element of comsoft named after its field, so field
			// names must be valid XML names. HashMap iteration leaves the order of the children
			// unspecified.
			serializer.startTag("", "comsoft");
			
			if (objarray != null) {
				
				itObjArray = objarray.entrySet();
				it = itObjArray.iterator();
		
				while (it.hasNext()) {
					Map.Entry<String, Object> me = (Map.Entry<String, Object>) it.next();
					Object valueobj = (Object) me.getValue();
					String key = me.getKey().toString();
					serializer.startTag("", key);
					serializer.text(valueobj.toString());
					serializer.endTag("", key);		 
				}
				serializer.endTag("", "comsoft");
				serializer.endDocument();
			
				// Example: a bean with codice=7 and nome=null yields a comsoft root holding a
				// codice element with text 7 and an empty nome element.
				ret = writer.toString();
				
			}
		} 
		catch (IllegalArgumentException e)      { Logger.error(e.getMessage());
		} catch (IllegalStateException e)       { Logger.error(e.getMessage());
		} catch (IOException e)                 { Logger.error(e.getMessage());
		} finally {
			// The map was created for this call only, so clearing it just releases its entries
			// once the string is built.
			if (objarray != null) {
				objarray.clear();
			}
		}
		return ret;
		
	}

	/**
	 * Popola i campi del valuebean con il testo dei tag XML che hanno lo stesso nome del campo
	 * 
	 * @param obj il valuebean da popolare
	 * @param pren la sorgente XML
	 */
	public static void xml2VB(Object obj, XmlFileStore pren) {

		// A null bean or source makes this call do nothing.
		if (obj == null || pren == null) return;

		Class<?> c;
		Field[] fields;
		Method[] mtos;
		HashMap<String, Field> fieldmethod = new HashMap<String, Field>();

		int mlenght = 1;

		c = obj.getClass();

		fields = c.getDeclaredFields();
		mtos = c.getMethods();

		for (int i = 0, len = fields.length; i < len; i++) {
			if (isMappableField(fields[i].getName())) {
				// Same pairing as fillFromSoap: "set" plus the lower-cased field name, with
				// one-parameter public setters only.
				fieldmethod.put("set" + fields[i].getName().toLowerCase(),fields[i]);
			}
		}

		Field foo = null;
		for (int i = 0; i < mtos.length; i++) {
			if (fieldmethod.get(mtos[i].getName().toLowerCase()) != null) {
				if (mtos[i].getParameterTypes().length == mlenght) {
					try {
						foo = fieldmethod.get(mtos[i].getName().toLowerCase());
						if (foo.getType().toString().equals("String".getClass().toString())) {
							// Each field takes the first text returned by getTextByTagName for its
							// exact field name. No RuntimeException is caught here, so an
							// unparsable number or an empty result reaches the caller and the
							// remaining setters are not called.
							mtos[i].invoke(obj, pren.getTextByTagName(foo.getName())[0]);
						} else if (foo.getType().toString().equals("int")
								|| foo.getType().toString().equals("class java.lang.Integer")) {

							mtos[i].invoke(obj, new Integer(pren.getTextByTagName(foo.getName())[0]));
						} else if (foo.getType().toString().equals("long")
								|| foo.getType().toString().equals("class java.lang.Long")) {

							mtos[i].invoke(obj, new Long(pren.getTextByTagName(foo.getName())[0]));
						} else if (foo.getType().toString().equals("boolean")
								|| foo.getType().toString().equals("class java.lang.Boolean")) {

							mtos[i].invoke(obj, Boolean
									.valueOf(pren.getTextByTagName(foo.getName())[0]));
						} else if (foo.getType().toString().equals("double")
								|| foo.getType().toString().equals("class java.lang.Double")) {

							mtos[i].invoke(obj, new Double(pren.getTextByTagName(foo.getName())[0]));
						} else if (foo.getType().toString().equals("float")
								|| foo.getType().toString().equals("class java.lang.Float")) {

							mtos[i].invoke(obj, new Float(pren.getTextByTagName(foo.getName())[0]));
						}
					} catch (IllegalArgumentException e) {e.printStackTrace();
					} catch (IllegalAccessException e)  {e.printStackTrace();
					} catch (InvocationTargetException e) {e.printStackTrace();
					}
				}
			}
		}
	}

	
}

/*
 * Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope (the ksoap2 SOAP client library,
 * which no registry serves), written from its caller ApiClientImpl: writes the call's SoapObject as
 * a SOAP 1.1 envelope and reads the reply back into SoapObject/SoapPrimitive (JDK XML parser).
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET style: the parameters are in the call's namespace (the default namespace). */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first property of the reply (the function's Result), null when there is none. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		SoapObject body = (SoapObject) bodyIn;
		return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	/** The request as UTF-8 XML. */
	public byte[] write() {
		SoapObject call = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>");
		String tag = dotNet ? call.getName() : "n0:" + call.getName();
		xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(call.getNamespace()))
				.append("\">");
		PropertyInfo info = new PropertyInfo();
		for (int i = 0; i < call.getPropertyCount(); i++) {
			call.getPropertyInfo(i, info);
			writeValue(xml, info.name, call.getProperty(i));
		}
		xml.append("</").append(tag).append("></v:Body></v:Envelope>");
		return xml.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** A value as an element: a KvmSerializable gets one child per property, null is empty. */
	private static void writeValue(StringBuilder xml, String name, Object value) {
		xml.append('<').append(name).append('>');
		if (value instanceof KvmSerializable) {
			KvmSerializable bean = (KvmSerializable) value;
			for (int i = 0; i < bean.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				bean.getPropertyInfo(i, new Hashtable(), info);
				writeValue(xml, info.name, bean.getProperty(i));
			}
		} else if (value != null) {
			xml.append(escape(String.valueOf(value)));
		}
		xml.append("</").append(name).append('>');
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads a reply envelope into bodyIn. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			root = factory.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (SAXException | ParserConfigurationException e) {
			throw new XmlPullParserException(e.getMessage());
		}
		Element body = child(root, "Body");
		Element first = body == null ? null : child(body, null);
		if (first == null) {
			throw new XmlPullParserException("no SOAP Body in the reply");
		}
		if ("Fault".equals(first.getLocalName())) {
			bodyIn = new SoapFault(text(child(first, "faultcode")), text(child(first, "faultstring")));
		} else {
			bodyIn = read(first);
		}
	}

	/** An element with element children becomes a SoapObject, any other a SoapPrimitive. */
	private static Object read(Element e) {
		if (child(e, null) == null) {
			return new SoapPrimitive(e.getNamespaceURI(), e.getLocalName(), e.getTextContent());
		}
		SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				o.addProperty(n.getLocalName(), read((Element) n));
			}
		}
		return o;
	}

	/** The first child element with that local name (any name when null). */
	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String text(Element e) {
		return e == null ? null : e.getTextContent();
	}
}

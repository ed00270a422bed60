/*
 * Stand-in for org.ksoap2.SoapEnvelope (the ksoap2 SOAP client library, which no registry serves),
 * written from its caller ApiClientImpl: the SOAP version and the bodies going out and coming in.
 */
package org.ksoap2;

public class SoapEnvelope {
	/** SOAP 1.1. */
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public int version;
	/** What the server answered: the Body's first element, or a SoapFault. */
	public Object bodyIn;
	/** What is sent: the call element. */
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}

/*
 * Stand-in for org.ksoap2.SoapFault (the ksoap2 SOAP client library, which no registry serves),
 * written from its caller ApiClientImpl: a SOAP Fault the server answered, as an IOException.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	public String faultcode;
	public String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}

	@Override
	public String getMessage() {
		return faultstring;
	}
}

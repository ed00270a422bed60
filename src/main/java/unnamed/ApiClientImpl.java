package unnamed;

import android.content.Context;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Performs one SOAP 1.1 call described by a SoapRequest and leaves the outcome in the shared
 * ServiceResponse: messageType 0 with the reply's Result (SoapPrimitive or SoapObject) as tag, or
 * messageType 1 with the error text as content.
 */
public class ApiClientImpl implements ClientFactory2 {
	private static final int TIMEOUT = 60 * 1000;
	private Object bodyIn;

	public ApiClientImpl() {
	}

	@Override
	public Object getClient(Context context, SoapRequest soapRequest) {
		ServiceResponse response = ServiceResponse.getInstance();
		// 清除上一次调用的结果
		response.setMessageType(0);
		response.setTag(null);
		response.setContent(null);
		response.setContentId(0);

		SoapObject request = new SoapObject(soapRequest.getNameSpace(), soapRequest.getFunName());
		String[] names = soapRequest.getParametersName();
		Object[] values = soapRequest.getParametersValue();
		if (names != null && values != null) {
			for (int i = 0; i < names.length; i++) {
				request.addProperty(names[i], values[i]);
			}
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = soapRequest.isDoNet();
		envelope.setOutputSoapObject(request);
		try {
			new HttpTransportSE(soapRequest.getUrl(), TIMEOUT).call(soapRequest.getSoapAction(), envelope);
			bodyIn = envelope.bodyIn;
			Object result = envelope.getResponse();
			if (result == null) {
				response.setMessageType(1);
				response.setContent("服务器没有返回数据");
			} else {
				response.setTag(result);
			}
		} catch (IOException e) {
			// SoapFault is an IOException whose message is the faultstring
			response.setMessageType(1);
			response.setContent(e.getMessage() != null ? e.getMessage() : e.toString());
		} catch (XmlPullParserException e) {
			response.setMessageType(1);
			response.setContent(e.getMessage() != null ? e.getMessage() : e.toString());
		}
		return response;
	}

	@Override
	public Object getBodyIn() {
		return bodyIn;
	}
}

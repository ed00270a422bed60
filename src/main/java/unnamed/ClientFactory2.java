/*
 * Declares how a client object is built from a context and a SOAP request, and how the response
 * body is read back.
 */
package unnamed;

import android.content.Context;

/**
 * @Description: 客户端接口
 */
public interface ClientFactory2 {
    public Object getClient(Context context, SoapRequest soapRequest);
    
    public Object getBodyIn();

}

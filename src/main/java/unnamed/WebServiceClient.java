/*
 * Wraps the app's SOAP web-service calls. One SoapRequest, built in the constructor from the
 * configured service root, is reused by all methods: each sets the function name, and all but
 * getZtDbList also set parameters before sending through ClientFactory. Most methods leave their
 * outcome in the returned ServiceResponse. A tag starting with "Error:" becomes messageType 1 with
 * the rest of the text as content, and other replies go to JsonResponseParser with a flag naming
 * the entity type.
 */
package unnamed;

import android.content.Context;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.config.ActionContextEntity;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;

public class WebServiceClient {

	public WebServiceClient(MyApplication application) {
		super();
		// namespace is already set at this point, because field initializers run before the
		// constructor body.
		soapRequest = new SoapRequest(
				application.globalInfo.getWsAddressRoot(), namespace);
		soapRequest.setDoNet(true);
	}

	public  void GetWSVersion(Context context,String dbName) {
		soapRequest.setFunName("GetWSVersion");
		soapRequest.setParametersName(new String[] { "dbname" });
		soapRequest.setParametersValue(new Object[] { dbName });
		ServiceResponse res = (ServiceResponse) ClientFactory.getClient()
				.getClient(context, soapRequest);
		if (res.getMessageType() == 0) {
			if (res.getTag().toString().startsWith("Error:")) {
				res.setMessageType(1);
				// substring(6) drops the "Error:" prefix, so "Error:no database" gives the content
				// "no database".
				res.setContent(res.getTag().toString().substring(6));
			} else {
				// Flag 5 stores the version text unchanged as the tag.
				JsonResponseParser
						.getInstance().handleJsonInfoData(
								res.getTag().toString(), 5);
			}
		}
	}

	
	
	/**
	 * Returns true only when a reply arrived and its text was decoded from Base64 into
	 * copyFileName. A null reply gives false, and a write failure gives false and is also logged.
	 */
	public boolean downLoad4Android(Context context,ActionContextEntity actionContext,
			String fileName,String copyFileName) {

		soapRequest.setFunName("DownLoad4Android");
		soapRequest.setParametersName(new String[] { "pActionContext",
				"filename" });
		soapRequest.setParametersValue(new Object[] { actionContext,
				fileName });
		
		boolean b=true;
        Object res = ClientFactory.getClient().getClient(context, soapRequest);
		if (res != null) {
			String d=res.toString();
			try {
				Base64Util.decodeToFile(d,copyFileName);
				
			} catch (IOException e) {
				b=false;
				Logger.error(e.getMessage());
			}			
		}else{
			b=false;
		}
		return b;
	}
	
	public void getBranchList(Context context,String dbname) {
		soapRequest.setFunName("GetBranchList");
		soapRequest.setParametersName(new String[] { "dbname" });
		soapRequest.setParametersValue(new Object[] { dbname });
		ServiceResponse res = (ServiceResponse) ClientFactory.getClient()
				.getClient(context, soapRequest);
		if (res.getMessageType() == 0) {
			if (res.getTag().toString().startsWith("Error:")) {
				res.setMessageType(1);
				res.setContent(res.getTag().toString().substring(6));
			} else {
				// Flag 4 parses the reply as a BranchInfoEntity list.
				JsonResponseParser
						.getInstance().handleJsonInfoData(
								res.getTag().toString(), 4);
			}
		}		
	}
	
	public void getUpDateFile(Context context,ActionContextEntity actionContext,
			String ReceiveTime,String Ticket) {
		
		soapRequest.setFunName("GetUpDateFile");
		soapRequest.setParametersName(new String[] { "pActionContext",
				"ReceiveTime", "ticket" });
		soapRequest.setParametersValue(new Object[] { actionContext,
			    ReceiveTime,Ticket});	
			ServiceResponse res = (ServiceResponse) ClientFactory.getClient()
					.getClient(context, soapRequest);

			// The tag is replaced with the reply's properties as strings, or with null when the
			// call failed or returned no properties.
			String[] obj = null;
			if (res.getMessageType() == 0) {
				SoapObject o = (SoapObject) res.getTag();
				int count = o.getPropertyCount();
				if (count != 0) {
					obj = new String[count];
					for (int i = 0; i < count; i++) {
						obj[i] = o.getProperty(i).toString();
					}
					// A first property of "false" marks failure. When the second property starts
					// with "Error:", its remainder becomes the content: ["false", "Error:x"] gives
					// messageType 1 and content "x".
					if (obj[0].equals("false")) {
						res.setMessageType(1);
						if (obj[1].startsWith("Error:"))
							res.setContent(obj[1].substring(6));
					}
				}
			}		
			res.setTag(obj);

	}
	
	public void getUserList(Context context,String dbName,String branchId) {
		soapRequest.setFunName("GetUserList");
		soapRequest.setParametersName(new String[] { "dbName", "branchId" });
		soapRequest.setParametersValue(new Object[] { dbName,
				branchId });
		ServiceResponse res = (ServiceResponse) ClientFactory.getClient()
				.getClient(context, soapRequest);
		if (res.getMessageType() == 0) {
			if (res.getTag().toString().startsWith("Error:")) {
				res.setMessageType(1);
				res.setContent(res.getTag().toString().substring(6));
			} else {
				// Flag 2 parses the reply as a LoginUserEntity list.
				JsonResponseParser
						.getInstance().handleJsonInfoData(
								res.getTag().toString(), 2);
			}
		}		
	}
	
	public void getZtDbList(Context context) {
		// Only the function name is set, so the parameter names and values stay as the previous
		// call on this client left them.
		soapRequest.setFunName("GetZtDbList");
		ServiceResponse res = (ServiceResponse) ClientFactory.getClient()
				.getClient(context, soapRequest);

		if (res.getMessageType() == 0) {
			if (res.getTag().toString().startsWith("Error:")) {
				res.setMessageType(1);
				res.setContent(res.getTag().toString().substring(6));
			} else {
				// Flag 1 parses the reply as a ZtDbInfoEntity list.
				JsonResponseParser
						.getInstance().handleJsonInfoData(
								res.getTag().toString(), 1);
			}
		}		
	}
	
	
     public void upload4AndroidEntity(boolean isAutoPassAccount, MyApplication application,
    		 String filename,long offset,long fileLength,String data,String notifierId){
    	 	 
 		soapRequest.setFunName("Upload4AndroidEntity2");
 		soapRequest
 				.setParametersName(new String[] { "isAutoPassAccount",
 				  "dbname", "userId","clientType",
 					"clientIMEI","filename",
 					"offset", "fileLength","dataStream","branchId","notifierId"});
 		try {
 			// The payload is Base64-encoded from its bytes before sending, while the fileLength
 			// argument is passed through as given.
 			String dataEncode = Base64Util.encodeBytes(data.getBytes());
 			// The values line up by position with the eleven names above, so the two arrays must
 			// change together.
 			soapRequest.setParametersValue(new Object[] { isAutoPassAccount,
 					application.globalInfo.getCurrentCompanyDbName(), application.userInfo.getEtypeId(),
 					application.globalInfo.getSystemClientType(), application.globalInfo.getTheIMEI(),filename,offset,
 					fileLength,dataEncode,application.globalInfo.getCurrentBranchId(),notifierId });
 			ServiceResponse res = (ServiceResponse) ClientFactory
 					.getClient().getClient(application.getContext(), soapRequest);
 			if (res.getMessageType() == 0) {
 				if (res.getTag().toString().startsWith("Error:")) {
 					res.setMessageType(1);
 					res.setContent(res.getTag().toString().substring(6));
 				} 
 			}

 		} catch (Exception e) {
 			// Exceptions are only logged; this catch does not touch ServiceResponse.
 			Logger.error(e.getMessage());
 		}
    	 
     }
	
	private SoapRequest soapRequest;
	private final String namespace = "http://com.onesun.webservice/";
}

/*
 * Single shared result holder for web-service calls. Callers read messageType, which the code sets
 * to 0 for success and 1 for an error.
 */
package unnamed;

public class ServiceResponse extends BaseResult{

	private ServiceResponse(){
	}
	
	private static ServiceResponse instance;
	
	public static ServiceResponse getInstance(){
		if(instance == null){
			instance = new ServiceResponse();
		}
		return instance;
	}
	
	private int messageType;
	public int getMessageType() {
		return messageType;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}	
}

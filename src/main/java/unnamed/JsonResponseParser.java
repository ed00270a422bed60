/*
 * Turns the JSON text of web-service replies into entity lists and stores the result as the tag of
 * the shared ServiceResponse. handleJsonInfoData picks the target type by flag: 1 gives
 * ZtDbInfoEntity, 2 gives LoginUserEntity, 3 gives OperationResult, 4 gives BranchInfoEntity, and
 * 5 keeps the raw text unchanged. Parse failures are not thrown; they are recorded on the same
 * ServiceResponse as messageType 1 with a string resource id.
 */
package unnamed;

import com.pribelix.qd.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.pribelix.qd.datainfo.entity.BranchInfoEntity;
import com.pribelix.qd.datainfo.entity.LoginUserEntity;
import com.pribelix.qd.datainfo.entity.ZtDbInfoEntity;

import java.util.List;

public class JsonResponseParser {
	/**
	 * Created on the first getInstance call and reused afterward.
	 */
	private static JsonResponseParser instance;

	private  List parseZtDbList(String result) {
		List ztDbInfoList = JSON.parseArray(result, ZtDbInfoEntity.class);
		System.out.println(ztDbInfoList.size());
		return ztDbInfoList;
	}
	
	private List parseLoginUserList(String result) {
		List loginUserEntityList = JSON.parseArray(result, 
				LoginUserEntity.class);
		System.out.println(loginUserEntityList.size());
		return loginUserEntityList;
	}
	
	private List parseRecordList(String result) {
		List recordList = JSON.parseArray(result, 
				OperationResult.class);
		System.out.println(recordList.size());
		return recordList;
	}
	
	private List parseBranchList(String result) {
		List branchInfoList = JSON.parseArray(result, 
				BranchInfoEntity.class);
		System.out.println(branchInfoList.size());
		return branchInfoList;
	}
	
	private String passThrough (String result) {
		return result;
	}

	
	private JsonResponseParser(){
		
	}
	
	public static JsonResponseParser getInstance(){
		if(instance == null){
			instance = new JsonResponseParser();
		}
		return instance;
	}
	
	public void handleJsonInfoData (String info, int flag){
		CacheManager.print(info);
		ServiceResponse res = ServiceResponse.getInstance();
		try {
			// Any other flag leaves the tag as it was and records no error.
			if (flag == 1){
				res.setTag(parseZtDbList(info));
			} else if(flag == 2){
				res.setTag(parseLoginUserList(info));
			} else if(flag == 3){
				res.setTag(parseRecordList(info));
			} else if(flag == 4){
				res.setTag(parseBranchList(info));				
			} else if(flag == 5){
				res.setTag(passThrough(info));
			}
		} catch(JSONException e) {
			e.printStackTrace();
			res.setMessageType(1);
			res.setContentId(R.string.dataParseError);			
		} catch (Exception e) {
			e.printStackTrace();
			res.setMessageType(1);
			res.setContentId(R.string.dataError);			
		}		

	}
}

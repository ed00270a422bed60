/*
 * Carries an operation's outcome: a result, an error code, error data and the local and server
 * vchcode values. A static table, built on first use, maps numeric error-code strings to Chinese
 * messages. getErrorCodeDesc falls back to the code itself, while getErrorMsg returns null for
 * unknown codes.
 */
package unnamed;

import java.util.HashMap;

public class OperationResult {
	private String errorCode,result;
	private String errorData;
	/**
	 * Filled only by getHashMap_ErrorCode, so reading the field directly before that call sees
	 * null.
	 */
	protected static HashMap errorCodeMap;
	private String vchcodeInLocal;
	private String vchcodeInServer;
	public static String getErrorCodeDesc(String code)
	{
		// Calling getHashMap_ErrorCode here ensures the map exists before the lookup. For example,
		// "-1" returns its message, while "-999" comes back unchanged.
		if ((getHashMap_ErrorCode()).containsKey(code))
		{
			return (String)errorCodeMap.get(code);
		}
		return code;
	}
	public static HashMap getHashMap_ErrorCode()
	{
		// Built once. Later calls return the same mutable map, so any entries put into it by
		// callers persist.
		if (errorCodeMap == null)
		{
			errorCodeMap = new HashMap();
			errorCodeMap.put("-132", "商品非法");
			errorCodeMap.put("-133", "往来单位非法");
			errorCodeMap.put("-134", "经手人非法");
			errorCodeMap.put("-135", "仓库非法");
			errorCodeMap.put("-137", "账户为空，不能过账！");
			errorCodeMap.put("-139", "需要在计算机端审核才能过账！");
			errorCodeMap.put("-149", "服务类，序列号，明细码 不支持多单位");
			errorCodeMap.put("-150", "序列号的成本算法不支持先进，后进");
      		errorCodeMap.put("-147", "服务类商品，或明细码商品不支持非加权");
			errorCodeMap.put("-501", "商品已被删除");
			errorCodeMap.put("-502", "有不存在的多单位");
			errorCodeMap.put("-503", "折后售价低于最近折后进价");
			errorCodeMap.put("-504", "折后售价低于最低售价");
			errorCodeMap.put("-505", "折后售价低于库存成本");
			errorCodeMap.put("-506", "折后售价低于最低售价，不能过账！");
			errorCodeMap.put("-507", "校验库存上限");
			errorCodeMap.put("-508", "校验库存下限");
			errorCodeMap.put("-509", "检查负库存");
			errorCodeMap.put("-510", "检查虚拟负库存");
			errorCodeMap.put("-511", "检查虚拟负库存，不能过账！");
			errorCodeMap.put("-512", "成本出现异常");
			errorCodeMap.put("-513", "进价异常");
			errorCodeMap.put("-5", "不允许0成本出库");
			errorCodeMap.put("-105", "检查虚拟负库存，不能过账！"); 
			errorCodeMap.put("-1", "库存不足");
		}
		return errorCodeMap;
	}
	
	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorData() {
		return errorData;
	}

	/**
	 * Unlike getErrorCodeDesc, an unmapped or null errorCode gives null here.
	 */
	public String getErrorMsg() {
		return (String)getHashMap_ErrorCode().get(errorCode);
	}

	public String getResult() {
		return result;
	}
	public String getVchcodeInLocal() {
		return vchcodeInLocal;
	}
	public String getVchcodeInServer() {
		return vchcodeInServer;
	}
	
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	
	public void setErrorData(String errorData) {
		this.errorData = errorData;
	}
	public void setErrorMsg(String errorMsg) {
		
	}

	public void setResult(String result) {
		this.result = result;
	}
	public void setVchcodeInLocal(String vchcodeInLocal) {
		this.vchcodeInLocal = vchcodeInLocal;
	}
	public void setVchcodeInServer(String vchcodeInServer) {
		this.vchcodeInServer = vchcodeInServer;
	}
	
	
}

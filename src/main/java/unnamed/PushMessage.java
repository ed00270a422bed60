package unnamed;

/**
 * Push message row; fields start as "" and 0, and only title, body and corpName pass through
 * StringUtil2 when set.
 */
public class PushMessage {
	/** 在列表中的位置索引。 */
	private int index = 0;

	/** 消息Id。 */
	private String messageId = "";

	/** 标题。 */
	private String title = "";

	/** 消息正文。 */
	private String body = "";

	private String cid = "";

	/** 商家名称。 */
	private String corpName = "";

	/** 商家图像连接地址。 */
	private String corpImgUrl = "";
	
	/** 消息状态。 */
	private int state = 0;
	

	/**
	 * @return 获得 body 的值
	 */
	public String getBody() {
		return body;
	}

	/**
	 * @return 获得 cid 的值
	 */
	public String getCid() {
		return cid;
	}

	/**
	 * @return 获得 corpImgUrl 的值
	 */
	public String getCorpImgUrl() {
		return corpImgUrl;
	}

	/**
	 * @return 获得 corpName 的值
	 */
	public String getCorpName() {
		return corpName;
	}

	/**
	 * @return 获得 index 的值
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return 获得 messageId 的值
	 */
	public String getMessageId() {
		return messageId;
	}
	
	/**
	 * @return 获得 state 的值
	 */
	public int getState() {
		return state;
	}

	/**
	 * @return 获得 title 的值
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 此方法用来设置 body 的值。
	 */
	public void setBody(String body) {
		// tripNull runs before decodeUrl, so decoding receives its output rather than the raw
		// argument.
		body = StringUtil2.tripNull(body);
		// 解码。
		this.body = StringUtil2.decodeUrl(body);
	}

	/**
	 * 此方法用来设置 cid 的值。
	 */
	public void setCid(String cid) {
		// Stored as passed, so null is kept; the same holds for corpImgUrl and messageId.
		this.cid = cid;
	}

	/**
	 * 此方法用来设置 corpImgUrl 的值。
	 */
	public void setCorpImgUrl(String corpImgUrl) {
		this.corpImgUrl = corpImgUrl;
	}

	/**
	 * 此方法用来设置 corpName 的值。
	 */
	public void setCorpName(String corpName) {
		corpName = StringUtil2.tripNull(corpName);
		// 解码。
		this.corpName = StringUtil2.decodeUrl(corpName);
	}

	/**
	 * 此方法用来设置 index 的值。
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * 此方法用来设置 messageId 的值。
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * 此方法用来设置 state 的值。
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 此方法用来设置 title 的值。
	 */
	public void setTitle(String title) {
		title = StringUtil2.tripNull(title);
		// 解码。
		this.title = StringUtil2.decodeUrl(title);
	}

}

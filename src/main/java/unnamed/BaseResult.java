package unnamed;

import com.pribelix.qd.android.conf.MyApplication;

/**
 * The payload and error text of a service call: the text is given directly (content) or as a
 * string resource (contentId).
 */
public class BaseResult {
	private Object tag;
	private String content;
	private int contentId;

	protected BaseResult() {
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	/** The given text, else the text of the given resource, else "". */
	public String getContentString(MyApplication application) {
		if (content != null && content.length() > 0) {
			return content;
		}
		if (contentId != 0) {
			return application.getString(contentId);
		}
		return "";
	}
}

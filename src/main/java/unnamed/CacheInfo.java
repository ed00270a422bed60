/*
 * Plain data holder for one cache record: a cache file name, search condition, upload flag, code,
 * image file name and numeric id. Each field is exposed through a getter and a setter with no
 * checks.
 */
package unnamed;

public class CacheInfo {
	private  String cachefile;//文件名
	private  String searchsn;//检索条件
	private  String upcontent;//上传标识
	private  String code;
	private  String imagefilename;//图片文件名
	/**
	 * Stays 0 until setId is called.
	 */
	private  int id;//编号
	public String getCachefile() {
		return cachefile;
	}
	public String getCode() {
		return code;
	}
	public int getId() {
		return id;
	}
	public String getImagefilename() {
		return imagefilename;
	}
	public String getSearchsn() {
		return searchsn;
	}
	public String getUpcontent() {
		return upcontent;
	}
	public void setCachefile(String cachefile) {
		this.cachefile = cachefile;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImagefilename(String imagefilename) {
		this.imagefilename = imagefilename;
	}
	public void setSearchsn(String searchsn) {
		this.searchsn = searchsn;
	}
	public void setUpcontent(String upcontent) {
		this.upcontent = upcontent;
	}
	
	
}

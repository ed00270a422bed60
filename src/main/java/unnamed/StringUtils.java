/*
 * Null-tolerant string helpers: contains and equalsIgnoreCase return false for a null first
 * argument, and getString turns null into "".
 */
package unnamed;

/**
 * 字符串工具类
 */
public class StringUtils  {
	

	 public static boolean contains(String strSource, String strDest) {
		return strSource != null && strSource.contains(strDest); 
	}
	
	 
	 public static boolean equals(String str1, String str2) {
		 // The reference check makes two nulls count as equal; a single null is unequal.
		 return (str1 == str2) || (str1 != null && str1.equals(str2));
	}

	/**
	 * 忽略大小写比较str1与str2
	 */
	public static boolean equalsIgnoreCase(String str1, String str2) {
		return str1 != null && str1.equalsIgnoreCase(str2);
	}

	/**
	 * 获取字符串，null转换为空字符
	 */
	public static String getString(String value) {
		return value == null ? "" : value;
	}
	
	
	/**
	 * 判断是否为null或空白字符串
	 */
	public static boolean isNullOrEmpty(String value) {
	    // Strings made only of whitespace count as empty too.
	    return value == null || value.trim().length() == 0;
	}    



}

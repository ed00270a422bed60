/*
 * Static string helpers with no shared state. They map home-key names to localized labels, encode
 * and decode URLs, re-read mis-decoded text and extract a leading number. They also pull the
 * numeric code out of a scanned link, parse integers tolerantly and produce MD5 hex digests.
 * regexZxContent relies on getBeginNumber to check that the extracted part is all digits.
 */
package unnamed;

import com.pribelix.qd.R;
import android.content.Context;
import android.text.TextUtils;

import com.pribelix.qd.util.barcode.common.base.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @Description: 字符串工具类。
 */
public class StringUtil2 {
    /**
     * 
     * @Description: 首页功能键的 名称
     * @param key
     * @return
     */
    public static String barKeyToValue(Context context, String key) {
        // Unknown keys and null give "", since each literal's equals returns false for null.
        String result = "";
        if ("key_all_records".equals(key)) {
            result = context.getString(R.string.bartype_all_query_records);
        } else if ("key_query_failed".equals(key)) {
            result = context.getString(R.string.bartype_query_failed);
        } else if ("key_commodity".equals(key)) {
            result = context.getString(R.string.bartype_commodity_info);
        } else if ("key_anti_counterfeit".equals(key)) {
            result = context.getString(R.string.bartype_anti_counterfeit_info);
        } else if ("key_logistics_info".equals(key)) {
            result = context.getString(R.string.bartype_logistics_info);
        } else if ("key_comprehensive".equals(key)) {
            result = context.getString(R.string.bartype_comprehensive_info);
        } else if ("key_query_none_code".equals(key)) {
            result = context.getString(R.string.bartype_query_none_code);
        }
        return result;
    }

    /**
     * 
     * @Description: 解码
     * @param url
     * @return
     */
    public static String decodeUrl(String url) {
        // This single-argument decode uses the platform default charset, while encodeUrl fixes
        // UTF-8, so the two are inverses only where the default is UTF-8.
        return URLDecoder.decode(url);
    }

    /**
     * 
     * @Description: 编码
     * @param url
     * @return
     */
    public static String encodeUrl(String url) {
        String result = url;

        try {
            // Spaces become "+" and non-ASCII characters become their UTF-8 %XX bytes; on an
            // encoding error the input comes back unchanged.
            result = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            result = url;
        }

        return result;
    }
    /**
     * 字符串编码转换
     * @param str
     * @return
     */
	public static String gb2utf8(String str) {
		String result = "";
		if(TextUtils.isEmpty(str)){
			return "";
		}
		try {
			// Turns each char back into its single ISO-8859-1 byte and decodes those bytes as
			// UTF-8, repairing UTF-8 text that was read as Latin-1: the two chars U+00C3 U+00A9
			// become é. Characters above U+00FF turn into '?' bytes first.
			result = new String(str.getBytes("ISO-8859-1"),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			result = str;
		}
		return result;

	}
    /**
     * 
     * @Description: 获取字符串开始的数字 。如：2354abc，返回 2354。
     * @param str
     * @return
     */
    public static String getBeginNumber(String str) {
        String result = "";
        if (!TextUtils.isEmpty(str)) {
            // Because \d* can match nothing, find() succeeds at index 0 even when str starts with
            // a letter, giving "". For "2354abc" it matches "2354", and for "12ab34" it matches
            // "12".
            Pattern patt = Pattern.compile("\\d*");
            Matcher ma = patt.matcher(str);

            if (ma.find()) {
                result = ma.group();
            }
            // An empty match, or one not at the start, yields "".
            if (TextUtils.isEmpty(result) || !str.startsWith(result)) {
                result = "";
            }
        }
        return result;
    }

    /**
     * 
     * @Description: 返回二维码内容xxxzx中 的'xxx'.<br>
     * 如果格式不满足如下规则，则返回空字符串。<br>
     * 规则：http://、https://或www开头，
     * 最后一个/之后、zx之前为数字的xxx值。end with 'zx'
     * @param zxContent (二维码扫描获取的内容，包括非二维码格式)
     * @return
     */
    public static String regexZxContent(String zxContent) {
        String result = "";
        if (!TextUtils.isEmpty(zxContent)) {
            // Lower-casing first makes the scheme, the www prefix and the zx suffix
            // case-insensitive; the returned digits are unaffected.
            zxContent = zxContent.toLowerCase();
            Pattern patt = Pattern
                    .compile("(http://|https://|www){1}[\\w\\.\\-/:]+");
            Matcher ma = patt.matcher(zxContent);
            String tmp = "";
            if (ma.find()) {
                tmp = ma.group();
            }
            if (!TextUtils.isEmpty(tmp) && tmp.equals(zxContent)) {
                int i = tmp.lastIndexOf("/");
                if (i > 0 && tmp.toLowerCase().endsWith("zx")) {
                    try {
                        tmp = tmp.substring(i + 1, tmp.length() - "zx".length());
                        if (!TextUtils.isEmpty(tmp)
                                && tmp.equals(getBeginNumber(tmp))) {
                            result = tmp;
                        }
                    } catch (IndexOutOfBoundsException ex) {
                        // 截取失败时返回空字符串
                    } catch (Exception e) {
                        // 其他异常同样返回空字符串
                    }
                }
            }
        }
        return result;
    }

    public static int strToInt(String str) {
        int value = 0;
        // Empty, null, the literal "null" and anything Integer.parseInt rejects, such as "12a" or
        // "2147483648", all give 0.
        if (!TextUtils.isEmpty(str) && !str.equals("null")) {
            try {
                value = Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return value;
    }
    
    public static String tripNull(String str) {
        // Maps null, "" and the literal "null" to "", so callers can treat all three alike.
        return (!TextUtils.isEmpty(str) && !str.equals("null")) ? str : "";
    }
    /**
     * 
     * @Description: MD5 摘要，返回十六进制字符串
     * @param s
     * @return
     */
	public static String string2md5(String s) {
		MessageDigest md = null;
		try {
			// If MD5 is unavailable the input itself is returned unhashed; a null s throws
			// NullPointerException at getBytes.
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e1) {
			Config.log(1, "string2md5 error: NoSuchAlgorithmException caught!");
			return s;
		} catch (UnsupportedEncodingException e) {
			Config.log(1, "string2md5 error: " + e.toString());
		}

		byte[] bytes = md.digest();
		StringBuffer sb = new StringBuffer(); // 要使用StringBuffer，使用+的话太慢
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff turns a negative byte into 0 to 255, and values under 16 get a
			// leading 0 (0x0a gives "0a"), so a digest string has 32 lowercase hex characters.
			int val = ((int) bytes[i]) & 0xff;
			if (Integer.toHexString(val).length() == 1) {
				sb.append("0").append(Integer.toHexString(val));
			} else {
				sb.append(Integer.toHexString(val));
			}
		}
		return sb.toString();
	}
}

/*
 * Checks strings for particular characters. One method accepts a string only if none of its chars
 * is U+FFFD or U+FFFF. The other reports whether the string contains a fixed marker sequence.
 */
package unnamed;

public class CharacterUtils {

    /**
     * 判断字符串中是否不含 U+FFFD 与 U+FFFF 字符
     *
     * @param str
     * @return
     */
    public static final boolean isChineseCharacter(String str) {

        // A null str throws a NullPointerException here.
        char[] chars = str.toCharArray();
        boolean isGBK = true;

        for (int i = 0; i < chars.length; i++) {
            if ((chars[i] >= 0) && (chars[i] < 0xfffd)) {
                isGBK = true;
                continue;// 此项不需要继续判断
            }
            if ((chars[i] > 0xfffd) && (chars[i] < 0xffff)) {
                isGBK = true;
                continue;
            }
            // Reached only for U+FFFD or U+FFFF. An empty string never enters the loop and returns
            // true.
            isGBK = false;
            break;
        }

        return isGBK;
    }

    public static final boolean isSpecialCharacter(String str) {
        if (str.contains("ï¿½")) {
            return true;
        }
        return false;
    }
}

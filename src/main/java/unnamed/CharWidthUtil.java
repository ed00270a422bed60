package unnamed;

/**
 * Character width conversion for names shown in fixed-width list columns.
 */
public class CharWidthUtil {

	/** Turns half-width characters (space and ASCII signs) into their full-width forms. */
	public static String ToSBC(String input) {
		if (input == null) {
			return null;
		}
		char[] chars = input.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == ' ') {
				chars[i] = '\u3000';
			} else if (chars[i] > ' ' && chars[i] < '\u007f') {
				chars[i] = (char) (chars[i] + 65248);
			}
		}
		return new String(chars);
	}
}

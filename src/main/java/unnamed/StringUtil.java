package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers for SQL text, config values and the base-data file.
 */
public class StringUtil {

	/** null gives "", anything else is trimmed. */
	public static String toTrim(String value) {
		return value == null ? "" : value.trim();
	}

	/** Doubles each single quote, so the value can stand inside a quoted SQL literal. */
	public static String QuotedString(String value) {
		return value == null ? "" : value.replace("'", "''");
	}

	/**
	 * Fills each {n} with String.valueOf(args[n]); a slot without an argument stays as it is and
	 * extra arguments are ignored. Quotes and digits are left alone.
	 */
	public static String format(String pattern, Object... args) {
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < pattern.length()) {
			char c = pattern.charAt(i);
			int end = pattern.indexOf('}', i);
			if (c == '{' && end > i + 1 && isNumber(pattern.substring(i + 1, end))) {
				int index = Integer.parseInt(pattern.substring(i + 1, end));
				if (args != null && index < args.length) {
					out.append(String.valueOf(args[index]));
					i = end + 1;
					continue;
				}
			}
			out.append(c);
			i++;
		}
		return out.toString();
	}

	/** Splits on the literal separator, keeping empty fields, trailing ones included. */
	public static String[] split(String value, String separator) {
		return split(value, separator, false);
	}

	/** As split(value, separator); with skipEmpty the empty fields are left out. */
	public static String[] split(String value, String separator, boolean skipEmpty) {
		List<String> fields = new ArrayList<String>();
		int start = 0;
		int index;
		while ((index = value.indexOf(separator, start)) >= 0) {
			fields.add(value.substring(start, index));
			start = index + separator.length();
		}
		fields.add(value.substring(start));
		if (skipEmpty) {
			fields.removeIf(String::isEmpty);
		}
		return fields.toArray(new String[fields.size()]);
	}

	/** True for a non-empty run of decimal digits. */
	public static boolean isNumber(String value) {
		if (value == null || value.length() == 0) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			if (!Character.isDigit(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when version a is newer than version b, comparing the dotted parts as numbers (a missing
	 * or non-numeric part counts as 0).
	 */
	public static boolean compareVersion(String a, String b) {
		String[] partsA = toTrim(a).split("\\.");
		String[] partsB = toTrim(b).split("\\.");
		for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
			int diff = versionPart(partsA, i) - versionPart(partsB, i);
			if (diff != 0) {
				return diff > 0;
			}
		}
		return false;
	}

	private static int versionPart(String[] parts, int index) {
		return index < parts.length && isNumber(parts[index]) ? Integer.parseInt(parts[index]) : 0;
	}
}

/*
 * Static form checks that look up views by id in an Activity and read their text; any view that is
 * not a TextView reads as empty. Each check returns the first error message it finds, or an empty
 * string when every field passes. viewIds, fieldNames and maxLens are parallel arrays indexed
 * together, and the names and limits are resource ids resolved at check time. The combined checks
 * run the empty-field check first and go on to length, date or range checks only when it passes.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormValidator {

	/**
	 * 表单验证
	 */
	public static String autoCheck(Activity context, int[] viewIds,
			int[] fieldNames, int[] maxLens, int[] strings) {
		// 判断非空
		String m = FormValidator.autoCheckIsnull(context, viewIds, fieldNames,
				strings[0]);
		// strings[0] is the empty-field message and strings[1] the length message; the length
		// check runs only when no field was empty.
		if (StringUtil.toTrim(m).equals("")) {
			// 判断长度
			m = FormValidator.autoCheckLength(context, viewIds, fieldNames,
					maxLens, strings[1]);
		}
		return m;
	}

	/**
	 * 表单验证
	 */
	public static String autoCheck(Activity context, int[] viewIds,
			int[] fieldNames, int[] maxLens, String[] strings) {
		// 判断非空
		String m = FormValidator.autoCheckIsnull(context, viewIds, fieldNames,
				strings[0]);
		// Same order as the int overload, except the messages are given as text instead of
		// resource ids.
		if (StringUtil.toTrim(m).equals("")) {
			// 判断长度
			m = FormValidator.autoCheckLength(context, viewIds, fieldNames,
					maxLens, strings[1]);
		}
		return m;
	}

	/**
	 * 判断日期大小
	 * 
	 * @param date
	 *            比较的日期
	 * @param strings
	 *            比较后提示的语句
	 */
	public static String autoCheckDate(Activity context, int[] viewIds,
			int[] fieldNames, int compareValue, int[] strings, Date date) {
		// 判断非空
		String m = FormValidator.autoCheckIsnull(context, viewIds, fieldNames,
				strings[0]);
		// compareValue 0 flags a field when DateUtil.compare is true, and any other value flags
		// it when compare is false. Text that doesn't parse as yyyy-MM-dd is logged and skipped.
		if (StringUtil.toTrim(m).equals("")) {
			// Fields are checked in order, and the first one whose date comparison flags it
			// returns at once, using strings[1] formatted with that field's name.
			for (int i = 0; i < viewIds.length; i++) {
				View v = context.findViewById(viewIds[i]);
				String sValue = "";
				if (v instanceof EditText) {
					sValue = ((EditText) v).getText().toString();
				} else if (v instanceof TextView) {
					sValue = ((TextView) v).getText().toString();
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date dt = sdf.parse(sValue);
					boolean result = true;

					if (compareValue == 0) {
						result = DateUtil.compare(dt, date);
					} else {
						result = !DateUtil.compare(dt, date);
					}
					if (result) {
						String fname = context.getResources().getString(
								fieldNames[i]);
						m = String.format(
								context.getResources().getString(strings[1]),
								fname);
						return m;
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}

		}
		return m;

	}

	/**
	 * 非空验证
	 */
	public static String autoCheckIsnull(Activity context, int[] viewIds,
			int[] fieldNames, int string) {
		// Resolves the message resource, then delegates to the String overload.
		return autoCheckIsnull(context, viewIds, fieldNames,
				context.getResources().getString(string));
	}

	public static String autoCheckIsnull(Activity context, int[] viewIds,
			int[] fieldNames, String string) {
		for (int i = 0; i < viewIds.length; i++) {
			View v = context.findViewById(viewIds[i]);
			String sValue = "";
			if (v instanceof EditText) {
				sValue = ((EditText) v).getText().toString();
			} else if (v instanceof TextView) {
				sValue = ((TextView) v).getText().toString();
			}
			// Whitespace-only text counts as empty, and the message is formatted with the name of
			// the first such field only.
			if (StringUtil.toTrim(sValue).equals("")) {
				String fname = context.getResources().getString(fieldNames[i]);
				String m = String.format(string, fname);
				return m;
			}
		}
		return "";
	}

	/**
	 * 验证长度
	 */
	public static String autoCheckLength(Activity context, int viewIds,
			int fieldNames, int maxLen_, String msgStr) {
		View v = context.findViewById(viewIds);
		String sValue = "";
		if (v instanceof EditText) {
			sValue = ((EditText) v).getText().toString();
		} else if (v instanceof TextView) {
			sValue = ((TextView) v).getText().toString();
		}
		// maxLen_ is an integer resource id, not the limit itself.
		int maxLen = context.getResources().getInteger(maxLen_);
		int length = StringUtil.toTrim(sValue).length();
		// 汉字长度按照2计算
		int len1 = length;
		// Each char above 255 adds one to the trimmed length, so "ab" plus two CJK chars counts 2
		// + 2*2 = 6, which fails a limit of 5.
		for (int i = 0; i < length; i++) {
			char c = StringUtil.toTrim(sValue).charAt(i);
			if ((((int) c) > 255)) {
				len1 = len1 + 1;
			}
		}

		if (len1 > maxLen) {
			String fname = context.getResources().getString(fieldNames);
			// The message format receives the field name first and then the limit as an int.
			String m = String.format(msgStr, fname, maxLen);
			return m;
		}

		return "";
	}

	/**
	 * 验证长度
	 */
	public static String autoCheckLength(Activity context, int[] viewIds,
			int[] fieldNames, int[] maxLens, int string) {
		return autoCheckLength(context, viewIds, fieldNames, maxLens,
				context.getResources().getString(string));
	}

	public static String autoCheckLength(Activity context, int[] viewIds,
			int[] fieldNames, int[] maxLens, String string) {
		for (int i = 0; i < viewIds.length; i++) {
			View v = context.findViewById(viewIds[i]);
			String sValue = "";
			if (v instanceof EditText) {
				sValue = ((EditText) v).getText().toString();
			} else if (v instanceof TextView) {
				sValue = ((TextView) v).getText().toString();
			}
			// maxLens[i] is a resource id resolved per field, so each field can have its own
			// limit.
			int maxLen = context.getResources().getInteger(maxLens[i]);
			int length = StringUtil.toTrim(sValue).length();
			// 汉字长度按照2计算
			int len1 = length;
			for (int j = 0; j < length; j++) {
				char c = StringUtil.toTrim(sValue).charAt(j);
				if ((((int) c) > 255)) {
					len1 = len1 + 1;
				}
			}

			if (len1 > maxLen) {
				String fname = context.getResources().getString(fieldNames[i]);
				String m = String.format(string, fname, maxLen);
				return m;
			}
		}
		return "";
	}

	/**
	 * 值范围验证
	 * 
	 * @param rangeIds
	 *            最小，最大
	 */
	public static String autoCheckValue(Activity context, int[] viewIds,
			int[] fieldNames, int[] rangeIds, int[] strings) {
		// 判断非空
		String m = FormValidator.autoCheckIsnull(context, viewIds, fieldNames,
				strings[0]);
		if (StringUtil.toTrim(m).equals("")) {
			for (int i = 0; i < viewIds.length; i++) {
				View v = context.findViewById(viewIds[i]);
				String sValue = "";
				if (v instanceof EditText) {
					sValue = ((EditText) v).getText().toString();
				} else if (v instanceof TextView) {
					sValue = ((TextView) v).getText().toString();
				}
				// Every field is checked against the same bounds from rangeIds[0] and rangeIds[1],
				// which are read as string resources and parsed as doubles.
				double min = Double.valueOf(context.getResources().getString(
						rangeIds[0]));
				double max = Double.valueOf(context.getResources().getString(
						rangeIds[1]));
				// Text that isn't a number makes Double.valueOf throw NumberFormatException, which
				// this method does not catch.
				double value = Double.valueOf(StringUtil.toTrim(sValue));

				// Bounds are inclusive: with range "1" and "100", a value of 100 passes, while 150
				// fails with a message given the name, "1.0" and "100.0".
				if (value > max || value < min) {
					String fname = context.getResources().getString(
							fieldNames[i]);
					m = String.format(context.getResources().getString(
							strings[1]), fname, min + "", max + "");
					return m;
				}
			}
		}
		return m;
	}

}

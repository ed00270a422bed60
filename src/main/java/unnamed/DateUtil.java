package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date text in the patterns the DAOs and the sync use (yyyy-MM-dd, yyyyMMdd, yyyy-MM-dd HH:mm).
 */
public class DateUtil {

	/** Today in the given pattern. */
	public static String getDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * The date that lies days before the given one, in outPattern (its digits, such as a fixed time of
	 * 23:59:59, stay as written). Text that doesn't parse gives "".
	 */
	public String getBeforeTimeByDay(String date, String inPattern, int days, String outPattern) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat(inPattern).parse(date));
			calendar.add(Calendar.DAY_OF_MONTH, -days);
			return new SimpleDateFormat(outPattern).format(calendar.getTime());
		} catch (ParseException e) {
			Logger.e(e.getMessage());
			return "";
		}
	}

	/** The date text re-written from one pattern into another; text that doesn't parse stays as it is. */
	public String fmtDate(String date, String fromPattern, String toPattern) {
		try {
			return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
		} catch (ParseException e) {
			Logger.e(e.getMessage());
			return date;
		}
	}

	/** True when the first date is later than the second. */
	public static boolean compare(Date first, Date second) {
		return first.after(second);
	}
}

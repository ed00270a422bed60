package unnamed;

import java.math.BigDecimal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Rounding of amounts, and the cache-days setting kept in the app's preferences.
 */
public class CacheManager {
	private static final String PREFS = "cache_settings";
	private static final String CACHE_DAYS = "cacheDays";
	private static SharedPreferences preferences;

	/** An amount rounded half up to 2 decimals. */
	public static double getDecimalFormat(double value) {
		return getDecimalFormat(value, 2);
	}

	/**
	 * The value rounded half up to the given decimals; 0 keeps the default precision of 4
	 * decimals that prices, quantities and discount rates use.
	 */
	public static double getDecimalFormat(double value, int decimals) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		return new BigDecimal(Double.toString(value))
				.setScale(decimals == 0 ? 4 : decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** Opens the preferences that hold the cache days. */
	public static void createSave(Context context) {
		preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveCacheDays(int days) {
		preferences.edit().putInt(CACHE_DAYS, days).commit();
	}

	public static int getCacheDays(int defaultDays) {
		return preferences.getInt(CACHE_DAYS, defaultDays);
	}

	public static void print(String text) {
		Logger.d(text);
	}
}

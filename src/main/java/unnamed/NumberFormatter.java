package unnamed;

import java.math.BigDecimal;

/**
 * Number text for values typed on the number panel.
 */
public class NumberFormatter {

	/** The plain decimal text of the value, without trailing zeros or exponent: 156.0 gives "156". */
	public static String getStringFormatFromDouble(double value) {
		BigDecimal decimal = new BigDecimal(Double.toString(value)).stripTrailingZeros();
		return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
	}
}

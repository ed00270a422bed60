package unnamed;

/**
 * The type of SellOrderBarcodeTask's second constructor argument; the sales order form passes null.
 */
public final class SellOrderBarcodeTaskTag {
	private SellOrderBarcodeTaskTag() {
	}
}

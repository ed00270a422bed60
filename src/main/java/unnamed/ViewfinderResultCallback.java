/*
 * Receives possible barcode result points from ZXing during decoding and passes each one to the
 * viewfinder view.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.pribelix.qd.util.zxing.view.ViewfinderView;

public final class ViewfinderResultCallback implements ResultPointCallback {

	private final ViewfinderView viewfinder;

	public ViewfinderResultCallback(final ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	@Override
	public void foundPossibleResultPoint(final ResultPoint point) {
		viewfinder.addPossibleResultPoint(point);
	}
}

/*
 * Passes each possible result point that ZXing reports during decoding on to the given
 * ViewfinderView as it arrives.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.pribelix.qd.util.barcode.msc.barcode.ViewfinderView;

public final class ViewfinderResultCallback2 implements ResultPointCallback {

	private final ViewfinderView viewfinder;
	
	public ViewfinderResultCallback2(ViewfinderView aviewfinder)
	{
		this.viewfinder = aviewfinder;
	}
	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinder.addPossibleResultPoint(point);
	}

}

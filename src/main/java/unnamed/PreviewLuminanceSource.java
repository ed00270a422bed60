package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * The luminance of a rectangle of a YUV camera preview frame, with a greyscale picture of it.
 */
public final class PreviewLuminanceSource extends LuminanceSource {

	private final PlanarYUVLuminanceSource source;

	public PreviewLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
			int width, int height) {
		super(width, height);
		source = new PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, left, top, width, height, false);
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		return source.getRow(y, row);
	}

	@Override
	public byte[] getMatrix() {
		return source.getMatrix();
	}

	/** The rectangle as an opaque grey picture, one pixel per luminance byte. */
	public Bitmap renderCroppedGreyscaleBitmap() {
		byte[] luminance = getMatrix();
		int[] pixels = new int[luminance.length];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xFF000000 | (luminance[i] & 0xFF) * 0x010101;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
		return bitmap;
	}
}

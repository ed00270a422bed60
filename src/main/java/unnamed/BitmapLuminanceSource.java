/*
 * Turns an Android Bitmap, given directly or loaded from a file path, into the one-byte-per-pixel
 * greyscale matrix that ZXing's LuminanceSource reads. The matrix is computed once in the
 * constructor and then served by getMatrix and getRow.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.LuminanceSource;

import java.io.FileNotFoundException;

//========================= Bitmap类型适配器 =============================================
//==================================================================================================
public final class BitmapLuminanceSource extends LuminanceSource {

	
	private final byte[] matrix;

	public BitmapLuminanceSource (String bitmapFileName) throws FileNotFoundException {
		this(loadBitmap(bitmapFileName));
	}

	public BitmapLuminanceSource (Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());

		// Convert the entire image to a greyscale array
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		// getPixels fills a row-major ARGB array with stride width, so pixel (x, y) is at y *
		// width + x, the same layout the matrix uses.
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		matrix = new byte[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				int pixel = pixels[offset + x];
				// The shifts and masks drop alpha, and luminance holds the red channel here. For
				// red 100, green 200 and blue 40, the value is (100 + 400 + 40) >> 2 = 135, and
				// the byte cast keeps the low eight bits.
				int luminance = (pixel >> 16) & 0xFF;
				int g = (pixel >> 8) & 0xFF;
				int b = pixel & 0xFF;
				if (luminance == g && g == b) {
					// Image is already greyscale, so pick any channel.
					matrix[offset + x] = (byte) luminance;
				} else {
					// Calculate luminance cheaply, favoring green.
					matrix[offset + x] = (byte) ((luminance + g + g + b) >> 2);
				}
			}
		}
	}

	@Override
	public byte[] getMatrix () {
		// Returns the internal array itself, not a copy.
		return matrix;
	}

	@Override
	public byte[] getRow (int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		// A caller's buffer is reused if it holds at least width bytes; otherwise a new one is
		// allocated, so callers must use the returned array.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		System.arraycopy(matrix, y * width, row, 0, width);
		return row;
	}

	private static Bitmap loadBitmap (String fileName) throws FileNotFoundException {
		Bitmap bitmap = BitmapFactory.decodeFile(fileName);
		// decodeFile returns null when the file cannot be decoded, and that case is turned into a
		// FileNotFoundException.
		if (bitmap == null) {
			throw new FileNotFoundException("Couldn't open " + fileName);
		}
		return bitmap;
	}
}

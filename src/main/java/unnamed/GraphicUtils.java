/*
 * Static helpers for a canvas-drawn UI: point and rectangle hit tests, bounded random ints, and
 * dp-to-pixel conversion. They also decode, scale, slice and recycle bitmaps, draw a mirrored or
 * rotated bitmap region placed by anchor flags, measure ListView rows, and split a string.
 * createBitmap decodes the bounds first, then sizes a sample through calculateInSampleSize and
 * computeSampleSize. drawRegion maps its anchor through setAlign and the align bit flags declared
 * at the end of the class. The shared static state is the random generator, the matrix reused by
 * drawBitmapRotate and those flags.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Random;

public class GraphicUtils {

	public Paint paint = null;

	/**
	 * Shared by every getRandom call.
	 */
	public static Random random = new Random();	
	
	/**
	 * Tests whether point (f, f1) lies in the rectangle with top-left (f2, f3), width f4 and
	 * height f5. Edges count as inside, so against 0,0,10,10 the point (10, 5) is a hit and (10.1,
	 * 5) is not.
	 */
	public static boolean getPoint(float f, float f1, float f2, float f3, float f4, float f5) {
		if (f < f2) {
			return false;
		}
		if (f > f2 + f4) {
			return false;
		}
		if (f1 < f3) {
			return false;
		}
		if (f1 > f3 + f5) {
			return false;
		}
		return true;
	}	
	
	/**
	 * Same inclusive test with an int rectangle, widened to float before comparing.
	 */
	public static boolean getPoint(float f, float f1, int i, int j, int k, int l) {
		if (f < (float) i) {
			return false;
		}
		if (f > (float) (i + k)) {
			return false;
		}
		if (f1 < (float) j) {
			return false;
		}
		if (f1 > (float) (j + l)) {
			return false;
		}
		return true;
	}	
	
	/**
	 * All-int form of the same inclusive test.
	 */
	public static boolean getPoint(int i, int j, int k, int l, int i1, int j1) {
		if (i < k) {
			return false;
		}
		if (i > k + i1) {
			return false;
		}
		if (j < l) {
			return false;
		}
		if (j > l + j1) {
			return false;
		}
		return true;
	}	
	
	/**
	 * >>> 1 clears the sign bit, so the remainder is never negative and the result lies in [i, j);
	 * for example, i = 3 and j = 7 give 3 to 6. j must exceed i, because j == i divides by zero
	 * and throws ArithmeticException.
	 */
	public static final int getRandom(int i, int j) {
		return (random.nextInt() >>> 1) % (j - i) + i;
	}	
		
	/**
	 * Overlap test for a first rectangle at (d, d1) sized d2 by d3 and a second at (d4, d5) sized
	 * d6 by d7. It returns false when one lies wholly above, below, left or right of the other.
	 * Shared edges count as overlap, so 0,0,10,10 and 10,0,5,5 collide.
	 */
	public static final boolean collide(double d, double d1, double d2, double d3, double d4, double d5, double d6, double d7) {
		if (d5 + d7 < d1) {
			return false;
		}
		if (d5 > d1 + d3) {
			return false;
		}
		if (d4 + d6 < d) {
			return false;
		}
		if (d4 > d + d2) {
			return false;
		}
		return true;
	}
	
	/**
	 * Float version of the same inclusive overlap test.
	 */
	public static final boolean collide(float f, float f1, float f2, float f3, float f4, float f5, float f6, float f7) {
		if (f5 + f7 < f1) {
			return false;
		}
		if (f5 > f1 + f3) {
			return false;
		}
		if (f4 + f6 < f) {
			return false;
		}
		if (f4 > f + f2) {
			return false;
		}
		return true;
	}	
	
	/**
	 * Mixed version in which the first rectangle has a float position and an int size i by j, and
	 * the second is all float.
	 */
	public static final boolean collide(float f, float f1, int i, int j, float f2, float f3, float f4, float f5) {
		if (f3 + f5 < f1) {
			return false;
		}
		if (f3 > f1 + (float) j) {
			return false;
		}
		if (f2 + f4 < f) {
			return false;
		}
		if (f2 > f + (float) i) {
			return false;
		}
		return true;
	}
	
	/**
	 * Arguments run x1, y1, w1, h1, x2, y2, w2, h2, with only the two y values as float. Edges
	 * still count as overlap.
	 */
	public static final boolean collide(int i, float f, int j, int k, int l, float f1, int i1, int j1) {
		if (j1 + f1 < f) {
			return false;
		}
		if (f1 > f + (float) k) {
			return false;
		}
		if (l + i1 < i) {
			return false;
		}
		if (l > i + j) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Like the previous form but with y2 as int; y1 + h1 is compared in float.
	 */
	public static final boolean collide(int x1, float y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		if (y2 + h2 < y1) {
			return false;
		}
		if (y2 > y1 + (float) h1) {
			return false;
		}
		if (x2 + w2 < x1) {
			return false;
		}
		if (x2 > x1 + w1) {
			return false;
		} else {
			return true;
		}
	}	
	
	/**
	 * All-int overlap test. It checks both far edges before both near edges, yet gives the same
	 * answer as the other forms.
	 */
	public static final boolean collide(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		if (x2 + w2 < x1) {
			return false;
		}
		if (y2 + h2 < y1) {
			return false;
		}
		if (x2 > x1 + w1) {
			return false;
		}
		if (y2 > y1 + h1) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Strict variant in which touching edges do not count: 0,0,10,10 and 10,0,5,5 give false here,
	 * because the rectangles must share some area.
	 */
	public static final boolean collide_Liu(float f, float f1, float f2, float f3, float f4, float f5, float f6, float f7) {
		if (f5 + f7 <= f1) {
			return false;
		}
		if (f5 >= f1 + f3) {
			return false;
		}
		if (f4 + f6 <= f) {
			return false;
		}
		if (f4 >= f + f2) {
			return false;
		}
		return true;
	}	
	
	/**
	 * Treats pixelValue as dp and multiplies it by the display density, then truncates: at density
	 * 1.5, 11 becomes 16.
	 */
	public static int pixelsToDip(Context context, int pixelValue) {
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixelValue, context.getResources().getDisplayMetrics());
	}
	
	public static int pixelsToPx(Context context, int pixelValue) {
		// Density is applied once: at density 2.0, 10 becomes 20.
		int dipValue = pixelsToDip(context, pixelValue);
		return dipValue;
	}
	
	/**
	 * Rounds to nearest instead of truncating, so 11 dp at density 1.5 gives 16.5 + 0.5 = 17.
	 */
	public static int dipTopx(Context context, float dipValue){
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}	
	
	/** 返回系统版本号的主版本号 **/
	public static int getAndroidSDKVersion() {    
	    int version = 0;    
	    try {    
	        String release = Build.VERSION.RELEASE;
	        // RELEASE is text such as "8.1.0", and only the part before the first dot is parsed,
	        // giving 8. A release without a dot, such as "10", is parsed whole. A non-numeric
	        // major part leaves 0.
	        int dot = release.indexOf('.');
	        version = Integer.valueOf(dot < 0 ? release : release.substring(0, dot));    
	    } catch (NumberFormatException e) {    
	        System.out.println(e.toString());    
	    }    
	    return version;    
	}
	
	/** 取字符串*左右的值 然后再乘起来 比如 12*13 输出156 **/

	/** 取出*号两边的数相乘 **/
	public static double isValidDoubleNumber(String msg_3) {
		// Starts at 1 so each factor can be multiplied in. Any factor that fails to parse makes
		// the whole result -1, so "2*x" gives -1.
		double sellPieceNum = 1;
		if (msg_3 != null && msg_3.contains("*")) {
			String[] buff = StringUtil.split(msg_3, "*");
			for (int i = 0; i < buff.length; i++) {
				try {
					sellPieceNum *= Double.valueOf(buff[i]);
				} catch (Exception e) {
					return -1;
				}
			}
		} else {
			// Without '*' the whole string is parsed. Null or non-numeric text leaves -1 because
			// the exception is ignored.
			sellPieceNum = -1;
			try {
				sellPieceNum = Double.valueOf(msg_3);
			} catch (Exception e) {
			}
		}

		return sellPieceNum;
	}	
	
	public static Bitmap getBitmapScale(Bitmap originalBitmap, float newWidth, float newHeight) {
		Bitmap resizedBitmap;
		int width = originalBitmap.getWidth();
		int height = originalBitmap.getHeight();

		// Scale factors are target size over current size, so 100x50 resized to 200x25 gives 2.0
		// and 0.5. The float target keeps the division from truncating.
		float scaleWidth = newWidth / width;
		float scaleHeight = newHeight / height;

		Matrix matrix = new Matrix();
		matrix.setScale(scaleWidth, scaleHeight);

		// Filtering smooths the resample. The result is a new bitmap covering the whole source.
		resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);		
		return resizedBitmap;
	}
	
	public static Bitmap createBitmap(Resources resources, int imgId) {
		Bitmap bitmap = null;
		// 最大像素数
		final int MEM_POOL = 409920; 
		// An OutOfMemoryError, or a failed decode, leaves null, which the sized overloads pass on.
		try 
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only outWidth and outHeight without allocating pixels. The
			// sample size is then chosen to bring the decoded image down to about MEM_POOL pixels,
			// and the second pass decodes for real.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(resources, imgId, opts);
			// -1 turns off the side-length limit, so only the pixel cap decides the factor.
			opts.inSampleSize = calculateInSampleSize(opts, -1, MEM_POOL);
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeResource(resources, imgId, opts);
		}
		catch (OutOfMemoryError err) {
			
		}
		
		return bitmap;		
	}

	public static Bitmap createBitmap(Resources resources, int imgId, float newWidth, float newHeight) {
		Bitmap bitmap = createBitmap(resources, imgId);
		// A null decode is returned as is rather than scaled.
		return bitmap == null ? null : getBitmapScale(bitmap, newWidth, newHeight);
	}
	
	public static Bitmap createBitmap(Resources resources, int imgId, int newWidth, int newHeight) {
		Bitmap bitmap = createBitmap(resources, imgId);
		// Int target sizes are widened to float for getBitmapScale.
		return bitmap == null ? null : getBitmapScale(bitmap, newWidth, newHeight);
	}
	
	/** 截取图片 **/
		public static Bitmap cuteBitmap(Bitmap originalImage, int x, int y, int width, int height)
		{		
			// The region must lie inside the source bitmap, or Bitmap.createBitmap throws
			// IllegalArgumentException.
			Bitmap bmp = Bitmap.createBitmap(originalImage, x, y, width, height);
			return bmp;
		}

		/**
		 * 截取位图A[col]
		 * @param w 宽度
		 * @param h 高度
		 * @return 返回处理后的位图
		 */
		public static Bitmap[] cuteBitmap(Bitmap originalImage, int w, int h) {
			Bitmap[] bitmaps = null;
			int imageW = originalImage.getWidth();
			int imageH = originalImage.getHeight();
			// Frames are taken row by row, (imageW / w) per row: a 320x64 strip with w = h = 64
			// gives 5 frames.
			bitmaps = new Bitmap[(imageW / w) * (imageH / h)];
			for (int i = 0; i < bitmaps.length; i++) 
			{
				// Frame i sits at column i % cols and row i / cols, so with 3 columns frame 4 is
				// cut at (w, h). Pixels beyond the last whole column or row are dropped: a
				// 200-wide strip with w = 64 yields 3 columns.
				bitmaps[i] = cuteBitmap(originalImage, w * (i % (imageW / w)), h * (i / (imageW / w)), w, h);
			}
			return bitmaps;
		}	
		
	private static int computeSampleSize(BitmapFactory.Options opts,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = 0;
		try {
			double w = opts.outWidth; 
			double h = opts.outHeight; 
			// lowerBound is the smallest factor that brings w*h down to maxNumOfPixels, so an
			// image with 10 times that many pixels gives ceil(sqrt(10)) = 4. upperBound is the
			// largest factor that keeps both sides at least minSideLength, or 128 when that limit
			// is -1.
			int lowerBound = (maxNumOfPixels == -1) ? 1 :  
				(int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels)); 
			int upperBound = (minSideLength == -1) ? 128 :  
				(int) Math.min(Math.floor(w / minSideLength),  
				Math.floor(h / minSideLength)); 
			// When the pixel cap needs more shrinking than the side limit allows, the cap wins.
			// With both limits off, the factor is 1.
			if (upperBound < lowerBound) {
				return lowerBound; 
			} else if ((maxNumOfPixels == -1) &&  (minSideLength == -1)) { 
				return 1; 
			} else if (minSideLength == -1) { 
				return lowerBound; 
			} else { 
				return upperBound; 
			}
		} catch (Exception e) {
		}
		return initialSize;
	}	
	
	private static int calculateInSampleSize(BitmapFactory.Options opts,
			int minSideLength, int maxNumOfPixels) {
		int size = 0;
		try {
			int initialSize = computeSampleSize(opts, minSideLength, 
					maxNumOfPixels); 
			int roundedSize; 
			// Small factors round up to a power of two, so 3 becomes 4 and 5 becomes 8. Larger
			// ones round up to a multiple of 8, so 9 becomes 16 and 17 becomes 24.
			if (initialSize <= 8) { 
				roundedSize = 1; 
				while (roundedSize < initialSize) { 
					roundedSize <<= 1; 
				} 
			} else { 
				roundedSize = (initialSize + 7) / 8 * 8; 
			}
			size = roundedSize;
		} catch (Exception e) {
		}
		return size; 
	}

	public static void setAlign(int align, Paint paint) {
		// Only the exact combinations listed change the text alignment. Others, such as alignRight
		// | alignBottom or alignHCenter | alignBottom, leave the paint as it was.
		if (align == alignLeft || align == (alignLeft | alignTop)
				|| align == (alignLeft | alignBottom)) {
			paint.setTextAlign(Align.LEFT);
		} else if (align == alignHCenter || align == (alignHCenter | alignTop)) {
			paint.setTextAlign(Align.CENTER);
		} else if (align == alignRight || align == (alignRight | alignTop)) {
			paint.setTextAlign(Align.RIGHT);
		} else if (align == (alignHCenter | alignVCenter)) {
			paint.setTextAlign(Align.CENTER);
		}
	}

	/**
	 * 旋转绘制位图
	 * @param src 位图
	 * @param degree 0-360
	 * @param isTurn true 时再按位图宽高平移
	 **/
	private static Matrix CachedMatrix = null;
	public static void drawBitmapRotate(Canvas canvas, Bitmap src, float dx, float dy,
			float degree, boolean isTurn) {
		// The matrix is created once and reused by every call, and each call resets it to identity
		// so no earlier rotation carries over.
		if (CachedMatrix == null) {
			CachedMatrix = new Matrix();
		}
		float nums[] = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
		CachedMatrix.setValues(nums);
		// Rotation turns about the origin, which is the bitmap's top-left corner, and happens
		// before the translation.
		CachedMatrix.postRotate(degree);
		// At 180 degrees a w by h bitmap first covers -w..0 by -h..0. Adding its width and height
		// moves it back to start at (dx, dy).
		if (isTurn) {
			CachedMatrix.postTranslate(dx + src.getWidth(), dy + src.getHeight());
		} else {
			CachedMatrix.postTranslate(dx, dy);
		}

		canvas.save();
		canvas.drawBitmap(src, CachedMatrix, null);
		canvas.restore();
	}

	/**
	 * 绘制位图的一个区域
	 * @param transform 0-7 镜像/旋转方式
	 * @param anchor 对齐方式
	 **/
	public static void drawRegion(Canvas canvas, Paint paint, Bitmap image, float srcX, float srcY,
			float width, float height, int transform, float destX, float destY, int anchor) {
		// Any exception inside is swallowed, so a failing draw simply draws nothing.
		try {
			setAlign(anchor, paint);
			// Transforms 4 to 7 turn the region by 90 or 270 degrees, so it is drawn height wide
			// and width tall. Anchoring and clipping below use the swapped sizes.
			boolean turned = transform >= 4 && transform <= 7;
			// Anchor bits move dest from the anchor point to the top-left corner. A 40 by 20
			// region with transform 5 and alignHCenter | alignVCenter moves destY up by 20 and
			// destX left by 10.
			if ((alignVCenter & anchor) != 0) {
				destY -= (turned ? width : height) / 2.0F;
			} else if ((alignBottom & anchor) != 0) {
				destY -= (turned ? width : height);
			}
			if ((alignRight & anchor) != 0) {
				destX -= (turned ? height : width);
			} else if ((anchor & alignHCenter) != 0) {
				destX -= (turned ? height : width) / 2.0F;
			}
			Matrix matrix = new Matrix();
			float[] values = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
			matrix.setValues(values);
			float translateX;
			float translateY;
			float clipWidth;
			float clipHeight;
			switch (transform) {
			case 0:
				// Each case chooses a translation that brings the transformed source region onto
				// the rectangle starting at (destX, destY). Case 0 is a plain shift: srcX 32 and
				// destX 100 give translateX 68.
				translateX = destX - srcX;
				translateY = destY - srcY;
				clipWidth = width;
				clipHeight = height;
				break;
			case 1:
				values[0] = -1;
				matrix.setValues(values);
				matrix.postRotate(180);
				translateX = destX - srcX;
				translateY = srcY + height + destY;
				clipWidth = width;
				clipHeight = height;
				break;
			case 2:
				values[0] = -1;
				matrix.setValues(values);
				// Mirroring maps x to -x, so adding srcX + width + destX sends srcX + width to
				// destX and srcX to destX + width.
				translateX = srcX + width + destX;
				translateY = destY - srcY;
				clipWidth = width;
				clipHeight = height;
				break;
			case 3:
				matrix.setRotate(180);
				translateX = srcX + width + destX;
				translateY = srcY + height + destY;
				clipWidth = width;
				clipHeight = height;
				break;
			case 4:
				values[0] = -1;
				matrix.setValues(values);
				matrix.postRotate(270);
				translateX = destX - srcY;
				translateY = destY - srcX;
				clipWidth = height;
				clipHeight = width;
				break;
			case 5:
				matrix.setRotate(90);
				translateX = srcY + height + destX;
				translateY = destY - srcX;
				clipWidth = height;
				clipHeight = width;
				break;
			case 6:
				matrix.setRotate(270);
				translateX = destX - srcY;
				translateY = srcX + width + destY;
				clipWidth = height;
				clipHeight = width;
				break;
			case 7:
				values[0] = -1;
				matrix.setValues(values);
				matrix.postRotate(90);
				translateX = srcY + height + destX;
				translateY = srcX + width + destY;
				clipWidth = height;
				clipHeight = width;
				break;
			default:
				// Any other transform value draws the whole bitmap with its origin at dest,
				// clipped to width by height.
				translateX = destX;
				translateY = destY;
				clipWidth = width;
				clipHeight = height;
				break;
			}
			canvas.save();
			try {
				matrix.postTranslate(translateX, translateY);
				// The clip hides the rest of the source bitmap outside the region. Restoring in
				// finally removes the clip even if drawBitmap throws.
				canvas.clipRect(destX, destY, destX + clipWidth, destY + clipHeight);
				canvas.drawBitmap(image, matrix, paint);
			} finally {
				canvas.restore();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Integer twin of the float drawRegion. Halving for centred anchors truncates, so a 41-pixel
	 * width shifts by 20.
	 */
	public static void drawRegion(Canvas canvas, Paint paint, Bitmap image, int srcX, int srcY,
			int width, int height, int transform, int destX, int destY, int anchor) {
		try {
			setAlign(anchor, paint);
			boolean turned = transform >= 4 && transform <= 7;
			if ((alignVCenter & anchor) != 0) {
				destY -= (turned ? width : height) / 2;
			} else if ((alignBottom & anchor) != 0) {
				destY -= (turned ? width : height);
			}
			if ((alignRight & anchor) != 0) {
				destX -= (turned ? height : width);
			} else if ((anchor & alignHCenter) != 0) {
				destX -= (turned ? height : width) / 2;
			}
			Matrix matrix = new Matrix();
			float[] values = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
			matrix.setValues(values);
			int translateX;
			int translateY;
			int clipWidth;
			int clipHeight;
			switch (transform) {
			case 0:
				translateX = destX - srcX;
				translateY = destY - srcY;
				clipWidth = width;
				clipHeight = height;
				break;
			case 1:
				values[0] = -1;
				matrix.setValues(values);
				matrix.postRotate(180);
				translateX = destX - srcX;
				translateY = srcY + height + destY;
				clipWidth = width;
				clipHeight = height;
				break;
			case 2:
				values[0] = -1;
				matrix.setValues(values);
				translateX = srcX + width + destX;
				translateY = destY - srcY;
				clipWidth = width;
				clipHeight = height;
				break;
			case 3:
				matrix.setRotate(180);
				translateX = srcX + width + destX;
				translateY = srcY + height + destY;
				clipWidth = width;
				clipHeight = height;
				break;
			case 4:
				values[0] = -1;
				matrix.setValues(values);
				matrix.postRotate(270);
				translateX = destX - srcY;
				translateY = destY - srcX;
				clipWidth = height;
				clipHeight = width;
				break;
			case 5:
				matrix.setRotate(90);
				translateX = srcY + height + destX;
				translateY = destY - srcX;
				clipWidth = height;
				clipHeight = width;
				break;
			case 6:
				matrix.setRotate(270);
				translateX = destX - srcY;
				translateY = srcX + width + destY;
				clipWidth = height;
				clipHeight = width;
				break;
			case 7:
				values[0] = -1;
				matrix.setValues(values);
				matrix.postRotate(90);
				translateX = srcY + height + destX;
				translateY = srcX + width + destY;
				clipWidth = height;
				clipHeight = width;
				break;
			default:
				translateX = destX;
				translateY = destY;
				clipWidth = width;
				clipHeight = height;
				break;
			}
			canvas.save();
			try {
				matrix.postTranslate(translateX, translateY);
				canvas.clipRect(destX, destY, destX + clipWidth, destY + clipHeight);
				canvas.drawBitmap(image, matrix, paint);
			} finally {
				canvas.restore();
			}
		} catch (Exception e) {
		}
	}

	public static void clearBitmap(Bitmap image) {
		// Null and already-recycled bitmaps are skipped, so a second call does nothing.
		if (image != null && !image.isRecycled()) { // 回收        
			image.recycle();  
		 }  
	}

	public static void clearBitmap(Bitmap[] images) {
		// Each element goes through the single-bitmap form, so null entries are skipped.
		if (images != null) {
            for (int i = 0; i < images.length; i++) {
            	clearBitmap(images[i]);
            }
        }  
	}
	
	/**
     * 按所有子项的高度设置列表高度
     * @param listView 列表
     */  
    public static void setListViewHeightBasedOnChildren(ListView listView) 
    {       
        ListAdapter adapter = listView.getAdapter();
        // With no adapter the height is left untouched; with zero rows it becomes 0.
        if (adapter == null) {       
            return;  
        }  
        int totalHeight = 0;  
        // Each row is built fresh with no recycled view and measured with unspecified size. The
        // total adds one divider between each pair of rows, so 3 rows of 40 with divider 2 give
        // 124.
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();  
        }        
    
        ViewGroup.LayoutParams params = listView.getLayoutParams();       
        params.height = totalHeight+ (listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
        listView.setLayoutParams(params); 
    }  
	
    /**  
     * @param listView 列表
     * @return 子项的平均高度
     */  
    public static int getListItemHeight(ListView listView) 
    {  
        ListAdapter adapter = listView.getAdapter();  
        // Returning 0 here keeps the average from dividing by a zero row count.
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        int totalHeight = 0;
        int len = adapter.getCount(); 
        
        for (int i = 0; i < len; i++) {
            View listItem = adapter.getView(i, null, listView);  
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();  
        } 
      
        // Average row height with dividers included. The int division happens before * 1f, so 124
        // over 3 rows gives 41.
        return (int) ((totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1)) / adapter.getCount() * 1f);  
    } 
    
    /** 
      * @param listView 列表
      * @return 所有子项的总高度
      */  
    public static int getListViewHeight(ListView listView) {
        // Same total as setListViewHeightBasedOnChildren, returned instead of applied to the
        // layout.
        ListAdapter adapter = listView.getAdapter();  
        if (adapter == null) {  
            return 0;  
        } 
         
        int totalHeight = 0;  
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();  
        } 
          
        totalHeight += listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);  
        return totalHeight;  
    } 
	
	public static String splitString(String strInput, char strLabel){
		String strOutput = "";
		// Splits at the first strLabel and keeps the part before it. The part after is appended
		// after two spaces unless it is exactly "00:00:00". With '|', "A|B" gives "A  B" and
		// "A|00:00:00" gives "A". Without the label a fixed error message is returned, and
		// strInput must not be null.
		if(strInput.indexOf(strLabel) >= 0){
			StringBuffer bufStr = new StringBuffer();
			bufStr.append(strInput.substring(0, strInput.indexOf(strLabel)));
			if(!strInput.substring(strInput.indexOf(strLabel) + 1).equals("00:00:00")){
				bufStr.append("  " + strInput.substring(strInput.indexOf(strLabel) + 1));
			}
			strOutput = bufStr.toString();
		}else{
			strOutput = "截取数据错误！";
		}
		return strOutput;
	}

	/**
	 * Anchor bit flags combined with |. setAlign matches exact combinations and drawRegion tests
	 * single bits with &, for example alignHCenter | alignVCenter = 3.
	 */
	public static int alignLeft = 4;

	public static int alignRight = 8;

	public static int alignTop = 16;

	public static int alignBottom = 32;

	public static int alignHCenter = 1;

	public static int alignVCenter = 2;
}

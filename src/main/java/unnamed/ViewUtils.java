/*
 * Static UI helpers. Two methods copy a bitmap onto a new ARGB_8888 canvas and draw a white bold
 * count near its top-right corner. One starts an endless rotation on an image view, and one makes
 * a WebView's background transparent and switches it to a software layer by reflection.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;

import java.lang.reflect.Method;

/**
 * @功能 UI模块的工具方法类
 * 
 */
public class ViewUtils
{
	/**
	 * 
	 * @info 方法注释 在bitmap上绘制文字并返回新的bitmap 文字会出现在bitmap的右上角。
	 * @param bitmap
	 *            要绘制的原图
	 * @param resources
	 *            资源总入口,用于获取应用图标尺寸
	 * @param count
	 *            绘制在图标右上角的数字
	 * @param iWidth
	 *            原图的宽
	 * @param iHeight
	 *            原图的高
	 * @return Bitmap
	 */
	public static Bitmap drawTextAtBitmap(Bitmap bitmap, Resources resources, int count, int iWidth, int iHeight)
	{
		// The output is square at the platform launcher-icon size in pixels, whatever the input
		// size.
		int w = (int) resources.getDimension(android.R.dimen.app_icon_size);
		int h = w;
		Bitmap bmpRet = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpRet);
		Paint bmpPaint = new Paint();
		bmpPaint.setDither(true);
		bmpPaint.setFilterBitmap(true);
		Rect dst = new Rect(0, 0, w, h);
		// src covers the given iWidth by iHeight region of the source bitmap, which is scaled to
		// fill the whole icon.
		Rect src = new Rect(0, 0, iWidth, iHeight);
		canvas.drawBitmap(bitmap, src, dst, bmpPaint);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(18);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Counts of 10 and above start 20 px from the right edge and smaller ones 14 px, on a 38
		// px baseline; for example, with a 48 px icon, 5 is drawn at x=34 and 12 at x=28.
		if (count > 10)
		{
			canvas.drawText("" + count, w - 20, 38, paint);
		}
		else if (count == 10)
		{
			canvas.drawText("" + count, w - 20, 38, paint);
		}
		else
		{
			canvas.drawText("" + count, w - 14, 38, paint);
		}
		return bmpRet;
	}

	/**
	 * @info 在bitmap右上角绘制数量,返回指定宽高的新bitmap;宽高都为0时取原图整幅作为源区域。
	 */
	public static Bitmap generatorContactCountIcon(Bitmap bitmap, Resources resources, int count, int width, int height)
	{
		// Only when both dimensions are zero is the bitmap's own size used; a single zero is
		// passed to createBitmap as is.
		if (width == 0 && height == 0)
		{
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}
		Bitmap bmpRet = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpRet);
		Paint bmpPaint = new Paint();
		bmpPaint.setDither(true);
		bmpPaint.setFilterBitmap(true);
		Rect dst;
		if ((width == 0 && height == 0))
		{
			dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		else
		{
			dst = new Rect(0, 0, width, height);
		}
		Rect src = new Rect(0, 0, width, height);
		// Both rectangles are width by height from the origin, so the bitmap's top-left region is
		// copied without scaling.
		canvas.drawBitmap(bitmap, dst, src, bmpPaint);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(10);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// At text size 10, counts of 10 and above start 17 px from the right and smaller ones 16
		// px, on a 15 px baseline; for example, width 40 puts 3 at x=24.
		if (count > 10)
		{
			canvas.drawText("" + count, width - 17, 15, paint);
		}
		else if (count == 10)
		{
			canvas.drawText("" + count, width - 17, 15, paint);
		}
		else
		{
			canvas.drawText("" + count, width - 16, 15, paint);
		}
		return bmpRet;
	}

	/**
	 * @MethodName: setLoadingImageAnimation
	 * @Description: (设置图像动画)
	 * @param @param iv_loading 图像控件
	 * @return void 返回类型
	 */
	public static void setLoadingImageAnimation(ImageView iv_loading)
	{
		// Turns one full revolution about the view's centre each second at constant speed and
		// repeats forever; fill-after holds the last frame if the animation ever stops.
		RotateAnimation mLoadingAnimation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mLoadingAnimation.setDuration(1000);
		mLoadingAnimation.setInterpolator(new LinearInterpolator());
		mLoadingAnimation.setFillAfter(true);
		mLoadingAnimation.setRepeatCount(Animation.INFINITE);
		iv_loading.setAnimation(mLoadingAnimation);
		mLoadingAnimation.startNow();
	}

	/**
	 * @MethodName: transparentWebView
	 * @Description: (将WebView背景透明)
	 * @param @param wv 系统默认浏览器控件
	 * @return void 返回类型
	 */
	public static void transparentWebView(WebView wv)
	{
		// Colour 0 is fully transparent.
		wv.setBackgroundColor(0);
		// setLayerType exists from Honeycomb onward and is called here by reflection; any failure
		// is caught and printed, and the transparent background stays set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			try
			{
				Method method = wv.getClass().getMethod("setLayerType", new Class[]
				{ Integer.TYPE, Paint.class });
				// LAYER_TYPE_SOFTWARE with a null Paint puts the WebView on a software layer
				// without any extra paint.
				method.invoke(wv, new Object[]
				{ Integer.valueOf(View.LAYER_TYPE_SOFTWARE), null });
			}
			catch (Throwable th)
			{
				th.printStackTrace();
			}
		}
	}
}

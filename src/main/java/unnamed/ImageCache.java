/*
 * Writes a BitmapDrawable as a JPEG at quality 90 under the cache directory below
 * ImageManager.rootDir, creating each missing directory of the relative path first. Nothing
 * happens for a null bitmap or when external storage is not mounted, and write errors are logged
 * rather than thrown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.TextUtils;

import com.pribelix.qd.util.barcode.common.base.Config;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 
 *  图片缓存类。
 */
public class ImageCache {
	/**
	 * Files go under ImageManager's root on external storage, in PanPass/cache/, followed by the
	 * given relative path, where ImageManager reads them.
	 */
	private static String cacheRoot = ImageManager.rootDir;
	private static String cacheDir = "cache/";
	private static int jpegQuality = 90;

	/**
	 * 缓存位图。
	 */
	public static void cacheFile(String path, BitmapDrawable bitmap) {
		if (bitmap != null && checkSDCard()) {
			try {
				// 判断根目录存不存在
				File file = new File(cacheRoot);
				if (!file.exists()){
					file.mkdirs();
				}
				// 判断Cache目录存不存在
				String dir = cacheRoot + cacheDir;
				file = new File(dir);
				if (!file.exists()){
					file.mkdirs();
				}			
				// 判断子目录是否存在
				String[] subDirs = path.split("/");
				// The last segment is the file name, and empty segments are skipped, so
				// "a//b/c.jpg" creates only cache/a/ and cache/a/b/.
				for (int i = 0; i < subDirs.length - 1; i++) {	// 最后一层为文件名称
					String subDir = subDirs[i];
					if (!TextUtils.isEmpty(subDir)) {
						dir += subDir + "/";
						file = new File(dir);
						if (!file.exists()) file.mkdirs();
					}
				}
				// 写文件
				String fileName = cacheRoot + cacheDir + path;
				file = new File(fileName);
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
				try {
					bitmap.getBitmap().compress(Bitmap.CompressFormat.JPEG, jpegQuality, bos);
					bos.flush();
				} finally {
					// Closing in finally releases the file even when compress or flush throws.
					bos.close();
				}
			} catch (Exception e) {
				Config.log(1, "Cache cacheFile: " + e.toString());
			}
		}
	}

	/**
	 * 判断是否存在SDKCard以及其可写。
	 */
	public static boolean checkSDCard() {
		String status = Environment.getExternalStorageState();
		// A read-only mount reports a different state, so it counts as unavailable.
		return (status.equals(Environment.MEDIA_MOUNTED));
	}
}

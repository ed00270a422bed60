/*
 * Loads images into a cache directory on external storage and hands them to callbacks, starting at
 * most one load thread per URL while that URL's entries remain in the maps. The three static maps
 * are shared across threads. drawableListeners holds the first callback for a URL,
 * pendingListeners collects callbacks that arrive while that URL is registered, and
 * loadingHandlers holds the CacheLoadHandler of a load in progress. cacheFile keeps every cache
 * lookup inside the cache directory.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pribelix.qd.util.barcode.common.base.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片加载缓存类
 * 
 */
public class ImageManager {
	/**
	 * 注册回调监听列表
	 */
	static HashMap drawableListeners;
	/**
	 * 等待回调监听列表
	 */
	static HashMap pendingListeners;
	/**
	 * 在加载状态的网络数据连接
	 */
	static HashMap loadingHandlers;
	/**
	 * Root folder on external storage; cached images are kept in its cache/ subdirectory.
	 */
	static final String rootDir = Environment.getExternalStorageDirectory()
			.toString() + "/PanPass/";
	static {
		drawableListeners = new HashMap();
		pendingListeners = new HashMap();
		loadingHandlers = new HashMap();
	}
	

	/**
	 * Empties all three maps, so a later request for any URL starts a new load, and callbacks
	 * still queued in pendingListeners are dropped.
	 */
	public static void IMClear() {
		drawableListeners.clear();
		pendingListeners.clear();
		loadingHandlers.clear();
	}

	/**
	 * Downloads and decodes baseUrl plus imgName without caching it. Any exception is logged and
	 * yields null.
	 */
	static Bitmap fetchBitmap(String baseUrl, String imgName) {
		InputStream inputStream = null;
		Bitmap bmp = null;
		try {
			inputStream = (InputStream) new URL(baseUrl + imgName).getContent();
			bmp = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (MalformedURLException e4) {
			Config.log(4, "ImageManager01:" + e4.toString());
		} catch (IOException e4) {
			Config.log(4, "ImageManager02:" + e4.toString());
		} catch (NullPointerException e) {
			Config.log(4, "ImageManager03:" + e.toString());
		} catch (Exception e4) {
			Config.log(4, "ImageManager04:" + e4.toString());
		}
		return bmp;
	}

	/**
	 * 得到缓存目录下的文件，文件不在缓存目录内时返回null
	 */
	private static File cacheFile(String fileSrc) {
		// Both paths are made canonical so that segments such as ../ are resolved before the
		// prefix test; a fileSrc of ../x.png lands outside cache/ and gives null. The appended
		// separator stops a sibling folder such as cache2 from matching.
		try {
			File base = new File(rootDir + "cache/").getCanonicalFile();
			File file = new File(rootDir + "cache/" + fileSrc).getCanonicalFile();
			if (file.getPath().startsWith(base.getPath() + File.separator)) {
				return file;
			}
		} catch (IOException e) {
			Config.log(4, "ImageManager13:" + e.toString());
		}
		return null;
	}

	/**
	 * Copies baseUrl plus imgAbsoluteUrl into the matching cache file, then decodes that file with
	 * the given options. The handler receives what 10 with arg1 1 before copying, what 11 after
	 * each chunk with arg1 as the content length and arg2 as the bytes so far, what 10 with arg1 0
	 * when copying ends, and what 10 with arg1 -1 on failure.
	 */
	static Bitmap downloadAndDecode(Handler h, String baseUrl,
			String imgAbsoluteUrl, BitmapFactory.Options options) {
		InputStream imgStream = null;
		Bitmap decodedBitmap = null;
		boolean faild = true;
		File imgFile = null;
		FileOutputStream outStream = null;
		try {
			imgFile = cacheFile(imgAbsoluteUrl);
			// A path that would leave the cache directory is rejected before any network access.
			if (imgFile == null) {
				throw new IOException("Invalid cache path: " + imgAbsoluteUrl);
			}
			URL url = new URL(baseUrl + imgAbsoluteUrl);
			URLConnection conn = url.openConnection();
			conn.connect();
			imgStream = conn.getInputStream();
			int length = conn.getContentLength();
			int current = 0;
			// A length below 1, including the -1 that getContentLength returns when the length is
			// unknown, counts as a failure, and nothing is copied.
			if (length < 1 || imgStream == null) {
				faild = true;
			} else {
				h.sendMessageDelayed(Message.obtain(h,
						10, 1, 0, null), 0);
				outStream = new FileOutputStream(imgFile);
				byte[] buff = new byte[1024];
				int len = 0;
				while ((len = imgStream.read(buff)) != -1) {
					outStream.write(buff, 0, len);
					current += len;
					h.sendMessageDelayed(Message.obtain(h,
							11, length, current,
							null), 0);
				}
				h.sendMessageDelayed(Message.obtain(h,
						10, 0, 0, null), 0);
				outStream.flush();
				imgStream.close();
				outStream.close();
				// faild is cleared only after the file is fully written and closed. Any exception
				// thrown earlier leaves it true, so the finally block deletes the partial file and
				// posts the failure message.
				faild = false;
			}
			decodedBitmap = BitmapFactory.decodeFile(imgFile.getPath(), options);
		} catch (MalformedURLException e) {
			Config.log(4, "ImageManager09:" + e.toString());
		} catch (IOException e3) {
			Config.log(4, "ImageManager10:" + e3.toString());
		} catch (NullPointerException e) {
			Config.log(4, "ImageManager11:" + e.toString());
		} catch (Exception e4) {
			Config.log(4, "ImageManager12:" + e4.toString());
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					Config.log(4, "ImageManager10:" + e.toString());
				}
			}
			if (imgStream != null) {
				try {
					imgStream.close();
				} catch (IOException e) {
					Config.log(4, "ImageManager10:" + e.toString());
				}
			}
			if (faild) {
				if (imgFile != null && imgFile.exists()) {
					imgFile.delete();
				}
				h.sendMessageDelayed(Message.obtain(h,
						10, -1, 0, null), 0);
			}
		}
		return decodedBitmap;
	}

	/**
	 * 创建缓存根目录以及文件路径中的各级子目录
	 */
	static void makeCacheDirs(String filePath) {
		String root = rootDir;
		File rootFile = new File(root);
		if (!rootFile.exists()) {
			rootFile.mkdirs();
		}
		String dirPath = root + "cache/";
		File cacheDir = new File(dirPath);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// A path rejected by cacheFile stops here, after only the root and cache directories
		// exist.
		if (cacheFile(filePath) == null) {
			return;
		}
		// For a/b/c.png the loop creates cache/a/ and then cache/a/b/. Empty segments from leading
		// or doubled slashes are skipped.
		String[] parts = filePath.split("/");
		// 最后一段是文件名，不创建目录
		for (int i = 0; i < parts.length - 1; i++) {
			String part = parts[i];
			if (!TextUtils.isEmpty(part)) {
				dirPath = dirPath + part + "/";
				File dir = new File(dirPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}
		}
	}

	private static Handler createHandler(final String drawableUrl) {
		return new CacheLoadHandler(drawableUrl);
	}

	/**
	 * Returns null when there is no SD card, when the file is absent or outside the cache, or when
	 * decoding throws.
	 */
	public static BitmapDrawable getBitmapFromLocal(String fileSrc,
			BitmapFactory.Options options) {
		boolean isSDPresent = ImageCache.checkSDCard();
		BitmapDrawable bmpDraw = null;
		if (isSDPresent) {
			File localFile = cacheFile(fileSrc);
			if (localFile != null && localFile.exists()) {
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(
							localFile.getPath(), options);
					bmpDraw = new BitmapDrawable(bitmap);
				} catch (Exception e) {
					Config.log(1, "BitmapFactory.decodeFile error: " + e.toString());
				}
			}
		}
		return bmpDraw;
	}

	/**
	 * Reads only the image bounds into options and reports whether the cached file exists.
	 * inJustDecodeBounds stays set on the caller's options after return.
	 */
	public static boolean measureOptions(String fileSrc,
			BitmapFactory.Options options) {
		boolean exist;
		File localFile = cacheFile(fileSrc);
		if (localFile == null || !localFile.exists()) {
			exist = false;
		} else {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(localFile.getPath(), options);
			exist = true;
		}
		return exist;
	}

	public static void setLoadNetDrawable(String drawableUrl,
			ImageLoadCallback dl) {

		if (TextUtils.isEmpty(drawableUrl) || dl == null)
			return;

		synchronized (drawableListeners) {
			// A URL that is already registered only queues this callback in pendingListeners; the
			// first caller for a URL registers itself and goes on to start the download.
			if (drawableListeners.containsKey(drawableUrl)) {

				synchronized (pendingListeners) {

					ArrayList<ImageLoadCallback> pending;
					if (pendingListeners.containsKey(drawableUrl)) {
						pending = (ArrayList<ImageLoadCallback>) pendingListeners
								.get(drawableUrl);
					} else {
						pending = new ArrayList<ImageLoadCallback>();
						pendingListeners.put(drawableUrl, pending);
					}

					pending.add(dl);

				}
				return;
			}

			drawableListeners.put(drawableUrl, dl);
		}

		// The handler is built before the check but is stored only when no load for this URL is in
		// progress; otherwise the method returns without starting a thread.
		Handler nh = createHandler(drawableUrl);
		synchronized (loadingHandlers) {
			if (loadingHandlers.containsKey(drawableUrl)) {
				return;
			}
			loadingHandlers.put(drawableUrl, nh);
		}
		BitmapDownloadThread download = new BitmapDownloadThread( drawableUrl);
		download.start();
	}

	/**
	 * Uses the same registration as setLoadNetDrawable, but starts a BitmapDecodeThread that is
	 * given the decode options and baseUrl.
	 */
	public static void setOnLoadDrawable(String baseUrl, String drawableUrl,
			BitmapFactory.Options options, ImageLoadCallback dl) {

		if (TextUtils.isEmpty(drawableUrl) || dl == null)
			return;

		synchronized (drawableListeners) {
			if (drawableListeners.containsKey(drawableUrl)) {

				synchronized (pendingListeners) {

					ArrayList<ImageLoadCallback> pending;
					if (pendingListeners.containsKey(drawableUrl)) {
						pending = (ArrayList<ImageLoadCallback>) pendingListeners
								.get(drawableUrl);
					} else {
						pending = new ArrayList<ImageLoadCallback>();
						pendingListeners.put(drawableUrl, pending);
					}

					pending.add(dl);

				}
				return;
			}

			drawableListeners.put(drawableUrl, dl);
		}

		Handler nh = createHandler(drawableUrl);
		synchronized (loadingHandlers) {
			if (loadingHandlers.containsKey(drawableUrl)) {
				return;
			}
			loadingHandlers.put(drawableUrl, nh);
		}
		BitmapDecodeThread download = new BitmapDecodeThread(
				drawableUrl, options, baseUrl);
		download.start();
	}

}

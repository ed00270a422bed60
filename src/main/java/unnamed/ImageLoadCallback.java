/*
 * Callbacks for a loader that reports read progress against a total, the finished drawable with
 * its file name, and a state with an error code.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

public interface ImageLoadCallback
{

	/**
	 * 加载进度
	 */
	void onProgress(int readTemp, int total);

	/**
	 * 加载完成
	 */
	void onLoaded(BitmapDrawable bmDrawable, String fileName);

	/**
	 * 加载状态
	 */
	void onLoadState(int state, int errorState);
}

/*
 * Receives ImageManager's load events for one gallery picture. Only the finished bitmap is acted
 * on, set on the image view given at construction, while progress and state reports are ignored.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a gallery picture in its view once ImageManager has loaded it.
 */
final class GalleryImageLoadCallback implements ImageLoadCallback {
	final GalleryAdapter adapter;
	final ImageView view;

	GalleryImageLoadCallback(GalleryAdapter adapter, ImageView view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onProgress(int readTemp, int total) {
	}

	@Override
	public void onLoaded(BitmapDrawable bmDrawable, String fileName) {
		view.setImageDrawable(bmDrawable);
	}

	@Override
	public void onLoadState(int state, int errorState) {
	}
}

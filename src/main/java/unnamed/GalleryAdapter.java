/*
 * Fills a Gallery with one ImageView per URL string, scaling each to fit. Each image is requested
 * through ImageManager with a callback bound to that view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pribelix.qd.util.barcode.common.base.Config;

public class GalleryAdapter extends BaseAdapter {
	private Context context;
	private String[] imageUrls;

	public GalleryAdapter(Context context, String[] imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}
	
	/**
	 * Exceptions from starting the load are printed and ignored, and the view keeps whatever it
	 * showed before.
	 */
	private void loadImage (String url, ImageView view) {
		try {
			ImageManager.setOnLoadDrawable("http://api.example/images/", url, null, new GalleryImageLoadCallback(this, view));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCount() {
		return imageUrls.length;
	}

	/**
	 * Returns the position itself, not the URL.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Halves the scale with each step from the centre: offset 0 gives 1, offset -1 gives 0.5,
	 * offset 2 gives 0.25.
	 */
	public float getScale(boolean focused, int offset) {   
        return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));   
    }

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A position past the end of the array returns a null view.
		if(imageUrls.length <= position) {
			imageView = null;
		} else {
			String url = imageUrls[position];
			Config.log(1, "getView: " + url);
			
			// A recycled view is reused and must be an ImageView.
			if (convertView != null) {
				imageView = (ImageView) convertView;
			} else {
				imageView = new ImageView(context);
			}
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			loadImage(url, imageView);
		}
		return imageView;
	}
}

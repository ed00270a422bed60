/*
 * Decodes an image file off the UI thread and then shows it in an ImageView. execute takes a path,
 * an ImageView and a Context, in that order, and the bitmap is also kept in the owning
 * LoadingDialog's field.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

// decodes an image file in the background and shows it in the given ImageView
class BitmapLoadTask extends AsyncTask {
	
	final LoadingDialog owner;
	
	BitmapLoadTask(final LoadingDialog o) {
		owner = o;
	}

	@Override
	protected Object[] doInBackground(Object...parameters) {
		String path = (String) parameters[0];
		ImageView imageView = (ImageView) parameters[1];
		Context context = (Context) parameters[2];
		
		owner.bitmap = BitmapFactory.decodeFile(path);
		
		Object[] result = new Object[3];
		result[0] = imageView;
		result[1] = owner.bitmap;
		
		return result;
	}

	protected void applyResult(Object[] result) {
		// Leaves the view untouched when decodeFile could not read the file and the bitmap slot is
		// null.
		if (result != null && result[1] != null) {
			((ImageView) result[0]).setImageBitmap((Bitmap) result[1]);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		applyResult((Object[]) result);
	}
}

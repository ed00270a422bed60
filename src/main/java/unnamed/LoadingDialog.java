/*
 * Shows a dialog whose image is loaded from a URL by a background task. The task starts in the
 * constructor, before the dialog is shown. Tapping the image dismisses the dialog, and a loaded
 * bitmap is recycled when the dialog stops.
 */
package unnamed;

import com.pribelix.qd.R;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class LoadingDialog extends AlertDialog {
    Bitmap bitmap;

    private ImageView imageView;
    private LinearLayout layout;
    private ProgressBar progressBar;


    public LoadingDialog(Context context, String url) {
        super(context);
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        imageView = (ImageView) layout.findViewById(R.id.loading_image);
        // The load starts as soon as the dialog is constructed. The image view already exists
        // because the layout was inflated above, so the task can fill it even before onCreate
        // runs.
        BitmapLoadTask loadTask = new BitmapLoadTask(this);
        loadTask.execute(new Object[]{url, imageView, context});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        // The progress bar is hidden as soon as the content view is set.
        progressBar.setVisibility(View.GONE);
        imageView.setOnClickListener(new DismissClickListener4(this));
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The bitmap is recycled only when one has been stored, so a stop before any image is
        // loaded does nothing here.
        if (bitmap != null)
            bitmap.recycle();
    }

}

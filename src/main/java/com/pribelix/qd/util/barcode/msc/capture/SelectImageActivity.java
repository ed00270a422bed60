/*
 * Opens the system picker for any image, loads the chosen one downsampled to about 500 pixels
 * high, stores it in AppConfig and hands over to ImgDecodeAcitvity. onCreate launches the picker
 * only on a fresh start, onActivityResult does the loading and the handoff, and onResume closes
 * the screen when it comes back without a picked image.
 */
package com.pribelix.qd.util.barcode.msc.capture;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.pribelix.qd.util.barcode.common.base.BaseActivity;
import com.pribelix.qd.util.barcode.common.base.Config;

import unnamed.AppConfig;
import unnamed.SelectImageHandler;

public class SelectImageActivity extends BaseActivity {

    private static final String TAG = SelectImageActivity.class.getSimpleName();
    public static int REQUEST_PICK_IMAGE = 1;
    public static int REQUEST_ALT = 2;
    private boolean firstResume = true;

    /**
     * Decodes in two passes: the first reads only the bounds, and the second decodes with
     * inSampleSize set to the height divided by 500, truncated and at least 1. A 2000-pixel-high
     * image gives 4, while a 400-pixel one gives 0, which is raised to 1. Width is not considered.
     */
    public static final Bitmap lessenUriImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int be = (int) (options.outHeight / (float) (500));
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be < 1 ? 1 : be;
        bitmap = BitmapFactory.decodeFile(path, options);

        Config.log(1, "lessenUriImage: " + bitmap.getWidth() + " " + bitmap.getHeight());
        return bitmap;
    }

    /**
     * Maps a content URI to a file path by reading the media DATA column of the first row of the
     * query.
     */
    public String getPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(
                MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && requestCode == REQUEST_PICK_IMAGE) {
            Bitmap bitmap = null;
            // Frees the previously shared bitmap before replacing it.
            if (AppConfig.getInstance().bitmap != null) {
                AppConfig.getInstance().bitmap.recycle();
                AppConfig.getInstance().bitmap = null;
            }
            Uri uri = data.getData();
            ContentResolver resolver = getContentResolver();
            try {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                bitmap = lessenUriImage(getPath(uri));
            } catch (Exception e) {
                // On any failure to resolve or load, the handler gets message 1 and bitmap stays
                // null; the handoff still happens, and the decode screen then only enables rescan.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
            Intent startImgDecodeIntent = new Intent();
            AppConfig.getInstance().bitmap = bitmap;
            startImgDecodeIntent.putExtra("tagslect", true);
            startImgDecodeIntent.putExtra("tagg", getIntent().getBooleanExtra("tagg", false));
            startImgDecodeIntent.setClass(SelectImageActivity.this, ImgDecodeAcitvity.class);
            startActivity(startImgDecodeIntent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Handler handler = new SelectImageHandler(this);

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // The saved flag marks a recreation, so the picker is not launched a second time.
        if (state == null || !state.getBoolean("screen_orientation")) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }


    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate; any later one means the picker has returned, and
        // after a cancelled pick (null data) nothing else closes the screen.
        if (firstResume) {
            firstResume = false;
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("screen_orientation", true);
        super.onSaveInstanceState(outState);
    }

}

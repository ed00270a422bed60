/*
 * A full-screen viewer for photo paths passed in the starting intent, shown in a GalleryFlow with
 * previous, next and close buttons. onCreate reads the "photos" array and the start "position",
 * then finds the views, wires listeners and fills the adapter. findViews must come first because
 * the other two steps use the fields it sets. Tapping an item shows or hides the control bar. The
 * previous and next buttons move the selection by one, and the selection callback enables or
 * disables them at either end of the list.
 */
package com.pribelix.qd.util.barcode.common.views;

import com.pribelix.qd.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pribelix.qd.util.barcode.common.base.BaseActivity;
import com.pribelix.qd.util.barcode.common.base.Config;

import unnamed.GalleryAdapter;

public class ImgGalleryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {

    private Context context;

    private GalleryFlow gallery;
    private RelativeLayout controlLayout;
    private Button prevButton;
    private Button nextButton;
    private Button closeButton;

    private GalleryAdapter adapter;
    /**
     * The button logic reads photos.length, so this array must be present in the intent for
     * navigation to work.
     */
    private String[] photos = null;
    /**
     * Index selected when the gallery opens; it defaults to 0 when the intent has no "position"
     * extra.
     */
    private int position = 0;

    private void findViews() {
        gallery = (GalleryFlow) findViewById(R.id.gallery);
        controlLayout = (RelativeLayout) findViewById(R.id.control_layout);
        prevButton = (Button) findViewById(R.id.prev_btn);
        nextButton = (Button) findViewById(R.id.next_btn);
        closeButton = (Button) findViewById(R.id.close_btn);
    }

    private void setListeners() {
        gallery.setOnItemSelectedListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void setupGallery() {
        adapter = new GalleryAdapter(this, photos);
        gallery.setAdapter(adapter);

        gallery.setOnItemClickListener(this);

        // Opens the gallery on the requested photo rather than on the first one.
        gallery.setSelection(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prev_btn:
                // On the first photo, the previous button only disables itself. Otherwise the
                // selection steps back and the next button is re-enabled, because a later photo
                // now exists.
                if (gallery.getSelectedItemPosition() > 0) {
                    nextButton.setEnabled(true);
                    gallery.setSelection(
                            gallery.getSelectedItemPosition() - 1);
                } else {
                    prevButton.setEnabled(false);
                }
                break;
            case R.id.next_btn:
                gallery.getSelectedItemPosition();
                // Example with 5 photos: at index 3, 4 < 5, so the selection moves to 4; at index
                // 4, 5 < 5 fails and the next button disables itself.
                if (gallery.getSelectedItemPosition() + 1 < photos.length) {
                    prevButton.setEnabled(true);
                    gallery.setSelection(
                            gallery.getSelectedItemPosition() + 1);
                } else {
                    nextButton.setEnabled(false);
                }
                break;
            case R.id.close_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.img_gallery_activity);

        this.context = this;

        Intent intent = this.getIntent();
        photos = intent.getStringArrayExtra("photos");
        position = intent.getIntExtra("position", 0);


        findViews();

        setListeners();
        setupGallery();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.gallery) {
            // Any state other than GONE, including INVISIBLE, is switched to GONE. Only GONE
            // becomes VISIBLE.
            if (controlLayout.getVisibility() == View.GONE) {
                controlLayout.setVisibility(View.VISIBLE);
            } else {
                controlLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Middle photos enable both buttons, the last photo disables next, and the first photo
        // disables previous. With a single photo, index 0 hits the last-photo test first, so only
        // the next button is disabled.
        if (gallery.getSelectedItemPosition() + 1 != photos.length &&
                gallery.getSelectedItemPosition() != 0) {
            if (!nextButton.isEnabled() || !prevButton.isEnabled()) {
                nextButton.setEnabled(true);
                prevButton.setEnabled(true);
            }
        } else if (gallery.getSelectedItemPosition() + 1 == photos.length) {
            nextButton.setEnabled(false);
        } else if (gallery.getSelectedItemPosition() == 0) {
            prevButton.setEnabled(false);
        } else {
            Config.log(1, "ImgGalleryActivity onItemSelected");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}

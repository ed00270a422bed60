/*
 * Checks that the image gallery pages through the photos it is started with, that its buttons
 * enable and disable at the ends, and that a tap toggles its controls. setUp writes three small
 * JPEGs into the image cache under the image manager's root directory before the screen is built.
 * shown() alternates running main-looper work and short sleeps until a picture has its drawable,
 * because the pictures appear only after their loader has run.
 */
package com.pribelix.qd.util.barcode.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.pribelix.qd.R;
import com.pribelix.qd.testing.Fixture;

@RunWith(RobolectricTestRunner.class)
public class ImgGalleryActivityTest {

	@Before
	public void setUp() throws Exception {
		// Storage is reported as mounted before the cache is written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the three photos are already in the image cache, so nothing is fetched from the network
		Field root = Class.forName("unnamed.ImageManager").getDeclaredField("rootDir");
		root.setAccessible(true);
		File cache = new File(root.get(null) + "cache/");
		cache.mkdirs();
		for (String name : new String[] { "a.jpg", "b.jpg", "c.jpg" }) {
			FileOutputStream out = new FileOutputStream(new File(cache, name));
			// Each photo is a blank 40 by 30 bitmap stored as JPEG at quality 90, under the names
			// the gallery intent lists.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		}
	}

	/** The gallery's picture at that position once its loader has decoded it. */
	static ImageView shown(GalleryFlow gallery, int position) throws InterruptedException {
		// Up to 100 tries 20 ms apart, about two seconds in all; the child index is the position
		// minus the first visible one, because the gallery holds only its visible children.
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			View child = gallery.getChildAt(position - gallery.getFirstVisiblePosition());
			if (child != null && ((ImageView) child).getDrawable() != null) {
				return (ImageView) child;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("picture " + position + " not shown");
	}

	@Test
	public void photosArePagedThroughAndATapTogglesTheControls() throws Exception {
		// The gallery opens at position 1 of three.
		Intent photos = new Intent(Fixture.app(), ImgGalleryActivity.class)
				.putExtra("photos", new String[] { "a.jpg", "b.jpg", "c.jpg" }).putExtra("position", 1);
		ImgGalleryActivity screen = Robolectric.buildActivity(ImgGalleryActivity.class, photos).setup().get();
		GalleryFlow gallery = (GalleryFlow) screen.findViewById(R.id.gallery);
		assertEquals(1, gallery.getSelectedItemPosition());
		assertNotNull(shown(gallery, 1).getDrawable());

		screen.findViewById(R.id.next_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, gallery.getSelectedItemPosition());
		// On the last photo, next is disabled; two clicks on prev reach the first photo, where
		// prev is disabled and next is enabled again.
		assertFalse(screen.findViewById(R.id.next_btn).isEnabled());
		screen.findViewById(R.id.prev_btn).performClick();
		screen.findViewById(R.id.prev_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, gallery.getSelectedItemPosition());
		assertFalse(screen.findViewById(R.id.prev_btn).isEnabled());
		assertTrue(screen.findViewById(R.id.next_btn).isEnabled());

		View controls = screen.findViewById(R.id.control_layout);
		// A tap on the picture hides the controls, and a second tap shows them again.
		gallery.performItemClick(shown(gallery, 0), 0, 0);
		assertEquals(View.GONE, controls.getVisibility());
		gallery.performItemClick(shown(gallery, 0), 0, 0);
		assertEquals(View.VISIBLE, controls.getVisibility());

		screen.findViewById(R.id.close_btn).performClick();
		assertTrue(screen.isFinishing());
	}
}

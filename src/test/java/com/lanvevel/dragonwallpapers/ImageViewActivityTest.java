/*
 * Drives the wallpaper viewer on the host through Robolectric, reaching it the way a user does.
 * open builds the launcher, taps a grid cell and starts the intent that tap fired; openAndSwipe
 * then moves the pager and drains the main looper. The tests check that set, save and share act on
 * the page currently shown. They also check that the storage-write permission result decides
 * whether the viewer stays open, and that back returns to the grid.
 */
package com.lanvevel.dragonwallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

	/** Taps cell n of the launcher's grid and starts the viewer it asks for. */
	static ImageViewActivity open(int n) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		// A null view is enough here, since the grid's listener reads only the position and puts
		// it in the launch intent.
		grid.performItemClick(null, n, 0);
		Intent started = shadowOf(main).getNextStartedActivity();
		// setup runs create, start and resume, so the viewer is fully up before a test clicks its
		// buttons.
		return Robolectric.buildActivity(ImageViewActivity.class, started).setup().get();
	}

	private static ImageViewActivity openAndSwipe(int n, int m) {
		ImageViewActivity viewer = open(n);
		((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(m);
		// Draining the main looper lets the pager settle, so later clicks see page m as the
		// current one.
		shadowOf(Looper.getMainLooper()).idle();
		return viewer;
	}

	private static File saved(int page) {
		// E.g. page 6 is expected at WallImages/wallpaper6.png under external storage.
		return new File(Environment.getExternalStorageDirectory(), "WallImages/wallpaper" + page + ".png");
	}

	@Test
	public void setMakesTheShownPageTheWallpaper() {
		ImageViewActivity viewer = open(5);
		viewer.findViewById(R.id.bbset).performClick();
		Bitmap wall = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// getCreatedFromResId ties the wallpaper bitmap to the resource of page 5, the page opened
		// and left in place.
		assertEquals(viewer.images[5], shadowOf(wall).getCreatedFromResId());
		assertEquals("Wall Done", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveWritesTheSwipedToPageAsAPng() {
		// Opening at 5 and swiping to 6 shows that save follows the current page, not the position
		// in the launch intent.
		ImageViewActivity viewer = openAndSwipe(5, 6);
		viewer.findViewById(R.id.bbsave).performClick();
		Bitmap png = BitmapFactory.decodeFile(saved(6).getPath());
		Bitmap picture = BitmapFactory.decodeResource(viewer.getResources(), viewer.images[6]);
		// sameAs compares pixels, so the written PNG must decode to exactly the resource's
		// picture.
		assertTrue(picture.sameAs(png));
		assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheSwipedToPageThroughTheFileProvider() {
		ImageViewActivity viewer = openAndSwipe(5, 4);
		viewer.findViewById(R.id.bbshare).performClick();
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The URI carries the file provider authority and the wall_images path, so sharing page 4
		// must also have written wallpaper4.png to disk.
		assertEquals("content://com.lanvevel.dragonwallpapers.fileprovider/wall_images/wallpaper4.png", uri.toString());
		assertTrue(saved(4).exists());
	}

	@Test
	public void permissionIsAskedOnCreateAndAnythingButAGrantCloses() {
		int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
		String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		ImageViewActivity viewer = open(0);
		ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
		assertEquals(786, request.requestCode);
		assertArrayEquals(write, request.requestedPermissions);
		// One granted result keeps the viewer open; the calls after it show that a denial, an
		// empty result and an unknown request code each finish it.
		viewer.onRequestPermissionsResult(786, write, new int[] {granted});
		assertFalse(viewer.isFinishing());
		viewer.onRequestPermissionsResult(786, write, new int[] {denied});
		assertTrue(viewer.isFinishing());
		// A fresh viewer is needed because the previous one is already finishing.
		viewer = open(0);
		viewer.onRequestPermissionsResult(786, new String[0], new int[0]);
		assertTrue(viewer.isFinishing());
		viewer = open(0);
		viewer.onRequestPermissionsResult(1, write, new int[] {granted});
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void backReturnsToTheGridStraightAwayOrThroughALoadedAd() {
		// Without idling, an ad load posted to the main loop has not run yet. After idling, the
		// stub reports loaded and its show reports closed at once, so both paths must end at the
		// grid.
		for (boolean adLoaded : new boolean[] {false, true}) {
			ImageViewActivity viewer = open(0);
			if (adLoaded) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			viewer.onBackPressed();
			// Back must explicitly start MainActivity as well as finish the viewer.
			assertEquals(MainActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
			assertTrue(viewer.isFinishing());
		}
	}
}

/*
 * Checks the launcher on the host. The grid's adapter holds 59 wallpapers, each cell ends up with
 * a bitmap a third of the screen width wide and half of it high, and tapping cell 7 opens the
 * viewer on page 7 showing that picture. bitmap reads a cell's drawable as a bitmap.
 */
package com.lanvevel.dragonwallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void gridShowsEveryWallpaperResizedToAThirdByAHalfOfTheWidth() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		int width = main.getResources().getDisplayMetrics().widthPixels;
		ListAdapter adapter = grid.getAdapter();
		assertEquals(59, adapter.getCount());
		ImageView[] cells = new ImageView[59];
		for (int p = 0; p < cells.length; p++) {
			cells[p] = (ImageView) adapter.getView(p, null, grid);
		}
		// Picasso decodes on its own threads and hands results over in 200 ms batches.
		int delivered = 0;
		// Polls at most 100 times. The short sleep gives the decoding threads time, and advancing
		// the looper flushes their batch; the loop stops once every cell has the target width.
		for (int tries = 0; tries < 100 && delivered < cells.length; tries++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			delivered = 0;
			for (ImageView cell : cells) {
				delivered += bitmap(cell).getWidth() == width / 3 ? 1 : 0;
			}
		}
		for (ImageView cell : cells) {
			// Integer division sets the sizes: e.g. a 480-pixel-wide screen gives 160 by 240
			// cells.
			assertEquals(width / 3, bitmap(cell).getWidth());
			assertEquals(width / 2, bitmap(cell).getHeight());
		}
	}

	@Test
	public void tappingACellOpensThatWallpaper() {
		ImageViewActivity viewer = ImageViewActivityTest.open(7);
		assertEquals(7, viewer.getIntent().getIntExtra("app", -1));
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager);
		assertEquals(7, pager.getCurrentItem());
		ImageView shown = null;
		for (int c = 0; c < pager.getChildCount(); c++) {
			// Only the page whose left edge equals the pager's scroll offset is on screen;
			// neighbours the pager keeps offscreen fail this check.
			if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
				shown = (ImageView) pager.getChildAt(c);
			}
		}
		assertEquals(viewer.images[7], shadowOf(bitmap(shown)).getCreatedFromResId());
	}

	private static Bitmap bitmap(ImageView cell) {
		return ((BitmapDrawable) cell.getDrawable()).getBitmap();
	}
}

/*
 * Tests Utils with Robolectric's native graphics, so bitmaps hold real pixels. It covers the
 * subsampling scale, saving a PNG into a folder on external storage and decoding it back, and null
 * results for an unwritable folder or a non-image file. It also checks the screen size and drawing
 * a view into a bitmap.
 */
package com.zalsalix.livewallpaperspurplerose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

	@Test
	public void scaleIsOneWhenItFitsElseTheSmallerSideDecides() {
		// 800x600 already fits in 1000x1000, so no subsampling is needed.
		assertEquals(1, Utils.getScale(800, 600, 1000, 1000));
		// The ratios are 4000/1000 = 4 and 3000/1000 = 3. The expected scale is the smaller one,
		// so neither side ends up below the requested size.
		assertEquals(3, Utils.getScale(4000, 3000, 1000, 1000));
		assertEquals(2, Utils.getScale(2000, 4000, 1000, 1000));
	}

	@Test
	public void savedBitmapLoadsBackSubsampledAndNonImageGivesNull() throws Exception {
		Bitmap bmp = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.MAGENTA);
		File saved = new File(Utils.saveBitmap(bmp));
		assertEquals(new File(Environment.getExternalStorageDirectory(), Utils.PHOTO_FOLDER_NAME),
				saved.getParentFile());
		assertTrue(saved.getName().startsWith(Utils.PHOTO_FOLDER_PICTURE_PREFIX));
		assertTrue(saved.getName().endsWith(".png"));

		// 400x200 asked for as 100x100 gives ratios 4 and 2. The 200x100 result shows a scale of
		// 2.
		Bitmap loaded = Utils.loadBitmap(saved.getPath(), 100, 100);
		assertEquals(200, loaded.getWidth());
		assertEquals(100, loaded.getHeight());
		assertEquals(Color.MAGENTA, loaded.getPixel(10, 10));

		File text = new File(saved.getParentFile(), "notes.txt");
		try (FileWriter writer = new FileWriter(text)) {
			writer.write("not an image");
		}
		// A file that cannot be decoded yields null rather than an exception.
		assertNull(Utils.loadBitmap(text.getPath(), 100, 100));
	}

	@Test
	public void saveGivesNullWhenTheFileCannotBeWritten() throws Exception {
		// A plain file where the folder should be keeps the folder from being made.
		assertTrue(new File(Environment.getExternalStorageDirectory(), Utils.PHOTO_FOLDER_NAME)
				.createNewFile());
		assertNull(Utils.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void screenSizeIsTheDisplays() {
		Activity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
		// At mdpi one dp is one pixel, so the 360dp by 640dp qualifiers give 360 and 640.
		assertEquals(360, Utils.getScreenWidth(activity));
		assertEquals(640, Utils.getScreenHeight(activity));
	}

	@Test
	public void viewBitmapHasTheViewsSizeAndDrawing() {
		View view = new View(RuntimeEnvironment.getApplication());
		view.setBackgroundColor(Color.BLUE);
		// layout gives the unattached view its 120x80 size, which the bitmap must copy.
		view.layout(0, 0, 120, 80);
		Bitmap bitmap = Utils.loadBitmapFromView(view, 0, 0);
		assertEquals(120, bitmap.getWidth());
		assertEquals(80, bitmap.getHeight());
		// (60, 40) is the centre of the 120x80 view.
		assertEquals(Color.BLUE, bitmap.getPixel(60, 40));
	}
}

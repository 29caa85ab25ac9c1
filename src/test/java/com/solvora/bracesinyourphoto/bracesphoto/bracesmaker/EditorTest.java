package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.multitouch.MultiTouchEntity;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.multitouch.PhotoSortrView;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.multitouch.UtillValue;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.utils.CommonResources;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	static final int CERAMIC = 0xFFF2EFE6, GOLDEN = 0xFFD4A017;
	PhotoEditorActivity editor;
	PhotoSortrView stickers;

	@Before
	public void openEditorOnABluePhoto() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhotoSortrView.mImages.clear();
		CommonResources.endBmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		CommonResources.endBmp.eraseColor(Color.BLUE);
		editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
		stickers = PhotoEditorActivity.mphotoSorterView;
	}

	void tapSticker(int position) {
		Gallery gallery = editor.findViewById(R.id.gallery_category_images);
		gallery.performItemClick(gallery.getAdapter().getView(position, null, gallery), position, position);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends a touch to the sticker layer; xy holds x and y of each finger. */
	void touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		idle();
	}

	/** Draws the sticker layer as the screen would, which also moves the border to the top sticker. */
	int pixelOfStickers(int x, int y) {
		Bitmap frame = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
		stickers.draw(new Canvas(frame));
		return frame.getPixel(x, y);
	}

	MultiTouchEntity top() {
		return PhotoSortrView.mImages.get(PhotoSortrView.mImages.size() - 1);
	}

	@Test
	public void tabsSwitchTheStickersAndATapPlacesOne() {
		Gallery strip = editor.findViewById(R.id.gallery_category_images);
		View cell = strip.getAdapter().getView(0, null, strip);
		cell.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertTrue(strip.getHeight() >= cell.getMeasuredHeight());
		tapSticker(0);
		assertEquals(CERAMIC, pixelOfStickers(150, 150));

		editor.findViewById(R.id.rel_cat_2).performClick();
		tapSticker(0);
		assertEquals(2, PhotoSortrView.mImages.size());
		assertEquals(GOLDEN, pixelOfStickers(150, 150));
	}

	@Test
	public void oneFingerDragsAndTwoFingersPinchAndTurnTheTopSticker() {
		tapSticker(0);
		tapSticker(1);
		// Both stickers start at (150, 150): a touch there takes the top one.
		MultiTouchEntity first = PhotoSortrView.mImages.get(0), second = top();
		touch(MotionEvent.ACTION_DOWN, 150, 150);
		touch(MotionEvent.ACTION_MOVE, 200, 180);
		touch(MotionEvent.ACTION_UP, 200, 180);
		assertEquals(200, second.getCenterX(), 0.01);
		assertEquals(180, second.getCenterY(), 0.01);
		assertEquals(150, first.getCenterX(), 0.01);

		touch(MotionEvent.ACTION_DOWN, 140, 150);
		assertEquals(first, top());
		touch(MotionEvent.ACTION_MOVE, 200, 180);
		touch(MotionEvent.ACTION_UP, 200, 180);
		assertEquals(210, first.getCenterX(), 0.01);
		assertEquals(View.VISIBLE, PhotoEditorActivity.photoBorder.getVisibility());
		pixelOfStickers(0, 0);
		assertEquals((int) (210 - 40 * first.getScaleX()), UtillValue.x1);

		float scale = first.getScaleX();
		touch(MotionEvent.ACTION_DOWN, 200, 180);
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 180, 220, 180);
		touch(MotionEvent.ACTION_MOVE, 200, 180, 200, 220);
		assertEquals(2 * scale, first.getScaleX(), 0.001);
		assertEquals(2 * scale, first.getScaleY(), 0.001);
		assertEquals(Math.PI / 2, first.getAngle(), 0.001);
		assertEquals(200, first.getCenterX(), 0.01);
		assertEquals(200, first.getCenterY(), 0.01);
	}

	@Test
	public void theCloseIconRemovesTheTopStickerWhereverTheBorderIsTurned() {
		tapSticker(0);
		tapSticker(1);
		MultiTouchEntity second = top();
		pixelOfStickers(0, 0);
		touch(MotionEvent.ACTION_DOWN, UtillValue.x1, UtillValue.y1);
		touch(MotionEvent.ACTION_UP, UtillValue.x1, UtillValue.y1);
		assertEquals(1, PhotoSortrView.mImages.size());
		assertTrue(!PhotoSortrView.mImages.contains(second));

		// Turned a quarter about its centre, the border's top-left corner lies at centre + (h/2, -w/2).
		MultiTouchEntity first = top();
		first.setPos(150, 150, 1, 1, (float) (Math.PI / 2));
		pixelOfStickers(0, 0);
		touch(MotionEvent.ACTION_DOWN, 110, 150 - 20);
		touch(MotionEvent.ACTION_UP, 110, 150 - 20);
		assertEquals(1, PhotoSortrView.mImages.size());
		touch(MotionEvent.ACTION_DOWN, 150 + 20, 150 - 40);
		assertEquals(0, PhotoSortrView.mImages.size());
	}

	@Test
	public void aDrawableStickerShowsItsDrawable() {
		Bitmap red = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		stickers.loadText(editor, new BitmapDrawable(editor.getResources(), red));
		Bitmap frame = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		top().draw(new Canvas(frame));
		assertEquals(Color.RED, frame.getPixel(150, 150));
	}

	@Test
	public void cancelClosesTheEditor() {
		editor.findViewById(R.id.btn_cancel).performClick();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void doneSavesThePhotoWithItsStickersAndTheResultScreenSharesIt() {
		editor.findViewById(R.id.rel_cat_2).performClick();
		tapSticker(0);
		editor.findViewById(R.id.btn_done).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

		Intent shown = shadowOf(editor).getNextStartedActivity();
		File saved = new File(shown.getStringExtra("final image"));
		File folder = new File(Environment.getExternalStorageDirectory(), "BracesInYourPhoto/MyPhotos");
		assertEquals(folder, saved.getParentFile());
		assertTrue(saved.getName().matches("[0-9a-f-]{36}\\.png"));
		Bitmap png = BitmapFactory.decodeFile(saved.getPath());
		int width = editor.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width, png.getWidth());
		assertEquals(width, png.getHeight());
		assertEquals(GOLDEN, png.getPixel(150, 150));
		assertEquals(Color.BLUE, png.getPixel(5, 5));
		assertTrue(editor.isFinishing());

		GalleryImageSave result = Robolectric.buildActivity(GalleryImageSave.class, shown).setup().get();
		result.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

		result.findViewById(R.id.btn_folder).performClick();
		assertEquals(FolderActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		assertTrue(result.isFinishing());
	}

	@Test
	public void resultScreenHomeClosesTheEditingScreens() {
		Intent shown = new Intent().putExtra("final image", "/nonexistent.png");
		GalleryImageSave result = Robolectric.buildActivity(GalleryImageSave.class, shown).setup().get();
		result.findViewById(R.id.btn_home).performClick();
		assertTrue(editor.isFinishing());
		assertTrue(result.isFinishing());
	}
}

/*
 * Robolectric tests that follow a photo from HomeActivity's Start dialog through CropActivity into
 * PhotoEditorActivity. pick presses Start and then Camera or Gallery and returns the request
 * HomeActivity made for a result. Each test then plays the camera or gallery by placing a PNG from
 * png where the request says, or handing back its file Uri, and delivers the result. next checks
 * which activity was started, builds it from that intent and idles the looper.
 * HomeActivity.myBitmap, PhotoSortrView.mImages and CommonResources.endBmp are static and shared
 * between screens and tests.
 */
package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.multitouch.PhotoSortrView;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.utils.CommonResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoJobTest {

	@Before
	public void clearLastPhoto() {
		// Static state outlives a test in the same JVM; without clearing, a bitmap from an earlier
		// test could satisfy the checks of a later one.
		HomeActivity.myBitmap = null;
		PhotoSortrView.mImages.clear();
		// The device's media provider, which the system asks to scan a file Uri handed to the camera;
		// this one hands the Uri back as it is.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	/**
	 * Answers call by wrapping its path argument as a file Uri under EXTRA_STREAM; query, getType
	 * and insert return null, and delete and update return 0.
	 */
	public static class MediaProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		// Idling runs work the new activity posted during setup, such as layout, before the test
		// asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static File png(int colour) throws Exception {
		// A 400x300 image is not square, so a square crop result shows that cropping changed it;
		// the single colour lets any one pixel tell which file was decoded.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Start, then Camera or Gallery in the dialog; returns what HomeActivity asked for. */
	static ShadowActivity.IntentForResult pick(HomeActivity home, int button) {
		home.findViewById(R.id.btn_start).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// Robolectric records startActivityForResult in both its started list and its for-result
		// list; popping the first here keeps the request from being taken later by next().
		shadowOf(home).getNextStartedActivity();
		return shadowOf(home).getNextStartedActivityForResult();
	}

	@Test
	public void galleryPhotoIsCroppedSquareIntoTheEditor() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ShadowActivity.IntentForResult request = pick(home, R.id.btn_gallery);
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		// The gallery request uses code 0, unlike the camera's REQUEST_CODE_TAKE_PICTURE.
		assertEquals(0, request.requestCode);

		shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(png(Color.BLUE))));
		// Robolectric's MediaStore answers with a bitmap of its own; the camera test decodes for real.
		assertNotNull(HomeActivity.myBitmap);

		CropActivity crop = next(home, CropActivity.class);
		crop.findViewById(R.id.doneBtn).performClick();
		Bitmap cropped = CommonResources.endBmp;
		// Done must leave a square bitmap in CommonResources.endBmp, taken from a 400x300 source.
		assertEquals(cropped.getWidth(), cropped.getHeight());
		assertTrue(crop.isFinishing());

		PhotoEditorActivity editor = next(crop, PhotoEditorActivity.class);
		int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;
		// The editor's main layout spans the screen width and its square view is as tall as that
		// width.
		assertEquals(screenWidth, editor.findViewById(R.id.layoutMain).getWidth());
		assertEquals(screenWidth, editor.findViewById(R.id.squareView).getHeight());
	}

	@Test
	public void cameraPictureOpensTheCropScreen() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ShadowActivity.IntentForResult request = pick(home, R.id.btn_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		assertEquals(HomeActivity.REQUEST_CODE_TAKE_PICTURE, request.requestCode);

		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// renameTo puts the picture exactly at the path the camera was told to write, and returns
		// true only if that directory exists.
		assertTrue(png(Color.GREEN).renameTo(new File(output.getPath())));
		// Null data matches a camera that returns the picture only through the output file.
		shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);

		assertEquals(Color.GREEN, HomeActivity.myBitmap.getPixel(0, 0));
		next(home, CropActivity.class);
	}

	@Test
	public void cameraPictureWithoutExternalStorageGoesThroughTheProvider() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Uri output = pick(home, R.id.btn_camera).intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Without mounted external storage the camera is told to write through
		// InternalStorageContentProvider instead of to a file.
		assertEquals(InternalStorageContentProvider.CONTENT_URI, output);

		// Writing through the content resolver puts the red PNG where the activity will read it
		// back.
		OutputStream out = home.getContentResolver().openOutputStream(output);
		Files.copy(png(Color.RED).toPath(), out);
		out.close();
		shadowOf(home).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);

		assertEquals(Color.RED, HomeActivity.myBitmap.getPixel(0, 0));
		next(home, CropActivity.class);
	}

	@Test
	public void cancelledCameraOpensNoCropScreen() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// A cancelled capture must not open the crop screen.
		shadowOf(home).receiveResult(pick(home, R.id.btn_camera).intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void cameraPictureComesBackAfterTheProcessWasKilled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<HomeActivity> before = Robolectric.buildActivity(HomeActivity.class).setup();
		Intent request = pick(before.get(), R.id.btn_camera).intent;
		Bundle state = new Bundle();
		// Pausing, saving state and stopping is what happens when the camera comes to the front.
		before.pause().saveInstanceState(state).stop();
		// The process dies while the camera is in front, and the static fields with it.
		HomeActivity.takePicture_localFile = null;

		// With the static path cleared, the restored activity can find the picture only through
		// the saved Bundle.
		Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(png(Color.GREEN).renameTo(new File(output.getPath())));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup(state).get();
		// The rebuilt activity has no pending request of its own, so onActivityResult is called
		// directly with the camera's request code.
		shadowOf(home).callOnActivityResult(HomeActivity.REQUEST_CODE_TAKE_PICTURE, Activity.RESULT_OK, null);

		assertEquals(Color.GREEN, HomeActivity.myBitmap.getPixel(0, 0));
		next(home, CropActivity.class);
	}

	@Test
	public void emptyGalleryResultSaysNoPhotoPicked() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ShadowActivity.IntentForResult request = pick(home, R.id.btn_gallery);
		// A successful result with no data must show a toast and start no crop screen.
		shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);

		assertEquals("No Photo Picked", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}

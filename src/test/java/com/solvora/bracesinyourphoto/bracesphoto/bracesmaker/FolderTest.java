package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.multitouch.PhotoSortrView;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.utils.CommonResources;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {

	static File savedPhotos(String... names) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "BracesInYourPhoto/MyPhotos");
		folder.mkdirs();
		for (String name : names) {
			assertTrue(PhotoJobTest.png(0xFF00FF00).renameTo(new File(folder, name)));
		}
		return folder;
	}

	/** Home, then My Photos. */
	static ActivityController<FolderActivity> openFolder() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_folder).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(FolderActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<FolderActivity> folder = Robolectric.buildActivity(FolderActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return folder;
	}

	static GridView grid(FolderActivity folder) {
		return folder.findViewById(R.id.gridView);
	}

	static DisplayImageActivity openPhoto(FolderActivity folder, int position) {
		GridView grid = grid(folder);
		grid.performItemClick(grid.getChildAt(position), position, position);
		Intent intent = shadowOf(folder).getNextStartedActivity();
		assertEquals(grid.getAdapter().getItem(position), intent.getStringExtra("imgPath"));
		return Robolectric.buildActivity(DisplayImageActivity.class, intent).setup().get();
	}

	@Test
	public void myPhotosListsTheSavedPhotosAndOpensOne() throws Exception {
		savedPhotos("a.png", "b.png");
		FolderActivity folder = openFolder().get();
		assertEquals(2, grid(folder).getAdapter().getCount());
		assertEquals(View.GONE, folder.findViewById(R.id.ll_nofav).getVisibility());

		DisplayImageActivity photo = openPhoto(folder, 1);
		ImageView image = photo.findViewById(R.id.imageview_showimage);
		assertEquals(400, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		photo.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(photo).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File((String) grid(folder).getAdapter().getItem(1))),
				share.getParcelableExtra(Intent.EXTRA_STREAM));

		photo.findViewById(R.id.btn_home).performClick();
		assertTrue(photo.isFinishing());
		assertTrue(folder.isFinishing());
	}

	@Test
	public void deleteAsksFirstAndTheFolderListsAgainWithoutThePhoto() throws Exception {
		File saved = savedPhotos("a.png", "b.png");
		ActivityController<FolderActivity> folder = openFolder();
		DisplayImageActivity photo = openPhoto(folder.get(), 0);
		File shown = new File((String) grid(folder.get()).getAdapter().getItem(0));

		photo.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		assertTrue(shown.exists());
		assertFalse(photo.isFinishing());

		photo.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertFalse(shown.exists());
		assertTrue(photo.isFinishing());

		folder.pause().resume();
		assertEquals(1, grid(folder.get()).getAdapter().getCount());
		assertEquals(1, saved.list().length);
	}

	@Test
	public void anEmptyFolderSaysSo() throws Exception {
		savedPhotos();
		FolderActivity folder = openFolder().get();
		assertEquals(0, grid(folder).getAdapter().getCount());
		assertEquals(View.VISIBLE, folder.findViewById(R.id.ll_nofav).getVisibility());
	}

	@Test
	public void aFileWhereTheFolderBelongsShowsAnEmptyList() throws Exception {
		File folder = savedPhotos();
		assertTrue(folder.delete() && folder.createNewFile());
		FolderActivity photos = openFolder().get();
		assertEquals(0, grid(photos).getAdapter().getCount());
		assertEquals(View.VISIBLE, photos.findViewById(R.id.ll_nofav).getVisibility());
	}

	@Test
	public void withoutExternalStorageTheEditorSavesToThePrivateFolderThatMyPhotosLists() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		PhotoSortrView.mImages.clear();
		CommonResources.endBmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
		editor.findViewById(R.id.btn_done).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

		File saved = new File(shadowOf(editor).getNextStartedActivity().getStringExtra("final image"));
		File folder = new File(editor.getDir("BracesInYourPhoto", Context.MODE_PRIVATE), "MyPhotos");
		assertEquals(folder, saved.getParentFile());
		assertTrue(saved.length() > 0);

		FolderActivity photos = openFolder().get();
		assertEquals(1, grid(photos).getAdapter().getCount());
	}
}

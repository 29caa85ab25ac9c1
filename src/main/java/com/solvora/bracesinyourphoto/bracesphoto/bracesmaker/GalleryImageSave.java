/*
 * Shows the finished image whose file path arrives in the "final image" extra and offers three
 * actions: open the saved-images folder, go home or share. Folder and home both finish every other
 * screen that a static handle still points at. Folder then starts a new FolderActivity, while home
 * only closes this screen. Sharing sends a file Uri on API 21 and above; below that it inserts the
 * decoded bitmap into the media store and shares that Uri. Back runs the home path as well.
 */
package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class GalleryImageSave extends Activity
{

	ImageView folder, share, home,galleryimage;
	Bitmap bit,bm;
	View localView;
	int quality = 100;
	String fieName;
	String SCREENSHOTS_LOCATIONS;
	Uri uri;
	RelativeLayout child;
	File file,isfile;
	int flag = 0;
	/**
	 * Assigned in onCreate; DisplayImageActivity's HomeScreen finishes it when it is not null.
	 */
	public static Activity gallery_image_save_activity;
	Animation push_animation;
	Bitmap cpture_bmp;
	AdView admob_banner_view;
	AdRequest banner_adRequest;
	String path; 
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery_image_save);
		gallery_image_save_activity = GalleryImageSave.this;

		push_animation = AnimationUtils.loadAnimation(
				GalleryImageSave.this, R.anim.viewpush);
		

		
		path = getIntent().getStringExtra("final image");
		
		// Decoded once; bm is both the displayed image and the source of the media-store copy
		// shared on older API levels.
		bm = BitmapFactory.decodeFile(path);
		
		galleryimage = (ImageView)findViewById(R.id.galleryimage);
		galleryimage.setImageBitmap(bm);

        folder = (ImageView) findViewById(R.id.btn_folder);
		folder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				v.startAnimation(push_animation);
				FolderScreen();
			}
		});

		home = (ImageView) findViewById(R.id.btn_home);
		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				v.startAnimation(push_animation);
				HomeScreen();
			}
		});
		
		share = (ImageView) findViewById(R.id.btn_share);
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				v.startAnimation(push_animation);
				ShareImage();
			}
		});
		
		LoadAd();

	}
	
	protected void FolderScreen() {
		
		// The old folder screen is finished before a new one starts, so only one is left, and it
		// lists the new file when it builds its grid in onResume.
		if (CropActivity.crop_activity != null) 
  		{
  			CropActivity.crop_activity.finish();
  		}
  		if (PhotoEditorActivity.phoActivity != null) 
  		{
  			PhotoEditorActivity.phoActivity.finish();
  		}
  		if (FolderActivity.folderactivity != null) 
  		{
  			FolderActivity.folderactivity.finish();
  		}
  		if (DisplayImageActivity.your_work_activity != null) {
			DisplayImageActivity.your_work_activity.finish();
		}
		
		Intent i = new Intent(GalleryImageSave.this, FolderActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Runs the same sweep as FolderScreen but opens no new screen, so the user lands on whatever
	 * activity sits below the tracked ones.
	 */
	protected void HomeScreen() {
		
		if (CropActivity.crop_activity != null) 
  		{
  			CropActivity.crop_activity.finish();
  		}
  		if (PhotoEditorActivity.phoActivity != null) 
  		{
  			PhotoEditorActivity.phoActivity.finish();
  		}
  		if (FolderActivity.folderactivity != null) 
  		{
  			FolderActivity.folderactivity.finish();
  		}
  		if (DisplayImageActivity.your_work_activity != null) {
			DisplayImageActivity.your_work_activity.finish();
		}
  		finish();
	}
	
	protected void ShareImage() {

		Uri uri = Uri.fromFile(new File(path));
        
		// On API 21 and above, the file Uri for path is shared directly with a wildcard image
		// type.
		if (Build.VERSION.SDK_INT >= 21)
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, "");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(intent, "Share Image"));
		}
		else 	{
	         // Below API 21, a media-store copy of bm is shared as JPEG instead of the file Uri;
	         // each such share adds another entry to the store.
	         Intent sharingIntent = new Intent(Intent.ACTION_SEND);                           
	         sharingIntent.setType("image/jpeg");
	         sharingIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), bm));
	         startActivity(Intent.createChooser(sharingIntent, "Share image using"));
		}
	}
	
	private void LoadAd() {
		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);
	}
	
	/**
	 * Inserts the bitmap into the system image store under the title "Title" and parses the Uri
	 * string that insertImage returns.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen; HomeScreen then also finishes each tracked
		// screen that is not null.
		super.onBackPressed();
		HomeScreen();
	}
}

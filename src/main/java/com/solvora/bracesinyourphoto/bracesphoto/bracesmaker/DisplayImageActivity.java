/*
 * Shows one saved image whose path arrives in the "imgPath" extra, with buttons to delete, share
 * or go home, plus a banner ad. The image is decoded once in onCreate into mBitmap, which
 * onDestroy recycles. Delete asks for confirmation in a dialog, then removes the file and closes
 * the screen. Home finishes every other screen whose static handle is not null, then this one.
 */
package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class DisplayImageActivity extends Activity
{

	private ImageView imageView;
	ImageView home, delete, share;
	private String imagePath;
	Dialog deletedialog;
	/**
	 * Assigned in onCreate; GalleryImageSave's HomeScreen and FolderScreen finish it when it is
	 * not null.
	 */
	public static Activity your_work_activity;
	AdView admob_banner_view;
	private Bitmap mBitmap;
	AdRequest banner_adRequest;
	Animation push_animation;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_display_image);
		your_work_activity = DisplayImageActivity.this;

		LoadAd();

		push_animation = AnimationUtils.loadAnimation(DisplayImageActivity.this, R.anim.viewpush);

		imageView = (ImageView) findViewById(R.id.imageview_showimage);

		Intent i = getIntent();
		// FolderActivity puts the absolute file path here. decodeFile returns null for a file it
		// cannot decode, and setImageBitmap(null) then leaves the view empty.
		imagePath = i.getStringExtra("imgPath");

		mBitmap = BitmapFactory.decodeFile(imagePath);
		imageView.setImageBitmap(mBitmap);
		imageView.invalidate();

		delete = (ImageView) findViewById(R.id.btn_delete);
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				v.startAnimation(push_animation);
				deletetoImage(imagePath);
			}
		});

		home = (ImageView) findViewById(R.id.btn_home);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				v.startAnimation(push_animation);
				HomeScreen();

			}
		});

		share = (ImageView) findViewById(R.id.btn_share);
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				v.startAnimation(push_animation);
				ShareImage();

			}
		});

	}

	protected void ShareImage()
	{
		try
		{

			final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("image/png");
			// The chooser is given a file Uri for the same path that was displayed, typed as a PNG
			// stream.
			intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
			startActivity(Intent.createChooser(intent, "My Photo"));
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void HomeScreen()
	{


		try
		{
			// Each handle is checked for null because the screen it names may not have been opened
			// in this run. Finishing them all leaves only screens that are not tracked by these
			// fields.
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
			if (your_work_activity != null)
			{
				your_work_activity.finish();
			}
			if (GalleryImageSave.gallery_image_save_activity != null)
			{
				GalleryImageSave.gallery_image_save_activity.finish();
			}
			finish();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void deletetoImage(final String path)
	{

		deletedialog = new Dialog(DisplayImageActivity.this, R.style.TransparentBackground);
		deletedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deletedialog.setContentView(R.layout.custom_delete);

		ImageView btn_ok_img = (ImageView) deletedialog.findViewById(R.id.btn_ok);
		ImageView btn_cancel_img = (ImageView) deletedialog.findViewById(R.id.btn_cancel);

		btn_ok_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view)
			{
				// The file is removed and the screen closes. FolderActivity rebuilds its list in
				// onResume, so the grid no longer shows the file once this screen is gone.
				File file = new File(path);
				file.delete();

				finish();
				deletedialog.dismiss();
			}
		});

		btn_cancel_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view)
			{
				deletedialog.dismiss();

			}
		});

		deletedialog.show();
	}
	
	@Override
	protected void onDestroy()
	{
		// Recycling waits until the screen is destroyed so the ImageView never draws a recycled
		// bitmap; the null check covers a decode that produced nothing.
		if (mBitmap != null) {
		    mBitmap.recycle();
		    mBitmap = null;
		}
		super.onDestroy();
	}
	
	private void LoadAd()
	{
		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

}

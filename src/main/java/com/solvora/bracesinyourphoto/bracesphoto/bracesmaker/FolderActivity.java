/*
 * Lists the files in the app's picture folder in a grid and opens DisplayImageActivity for the
 * tapped one. onResume rebuilds the path and name arrays each time, so files added or deleted on
 * other screens show up when the user returns. The folder sits under external storage when it is
 * mounted, otherwise under an app-private directory, and is created if missing. Back shows a
 * preloaded interstitial if it is ready and finishes once the ad closes; otherwise it finishes at
 * once.
 */
package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.adapter.GridViewAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FolderActivity extends Activity
{

	/**
	 * Built together with FilePathStrings in the same order as listFile, so one grid position
	 * indexes all three arrays.
	 */
	private String[] FileNameStrings = new String[0];
	private File[] listFile = new File[0];
	private String[] FilePathStrings = new String[0];
	private File destination;
	GridViewAdapter adapter;
	/**
	 * Static so the static SetTEXTNOFAV can reach it; getData looks it up again on each call.
	 */
	static LinearLayout ll_nofav;
	static FolderActivity folderactivity;
	AdView admob_banner_view;
	AdRequest banner_adRequest;
	boolean isPresent;
	/**
	 * Position of the last tapped grid cell, read by DisplayImageScreen to pick the path.
	 */
	int pos;
	Animation push_animation;
	AdRequest interstial_adRequest;
	InterstitialAd admob_interstitial;
	GridView gv;
	Dialog deletedialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Static handle so other screens can finish this one; SetTEXTNOFAV also relies on the
		// static ll_nofav.
		folderactivity = this;

		setContentView(R.layout.activity_folder);

		LoadAd();

		push_animation = AnimationUtils.loadAnimation(this, R.anim.viewpush);
	}

	private void LoadAd()
	{
		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);

		admob_interstitial = new InterstitialAd(this);
		admob_interstitial.setAdUnitId(WorldGlobleHelper.admob_interstial_ad_unit);

		admob_interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			// Fires after the ad shown from BackPressedAd is dismissed; this is what finishes the
			// screen in that case.
			@Override
			public void onAdClosed() {

				BackScreen();
			}
		});

		// Requested in onCreate so it may be ready by the time back is pressed; isLoaded decides
		// whether it shows.
		admob_interstitial.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		getData();
	}

	private void getData()
	{
		isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isPresent)
		{
			// The path is the external storage root, then account_name, then folder_name, each
			// joined by a slash.
			destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name) + "/" + getString(R.string.folder_name));

			if (!destination.exists())
			{
				destination.mkdirs();
			}

		}
		else
		{
			// getDir makes account_name as a private app directory, and folder_name is created
			// inside it.
			destination = new File(getDir(getString(R.string.account_name), Context.MODE_PRIVATE), getString(R.string.folder_name));
			destination.mkdirs();
		}

		ll_nofav = (LinearLayout) findViewById(R.id.ll_nofav);
		// When destination is not a directory, listFile keeps its earlier value, and on a first
		// run it stays empty.
		if (destination.isDirectory())
		{
			Log.i("in if of isdirectory", "if");
			listFile = destination.listFiles();
			// listFiles gives null when the folder can't be read; that shows as an empty folder.
			if (listFile == null)
			{
				listFile = new File[0];
			}

			FilePathStrings = new String[listFile.length];
			FileNameStrings = new String[listFile.length];

			for (int i = 0; i < listFile.length; i++)
			{
				FilePathStrings[i] = listFile[i].getAbsolutePath();
				FileNameStrings[i] = listFile[i].getName();
			}
		}

		// With no files the empty-state layout is made visible, and the grid still gets an adapter
		// over the empty arrays.
		if (listFile.length == 0)
		{
			Log.i("empty", "asdfasdf");

			SetTEXTNOFAV();

		}

		gv = (GridView) findViewById(R.id.gridView);
		// A new adapter is created on each resume over the freshly built arrays.
		adapter = new GridViewAdapter(this, FilePathStrings, FileNameStrings);
		gv.setAdapter(adapter);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				view.startAnimation(push_animation);
				pos = position;
				DisplayImageScreen();

			}

		});

	}

	protected void DisplayImageScreen()
	{
		Intent yourworkscreen = new Intent(getApplicationContext(), DisplayImageActivity.class);
		// pos indexes the same arrays the adapter was built from, so the path matches the tapped
		// cell.
		yourworkscreen.putExtra("imgPath", FilePathStrings[pos]);
		startActivity(yourworkscreen);
	}

	/**
	 * Inserts the bitmap into the system image store under the title "Title" and parses the Uri
	 * string that insertImage returns.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	public static void SetTEXTNOFAV()
	{
		ll_nofav.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// BackScreen finishes the screen, after the ad when one shows. The interstitial is shown
		// only if already loaded; otherwise the screen closes at once.
		BackPressedAd();
	}
	
	private void BackPressedAd()
	{
		if (admob_interstitial != null)
		{
			if (admob_interstitial.isLoaded())
			{
				admob_interstitial.show();
			}
			else
			{
				BackScreen();
			}
		}
		else
		{
			BackScreen();
		}
	}
	
	private void BackScreen()
	{
		finish();
	}
}

/*
 * Runs the home screen. The start button opens a dialog that gets a photo from either the camera
 * or the gallery, decodes it into the static myBitmap, and then opens CropActivity; the other two
 * buttons open FolderActivity and call WorldGlobleClass.RateApp. When online, two background tasks
 * fetch app lists as JSON one after the other: the left task's result message makes data_handler
 * show one random entry, and only then starts the right task. The tasks fill the shared array
 * lists off the main thread and hand off to data_handler, which is the only code that writes the
 * promo views. The camera output path is kept in a static field and in the saved instance state,
 * so the result can be found when the camera returns.
 */
package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.exit.ExitListActivity;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.exit.HomeStaticLeftClass;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.exit.HomeStaticRightClass;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.exit.PolicyActivity;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.exit.RestClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends Activity {

	private ImageButton btn_start,btn_folder,btn_rate;
	/**
	 * Holds the decoded photo between this screen and the crop screen. CropScreen puts no extras
	 * on its intent, so the picture is handed over through this static field, which outlives any
	 * single activity instance.
	 */
	public static Bitmap myBitmap;
	protected int outputX = 480;
	protected int outputY = 480;
	protected int aspectX = 4;
	protected int aspectY = 4;
	
	protected boolean return_data = false;
	protected boolean scale = true;
	protected boolean faceDetection = true;
	protected boolean circleCrop = false;
	
	public static final int REQUEST_CODE_TAKE_PICTURE = 2;
	private static final String TAG = "MediaStoreTest";
	private static final int PHOTO_PICKED = 0;
	private Intent intent;
	public static String TEMP_PHOTO_FILE,TEMP_PHOTO_FILE1;
	static Boolean isClick;
	Animation push_animation;
	
	AdView admob_banner_view;
	AdRequest banner_adRequest;

	/*for take pic from camera*/
	static File takePicture_localFile;
	Uri localUri;
	ImageView btn_camera_img,btn_gallery_img;
	Dialog dialog;
	File photoFile;
	String picturePath,jj;
	Typeface font_type;
	
	/*Global Variables*/
	protected ImageLoader image_loader = ImageLoader.getInstance();
	DisplayImageOptions image_loader_options;
	
	GetHomeStaticLeftTask get_home_static_left_task;
	GetHomeStaticRightTask get_home_static_right_task;
	
	HomeStaticLeftClass home_static_left_data;
	HomeStaticRightClass home_static_right_data;
	
	/**
	 * Filled by the left task on a background thread and read by data_handler on the main thread
	 * once message 0 arrives. The task clears the list first, so each fetch replaces the earlier
	 * list rather than adding to it.
	 */
	ArrayList<HomeStaticLeftClass> array_home_static_left=new ArrayList<HomeStaticLeftClass>();
	ArrayList<HomeStaticRightClass> array_home_static_right=new ArrayList<HomeStaticRightClass>();
	
	RelativeLayout rel_home_static_main,rel_home_static_left,rel_home_static_right;
	ImageView img_home_static_left,img_home_static_right;
	TextView txt_home_static_left,txt_home_static_right;
	TextView txt_ads_header, txt_ads_footer;
	/**
	 * The static_left fields are set by data_handler from one randomly chosen entry and read later
	 * by the left layout's click listener. app_pakage_name is set in each task's onPreExecute and
	 * is used to filter entries.
	 */
	String static_left_app_name,static_left_app_pakage,static_left_app_icon_url,app_pakage_name;
	String static_right_app_name,static_right_app_pakage,static_right_app_icon_url,save_location;
	
	Dialog ad_conform_dialog;
	Button btn_ad_yes, btn_ad_no;
	TextView txt_ad_header, txt_ad_message;
	String ad_header, ad_message;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Restores the camera output path written by onSaveInstanceState, so a capture that
		// finishes after the system recreated this activity still finds its file.
		String savedPicturePath = savedInstanceState == null ? null : savedInstanceState.getString("takePicture_localFile");
		if (savedPicturePath != null)
		{
			takePicture_localFile = new File(savedPicturePath);
		}
		setContentView(R.layout.activity_home);
		// The font is loaded before setupBottomView, which applies it to four text views.
		font_type = Typeface.createFromAsset(getAssets(), WorldGlobleHelper.roboto_font_path);
		// ImageLoader has to be initialised before data_handler calls displayImage. Doing it here,
		// before any task starts, keeps that order.
		image_loader.init(ImageLoaderConfiguration.createDefault(HomeActivity.this));

		// Every icon shows the same loading drawable while loading, for an empty URI and on
		// failure. Icons are cached in memory and on disk and decoded as RGB_565, which uses two
		// bytes a pixel instead of four.
		image_loader_options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.exit_sample_loading)
		.showImageForEmptyUri(R.drawable.exit_sample_loading)
		.showImageOnFail(R.drawable.exit_sample_loading)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// Finds the promo views and hides them before any data arrives. This must run before the
		// left task starts, because data_handler writes into the views it looks up.
		setupBottomView();
		
		// Only the left fetch starts here; data_handler starts the right fetch after the left
		// result. When offline, the promo panel therefore stays GONE.
		if(WorldGlobleClass.isOnline(HomeActivity.this))
		{
			get_home_static_left_task=new GetHomeStaticLeftTask();
			get_home_static_left_task.execute();
		}
		LoadAd();
		
		push_animation= AnimationUtils.loadAnimation(this,R.anim.viewpush);
		btn_start=(ImageButton)findViewById(R.id.btn_start);
		btn_folder=(ImageButton)findViewById(R.id.btn_folder);
		btn_rate=(ImageButton)findViewById(R.id.btn_rate);
		
		btn_start.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				v.startAnimation(push_animation);
				TakePickImage();
				
			}
		});
		
		btn_folder.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				v.startAnimation(push_animation);
				FolderScreen();
				
			}
		});
		
		btn_rate.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				v.startAnimation(push_animation);
				WorldGlobleClass.RateApp(HomeActivity.this);
			}
		});
	}
	
	protected void FolderScreen()
	{
		Intent i = new Intent(getApplicationContext(), FolderActivity.class);
		startActivity(i);
	}
	
	/**
	 * Both sources end the same way: the photo lands in myBitmap and CropScreen opens. A result
	 * code other than RESULT_OK, or an unknown request code, leaves the screen unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode)
		{
		
		case PHOTO_PICKED:
	        if (resultCode == Activity.RESULT_OK) 
	        {
	            if (data == null) 
	            {
	                Log.w(TAG, "Null data, but RESULT_OK, from image picker!");
	                Toast t=Toast.makeText(this, "No Photo Picked",Toast.LENGTH_SHORT);  
	                t.show();
	                return;
	            }
	            
	            /*from gallrey*/
	          	Uri imageUri = data.getData();
	          	
	          	// If decoding throws, myBitmap keeps its earlier value or null, and CropScreen does not
	          	// open.
	          	try {
					// Reads and decodes the full picked image through the content resolver on the
					// main thread.
					myBitmap=MediaStore.Images.Media.getBitmap( getContentResolver(), imageUri );
					CropScreen();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
	        }
	        break;
			
		// A cancelled capture leaves the home screen as it is.
		case REQUEST_CODE_TAKE_PICTURE:
			if (resultCode != Activity.RESULT_OK)
			{
				break;
			}
			
			// takePicture_localFile is static, so the path chosen when the camera was launched is
			// still here when the result comes back; onCreate restores it if the process was killed.
			picturePath=takePicture_localFile.getAbsolutePath();
			// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded;
			// CropScreen still opens then, with myBitmap null.
			myBitmap=BitmapFactory.decodeFile(picturePath);
			CropScreen();
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Only a started capture has a path to save. The key must match the one onCreate reads
		// back.
		if (takePicture_localFile != null)
		{
			outState.putString("takePicture_localFile", takePicture_localFile.getAbsolutePath());
		}
	}
	
	private void CropScreen()
	{
		Intent localIntent=new Intent(HomeActivity.this,CropActivity.class);
		startActivity(localIntent);
	}

	/**
	 * Looks up the file-system path for a media URI by querying its DATA column and reading the
	 * first row. Returns null when the query gives no cursor.
	 */
	public String getPath(Uri contentUri)
	{
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor != null)
		{
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			res = cursor.getString(column_index);
		}
		return res;
	}

	/**
	 * Shows a two-choice dialog. Each choice starts an activity for result and dismisses the
	 * dialog, and onActivityResult takes over by matching the request code.
	 */
	public void TakePickImage() 
	{
		dialog = new Dialog(HomeActivity.this, R.style.TransparentBackground);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_selectimage);
		btn_camera_img = (ImageView) dialog.findViewById(R.id.btn_camera);
		btn_gallery_img = (ImageView) dialog.findViewById(R.id.btn_gallery);
		
		btn_camera_img.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				v.startAnimation(push_animation);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				try 
				{
					// The file name is the current time in milliseconds, so each capture gets a
					// new file in the external storage root; a millisecond count of 1234567 gives
					// 1234567.jpg.
					takePicture_localFile = new File(Environment.getExternalStorageDirectory() +File.separator +String.valueOf(System.currentTimeMillis()) + ".jpg");
					Uri mImageCaptureUri;
					String state = Environment.getExternalStorageState();
					// Without mounted external storage, the camera is pointed at the app's own
					// content provider URI, and the picture is read back from the provider's file.
					if (Environment.MEDIA_MOUNTED.equals(state))
					{
						mImageCaptureUri = Uri.fromFile(takePicture_localFile);
					} 
					else
					{
						mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
						takePicture_localFile = new File(getFilesDir(), InternalStorageContentProvider.TEMP_PHOTO_FILE_NAME);
					}
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
					intent.putExtra("return-data", true);
					startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
				} 
				catch (ActivityNotFoundException e)
				{
					Log.d(TAG, "cannot take picture", e);
				}
				// The dialog closes even when no camera app is found; only a log entry records
				// that case.
				dialog.dismiss();	
			}
		});
		
		

		btn_gallery_img.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try 
				{
					v.startAnimation(push_animation);
					 // ACTION_PICK on the external images URI, limited to image types, returns the
					 // chosen item's URI as the result data that onActivityResult reads with
					 // getData.
					 intent = new Intent(Intent.ACTION_PICK,
					 android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					 intent.setType("image/*");
		             startActivityForResult(intent, PHOTO_PICKED);
					
				}
				catch (ActivityNotFoundException e)
				{
					Toast t=Toast.makeText(HomeActivity.this,"photo not found",Toast.LENGTH_LONG);  
					t.show();
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Requests a banner for the banner_ad view on every creation, whether or not the device is
	 * online.
	 */
	private void LoadAd()
	{
		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);
		
	}
	
	/**
	 * Wires up the promo panel at the bottom of the screen: two app slots, a header, and a footer
	 * that opens PolicyActivity. Everything starts GONE until data_handler has something to show.
	 */
	private void setupBottomView()
	{
		rel_home_static_main=(RelativeLayout)findViewById(R.id.home_static_layout);
		rel_home_static_left=(RelativeLayout)findViewById(R.id.homestatic_app_layout_1);
		img_home_static_left=(ImageView)findViewById(R.id.homestatic_img_icon_1);
		txt_home_static_left=(TextView)findViewById(R.id.homestatic_txt_app_name_1);
		
		rel_home_static_right=(RelativeLayout)findViewById(R.id.homestatic_app_layout_2);
		img_home_static_right=(ImageView)findViewById(R.id.homestatic_img_icon_2);
		txt_home_static_right=(TextView)findViewById(R.id.homestatic_txt_app_name_2);
		
		txt_ads_header = (TextView)findViewById(R.id.homestatic_lbl_header);
		txt_ads_footer = (TextView)findViewById(R.id.homestatic_lbl_footer);
		
		txt_ads_header.setTypeface(font_type);
		txt_ads_footer.setTypeface(font_type);
		txt_home_static_left.setTypeface(font_type);
		txt_home_static_right.setTypeface(font_type);
		
		rel_home_static_main.setVisibility(View.GONE);
		rel_home_static_left.setVisibility(View.GONE);
		rel_home_static_right.setVisibility(View.GONE);
		
		
		// Pulses the icon by scaling it from full size to 90% about its centre over 600 ms, then
		// back, forever; REVERSE makes every second run play backwards.
		Animation anim_image_left =  new ScaleAnimation(
				1f, 0.9f, // Start and end values for the X axis scaling
				1f, 0.9f, // Start and end values for the Y axis scaling
				Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
				Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
		
		img_home_static_left.startAnimation(anim_image_left);
		anim_image_left.setDuration(600);
		anim_image_left.setInterpolator(new LinearInterpolator());
		anim_image_left.setRepeatCount(Animation.INFINITE);
		anim_image_left.setRepeatMode(Animation.REVERSE);
		
		// The right icon gets its own animation object with the same pulse, so the two views do
		// not share one animation.
		Animation anim_image_right =  new ScaleAnimation(
				1f, 0.9f, // Start and end values for the X axis scaling
				1f, 0.9f, // Start and end values for the Y axis scaling
				Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
				Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
		
		img_home_static_right.startAnimation(anim_image_right);
		anim_image_right.setDuration(600);
		anim_image_right.setInterpolator(new LinearInterpolator());
		anim_image_right.setRepeatCount(Animation.INFINITE);
		anim_image_right.setRepeatMode(Animation.REVERSE);
		
		// The left layout stays GONE until data_handler has set the static_left fields, so a click
		// here only arrives after they hold values.
		rel_home_static_left.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String app_name = static_left_app_name.trim();
				String app_pakage = static_left_app_pakage.trim();
				GotoAppStoreDialog(app_name,app_pakage);
			}
		});
		
		rel_home_static_right.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String app_name = static_right_app_name.trim();
				String app_pakage = static_right_app_pakage.trim();
				GotoAppStoreDialog(app_name,app_pakage);
			}
		});
		
		txt_ads_footer.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent browserIntent = new Intent(HomeActivity.this, PolicyActivity.class);
				startActivity(browserIntent);
				// Replaces the default screen change with a slide from the right.
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}
	
	/**
	 * Asks the user to confirm before leaving for the store. The header shows the app name, and
	 * Yes opens the store page for the package that was passed in.
	 */
	public void GotoAppStoreDialog(String app_name,final String pakage_name)
	{
		ad_conform_dialog = new Dialog(HomeActivity.this, R.style.TransparentBackground);
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);
		
		btn_ad_yes = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
		btn_ad_no = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
		txt_ad_header = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
		txt_ad_message = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);
		
		Typeface font_type = Typeface.createFromAsset(getAssets(), WorldGlobleHelper.roboto_font_path);
		btn_ad_yes.setTypeface(font_type);
		btn_ad_no.setTypeface(font_type);
		txt_ad_header.setTypeface(font_type);
		txt_ad_message.setTypeface(font_type);
		
		ad_header = app_name;
		ad_message = "Are you sure you want to open " + app_name + " in Play Store?";
				
		txt_ad_header.setText(ad_header);
		txt_ad_message.setText(ad_message);
		
		btn_ad_yes.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
				    // The market scheme needs an installed store app. If none handles it,
				    // ActivityNotFoundException leads to the web page with the same id; package
				    // a.b becomes details?id=a.b on either scheme.
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pakage_name)));
				    ad_conform_dialog.dismiss();
				} 
				catch (android.content.ActivityNotFoundException anfe)
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pakage_name)));
					ad_conform_dialog.dismiss();
				}
				
			}
		});
		
		btn_ad_no.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ad_conform_dialog.dismiss();
			}
		});
		
		ad_conform_dialog.show();
	}
	
	/**
	 * Created on the main thread with no looper argument, so it runs on the main looper; the tasks
	 * post here so that view updates happen on that thread. Message 0 means the left list is ready
	 * and 1 means the right list is ready; any other code matches no case and changes nothing.
	 */
	private Handler data_handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			int random_no = 0;
			Random random ;
			
			
			switch (msg.what)
			{
				case 0:
						if(array_home_static_left.size() > 0)
						{
							rel_home_static_main.setVisibility(View.VISIBLE);
							int min = 0;
							int max = array_home_static_left.size() - 1;
							
							random = new Random();
							// With three entries max is 2, so nextInt(3) gives 0, 1 or 2, each
							// equally likely; because min is 0, the result is not shifted.
							random_no = random.nextInt((max - min) + 1) + min;
							Log.e("Left Random No ::", String.valueOf(random_no));
							
							static_left_app_name = array_home_static_left.get(random_no).app_name.trim();
							static_left_app_pakage = array_home_static_left.get(random_no).app_pakage_name.trim();
							static_left_app_icon_url = array_home_static_left.get(random_no).app_icon_url.trim();
							
							txt_home_static_left.setText(static_left_app_name);
							
							// An entry with no icon URL hides only its own slot. The name text is
							// still set, but it is not seen.
							if(static_left_app_icon_url.length() > 0)
							{
								
								rel_home_static_left.setVisibility(View.VISIBLE);
								image_loader.displayImage(static_left_app_icon_url , img_home_static_left, image_loader_options);
							}
							else
							{
								rel_home_static_left.setVisibility(View.GONE);
							}
							
						}
						else
						{
							rel_home_static_left.setVisibility(View.GONE);
						}
						
						// Starting the right task here means the right request goes out only after
						// the left result has been handled.
						if(WorldGlobleClass.isOnline(HomeActivity.this))
						{
							get_home_static_right_task = new GetHomeStaticRightTask();
							get_home_static_right_task.execute();
						}
					
						break;
	
				case 1:
						if(array_home_static_right.size() > 0)
						{
							rel_home_static_main.setVisibility(View.VISIBLE);
								
							int min = 0;
							int max = array_home_static_right.size() - 1;
								
							random = new Random();
							random_no = random.nextInt((max - min) + 1) + min;
							Log.e("Right Random No ::", String.valueOf(random_no));
							
							static_right_app_name = array_home_static_right.get(random_no).app_name.trim();
							static_right_app_pakage = array_home_static_right.get(random_no).app_pakage_name.trim();
							static_right_app_icon_url = array_home_static_right.get(random_no).app_icon_url.trim();
							
							txt_home_static_right.setText(static_right_app_name);
							
							if(static_right_app_icon_url.length() > 0)
							{
								rel_home_static_right.setVisibility(View.VISIBLE);
								image_loader.displayImage(static_right_app_icon_url , img_home_static_right, image_loader_options);
							}
							else
							{
								rel_home_static_right.setVisibility(View.GONE);
							}
							
						}
						else
						{
							rel_home_static_right.setVisibility(View.GONE);
						}
						break;
			}

		}
	};
	
	/**
	 * Requests home_static_left_url through RestClient and parses a JSON object whose data array
	 * holds app_name, package_name and app_icon. It keeps entries that name another package, then
	 * sends message 0. Any exception is caught and printed; message 0 is then not sent, so the
	 * right task does not start either.
	 */
	public class GetHomeStaticLeftTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			// Runs on the main thread before doInBackground, so this app's package name is ready
			// for the filter in the loop.
			app_pakage_name = getApplicationContext().getPackageName().trim(); 
		}

		@Override
		public String doInBackground(String... params)
		{

			try 
			{
				array_home_static_left.clear();
				RestClient client = new RestClient(WorldGlobleHelper.home_static_left_url);
				client.execute(0);
				String response = client.getResponse();
				Log.e(TAG, response);
				JSONObject jsonResultObj = null;
				try {

					jsonResultObj = new JSONObject(response);

				} catch (Exception e) {
					Log.e("JSON", e.toString());
				}

				if (jsonResultObj == null) {
					data_handler.sendMessage(data_handler.obtainMessage(99));
				}

				JSONArray jsonResultArr = jsonResultObj.optJSONArray("data");

				if (jsonResultArr == null) {
					data_handler.sendMessage(data_handler.obtainMessage(99));
				}
				for (int i = 0; i < jsonResultArr.length(); i++) 
				{
					JSONObject jsonObj = jsonResultArr.optJSONObject(i);
					
					home_static_left_data = new HomeStaticLeftClass();
					// optString returns an empty string for a missing key. An entry without
					// app_icon is therefore kept with an empty icon URL, and data_handler hides
					// its slot.
					String app_name = jsonObj.optString("app_name");
					String pakage_name = jsonObj.optString("package_name");
					String icon_url = jsonObj.optString("app_icon");
					
					// Entries naming this app's own package are dropped, so the panel never offers
					// the app to itself.
					if(!(app_pakage_name.equals(pakage_name)))
					{
						home_static_left_data.app_name = app_name;
						home_static_left_data.app_pakage_name = pakage_name;
						home_static_left_data.app_icon_url = icon_url;
						
						array_home_static_left.add(home_static_left_data);
					}
					
				}
				data_handler.sendMessage(data_handler.obtainMessage(0));

			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			
		}
	}
	
	/**
	 * Follows the same steps as GetHomeStaticLeftTask, but for home_static_right_url. It fills
	 * array_home_static_right and sends message 1, which shows the right slot and starts nothing
	 * further.
	 */
	public class GetHomeStaticRightTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			app_pakage_name = getApplicationContext().getPackageName().trim(); 
		}

		@Override
		public String doInBackground(String... params)
		{

			try 
			{
				array_home_static_right.clear();
				RestClient client = new RestClient(WorldGlobleHelper.home_static_right_url);
				client.execute(0);
				
				String response = client.getResponse();
				Log.e(TAG, response);
				JSONObject jsonResultObj = null;
				try {

					jsonResultObj = new JSONObject(response);

				} catch (Exception e) {
					Log.e("JSON", e.toString());
				}

				if (jsonResultObj == null) 
				{
					data_handler.sendMessage(data_handler.obtainMessage(99));
				}

				JSONArray jsonResultArr = jsonResultObj.optJSONArray("data");

				if (jsonResultArr == null) 
				{
					data_handler.sendMessage(data_handler.obtainMessage(99));
				}
				for (int i = 0; i < jsonResultArr.length(); i++) 
				{
					JSONObject jsonObj = jsonResultArr.optJSONObject(i);
					
					home_static_right_data = new HomeStaticRightClass();
					
					String app_name = jsonObj.optString("app_name");
					String pakage_name = jsonObj.optString("package_name");
					String icon_url = jsonObj.optString("app_icon");
					
					if(!(app_pakage_name.equals(pakage_name)))
					{
						home_static_right_data.app_name = app_name;
						home_static_right_data.app_pakage_name = pakage_name;
						home_static_right_data.app_icon_url = icon_url;
						
						array_home_static_right.add(home_static_right_data);
					}
				}
				data_handler.sendMessage(data_handler.obtainMessage(1));

			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			

		}

	}
	/**
	 * The default handling finishes this activity, and then ExitScreen opens the exit list screen.
	 */
	public void onBackPressed()
	{
		super.onBackPressed();
		ExitScreen();
	}
	
	/**
	 * Calling finish after starting ExitListActivity removes this screen from the back stack, so
	 * Back from the exit list does not return here.
	 */
	private void ExitScreen()
	{
		Intent i = new Intent(this, ExitListActivity.class);
		startActivity(i);
		finish();
	}
	
}

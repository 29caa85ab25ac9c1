/*
 * Lets the user place brace images from four switchable sets over a square photo and save the
 * result as a PNG. onCreate chooses the output folder, sizes the editing area, fills a Gallery
 * through StickerAdapter and wires the buttons. Tapping a thumbnail decodes that resource into the
 * one shared PhotoSortrView, which is then re-attached to photoSorter. Done opens a confirm dialog
 * whose OK shows the interstitial if it is loaded. Either that ad's close or its absence leads to
 * GalleryImageSaveScreen, which snapshots layoutMain, writes it under destination and hands the
 * path to GalleryImageSave. Several views are public statics, so other classes can reach them.
 */
package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.adapter.StickerAdapter;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.multitouch.MultiTouchController;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.multitouch.PhotoSortrView;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.utils.CommonResources;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class PhotoEditorActivity extends Activity {

    /**
     * File URI of the most recent save, set by SaveImage and also placed in the media-scan
     * broadcast.
     */
    static Uri contentUri;
    /**
     * Public static reference that onCreate sets to this instance.
     */
    public static Activity phoActivity;
    /**
     * True when external storage is mounted; decides where destination is created.
     */
    boolean isPresent;
    RelativeLayout rel_gallery_layout;
    Gallery gallery_category_images;
    SquareImageView squareView;
    RelativeLayout layoutMain;
    public static RelativeLayout photoBorder;
    public static FrameLayout photoSorter;
	// Images
    int[] array_images;
    // gallery
    
    ArrayList<View> mViews;

    
    
    /**
     * Replaced by FillGallery each time the braces category changes.
     */
    StickerAdapter sticker_adapter;
    /**
     * The single overlay view reused for every chosen brace; taps detach it, load a bitmap into it
     * and attach it again.
     */
    public static PhotoSortrView mphotoSorterView;
    /**
     * Cleared when a save starts.
     */
    boolean saveclick=true;
    /**
     * Set by SaveImage; GalleryImageSaveScreen reads its path right after, so SaveImage must run
     * first.
     */
    File finalpath=null;
    /**
     * Output folder chosen in onCreate: account_name/folder_name on external storage when mounted,
     * otherwise an app-private directory.
     */
    private File destination;
    /**
     * Random UUID used as the saved file's name; SaveImage builds the path from this field.
     */
    String fieName;
    /**
     * Save confirmation dialog; GalleryImageSaveScreen dismisses it, so it must have been created
     * by saveViewtoImage beforehand.
     */
    Dialog dialog;
    // categories
    RelativeLayout rel_category_1,rel_category_2,rel_category_3,rel_category_4;
    Button btn_cancle,btn_done;
    /**
     * Which of the four sets (1 to 4) is shown; set only by the category listeners.
     */
    int selected_category = 1;
    
    /**
     * Press animation played on every tapped button, category and thumbnail.
     */
    Animation push_animation;
    
    
    AdView admob_banner_view;
    AdRequest banner_adRequest;
    /**
     * Created and loaded in LoadAd; OpenClickAd shows it only once it reports loaded.
     */
    InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception thrown during setup is caught below, and setup stops at that point.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_photo_editor);
            phoActivity=this;

            push_animation = AnimationUtils.loadAnimation(PhotoEditorActivity.this, R.anim.viewpush);
            
            // Starts the interstitial loading now, so OpenClickAd may find it ready by the time
            // Done is pressed.
            LoadAd();
    		isPresent = Environment.getExternalStorageState().equals(
    				Environment.MEDIA_MOUNTED);
    		if (isPresent) {
    			// mkdirs also creates a missing account_name parent folder.
    			destination = new File(Environment.getExternalStorageDirectory()
    					+ "/" + getString(R.string.account_name) + "/"
    					+ getString(R.string.folder_name));
    			if (!destination.exists()) {
    				destination.mkdirs();
    			}

    		} else {
    			// getDir opens or creates the private account_name directory; folder_name is made
    			// inside it.
    			destination = new File(getDir(getString(R.string.account_name),
    					Context.MODE_PRIVATE), getString(R.string.folder_name));
    			destination.mkdirs();
    		}
            // The screen width sets both sides of the editing area below.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;

            photoBorder = (RelativeLayout) findViewById(R.id.photoBorder);
            photoSorter = (FrameLayout) findViewById(R.id.photoSorter);
            mphotoSorterView = new PhotoSortrView(PhotoEditorActivity.this, null, photoBorder);
            // Ensures the overlay is not attached before the first thumbnail tap adds it.
            photoSorter.removeView(mphotoSorterView);

            squareView = (SquareImageView) findViewById(R.id.squareView);
            // The shared bitmap CommonResources.endBmp is the base photo under the braces.
            squareView.setImageBitmap(CommonResources.endBmp);

            layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);


            // square editing area, as wide as the screen
            LayoutParams eparams1 = layoutMain.getLayoutParams();
            // Square area as wide as the screen: a 1080-pixel-wide display gives 1080 x 1080,
            // which is also the size of the saved snapshot.
            eparams1.width = width;
            eparams1.height = width;

            rel_gallery_layout=(RelativeLayout) findViewById(R.id.gallery_layout);
            // Hidden here and made visible again by the FillGallery call a few lines below.
            rel_gallery_layout.setVisibility(View.GONE);

            gallery_category_images=(Gallery) findViewById(R.id.gallery_category_images);
            gallery_category_images.setVisibility(View.VISIBLE);
            mViews = new ArrayList<View>();
            
            // Ceramic set is the default, matching selected_category = 1.
            array_images = AppConstant.array_ceramic_braces;
            
            FillGallery();
            
            btn_cancle = (Button)findViewById(R.id.btn_cancel);
            btn_done = (Button)findViewById(R.id.btn_done);
            
            btn_cancle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 v.startAnimation(push_animation);
					PhotoEditorActivity.this.finish();
				}
			});
            btn_done.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 v.startAnimation(push_animation);
					PhotoEditorActivity.this.saveViewtoImage();
				}
			});

            // position indexes whichever array_images is current when tapped.
            gallery_category_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    view.startAnimation(push_animation);
                    Bitmap bit = BitmapFactory.decodeResource(getResources(), array_images[position]);
                    // Detaching first avoids the IllegalStateException addView throws for a view
                    // that already has a parent.
                    photoSorter.removeView(mphotoSorterView);
                    mphotoSorterView.loadImages1(getApplicationContext(), bit);
                    photoSorter.addView(mphotoSorterView);
                }
            });

            rel_category_1=(RelativeLayout) findViewById(R.id.rel_cat_1);
            rel_category_2=(RelativeLayout) findViewById(R.id.rel_cat_2);
            rel_category_3=(RelativeLayout) findViewById(R.id.rel_cat_3);
            rel_category_4=(RelativeLayout) findViewById(R.id.rel_cat_4);

            rel_category_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	v.startAnimation(push_animation);
                	selected_category=1;
                	// Each category listener swaps array_images and rebuilds the adapter via
                	// FillGallery, so the strip shows the new set.
                	array_images=null;
                	array_images = AppConstant.array_ceramic_braces;
                	FillGallery();
                }
            });

            rel_category_2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	v.startAnimation(push_animation);
                	selected_category=2;
                	array_images=null;
                	array_images = AppConstant.array_golden_braces;
                	FillGallery();
                }
            });

            rel_category_3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	v.startAnimation(push_animation);
                    selected_category=3;
                    array_images=null;
                    array_images = AppConstant.array_metal_braces;
                    FillGallery();
                }
            });

            rel_category_4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	v.startAnimation(push_animation);
                    selected_category=4;
                    array_images=null;
                    array_images = AppConstant.array_silver_braces;
                    FillGallery();
                }
            });

        } catch (Exception ex) {
        	ex.toString();
        }
    }

    /**
     * Shows the strip, gives it a new StickerAdapter over the current array_images and raises it
     * above its siblings.
     */
    protected void FillGallery(){
        rel_gallery_layout.setVisibility(View.VISIBLE);
        gallery_category_images.setVisibility(View.VISIBLE);
        sticker_adapter = new StickerAdapter(PhotoEditorActivity.this, array_images);
        gallery_category_images.setAdapter(sticker_adapter);
        gallery_category_images.bringToFront();
    }
	/**
	 * Creates the interstitial and starts its request; closing the ad triggers the save, so the ad
	 * sits between OK and the saved image.
	 */
	private void LoadAd() {
		admob_interstitial = new InterstitialAd(PhotoEditorActivity.this);
		admob_interstitial
				.setAdUnitId(WorldGlobleHelper.admob_interstial_ad_unit);
		admob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdFailedToLoad(int error) {

			}

			// The save runs only after the user dismisses the ad.
			@Override
			public void onAdClosed() {
				GalleryImageSaveScreen();
			}
		});
		admob_interstitial.loadAd(new AdRequest.Builder().build());
	}
    /**
     * Confirms the save in a title-less dialog; OK continues through OpenClickAd, and cancel only
     * dismisses it, keeping the edit.
     */
    public void saveViewtoImage() {
        dialog = new Dialog(PhotoEditorActivity.this, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_save);

        ImageView btn_ok_img = (ImageView) dialog.findViewById(R.id.btn_ok);
        ImageView btn_cancel_img = (ImageView) dialog.findViewById(R.id.btn_cancel);

        btn_ok_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	PhotoEditorActivity.this.OpenClickAd();

            }
        });

        btn_cancel_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Saves at once when there is no interstitial or it has not loaded yet; otherwise the save
     * waits for onAdClosed.
     */
    private void OpenClickAd() {
		if (admob_interstitial != null) {
			if (admob_interstitial.isLoaded()) {
				admob_interstitial.show();
			} else {
				GalleryImageSaveScreen();
			}
		} else {
			GalleryImageSaveScreen();
		}
	}
    protected void GalleryImageSaveScreen(){
        saveclick=false;
        MultiTouchController.isdelete=false;
        // The border view is hidden before the snapshot so it is not drawn into the saved image.
        PhotoEditorActivity.photoBorder.setVisibility(View.INVISIBLE);
        layoutMain.setDrawingCacheEnabled(true);
        layoutMain.buildDrawingCache();
        // The drawing cache holds layoutMain as currently drawn, including the placed braces.
        Bitmap bm = layoutMain.getDrawingCache();
        CommonResources.lastcreateimage = bm;

        // The shared image list is cleared only after the snapshot, so the braces still appear in
        // the saved image.
        PhotoSortrView.mImages.removeAll(PhotoSortrView.mImages);
        fieName= UUID.randomUUID().toString();
        // SaveImage must set finalpath before the next lines read it.
        SaveImage(fieName,50,CommonResources.lastcreateimage);
        
        // The saved file's absolute path travels under the extra key "final image"; finishing here
        // means Back does not return to this editor.
        Intent gallerysave = new Intent(PhotoEditorActivity.this, GalleryImageSave.class);
        gallerysave.putExtra("final image", finalpath.getAbsolutePath());
        startActivity(gallerysave);
        PhotoEditorActivity.this.finish();
        dialog.dismiss();

    }
    /**
     * Compresses the bitmap to PNG in memory and writes the bytes to destination/fieName.png,
     * after broadcasting a media-scan request for that path. I/O exceptions are printed and
     * swallowed; finalpath is assigned before any step that can throw, so it is set even when
     * writing fails.
     */
    private void SaveImage(String fileName, int count, Bitmap finalBitmap) {
       try{

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            finalpath = new File(destination+"/"+fieName+".png");
            contentUri = Uri.fromFile(finalpath);
            mediaScanIntent.setData(contentUri);
           PhotoEditorActivity.this.sendBroadcast(mediaScanIntent);

            finalpath.createNewFile();
            FileOutputStream fo= new FileOutputStream(finalpath, true);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 40, bytes);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Default Back handling, which closes the editor without saving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

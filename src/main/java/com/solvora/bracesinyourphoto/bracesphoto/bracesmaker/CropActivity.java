/*
 * Shows the bitmap held in HomeActivity.myBitmap inside a fixed, square crop frame. When the done
 * button is tapped, it stores the cropped result in CommonResources.endBmp, opens
 * PhotoEditorActivity and finishes itself. The static crop_activity handle lets other screens
 * close this one, and onDestroy clears it only while it still points at this instance.
 */
package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.utils.CommonResources;

public class CropActivity extends Activity {

	int mAspectRatioX = 10;
	int mAspectRatioY = 10;
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10; // default
	RelativeLayout frame_relative_main;
	Button doneBtn;
	/**
	 * Assigned in onCreate; the HomeScreen and FolderScreen sweeps in the other screens call
	 * finish on it after a null check.
	 */
	public static Activity crop_activity;
	Animation push_animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_crop);

			push_animation = AnimationUtils.loadAnimation(this,
					R.anim.viewpush);
			crop_activity = CropActivity.this;
			frame_relative_main = (RelativeLayout) findViewById(R.id.frame_relative_main);

			doneBtn = (Button) findViewById(R.id.doneBtn);

			final CropImageView cropImageView = (CropImageView) findViewById(R.id.CropImageView);

			
			// The image is read from HomeActivity's static myBitmap, so that field must be set
			// before this screen is created.
			cropImageView.setImageBitmap(HomeActivity.myBitmap);
			cropImageView.setFixedAspectRatio(true);
			// Square crop frame
			cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES,
					DEFAULT_ASPECT_RATIO_VALUES);

			doneBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						v.startAnimation(push_animation);
						// The crop is stored in the shared static field before navigating, so it
						// is already in place when the next screen is created.
						CommonResources.endBmp = cropImageView
								.getCroppedImage();
						PhotoEditorScreen();
					} catch (Exception e) {

						e.toString();
					}
				}
			});
		} catch (Exception e) {

			e.toString();
		}
	}


	protected void PhotoEditorScreen() {

		Intent i = new Intent(getApplicationContext(),
				PhotoEditorActivity.class);
		startActivity(i);
		// Finishing here takes the crop screen off the back stack, so back from the editor does
		// not return to it.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handle is dropped so the finished screen and its bitmap can be freed; its users skip
		// a null one.
		if (crop_activity == this) {
			crop_activity = null;
		}
	}

	@Override
	public void onBackPressed() {


		// Back closes the screen without storing a crop.
		finish();
	}

}

package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.exit;

import android.app.Activity;
import android.os.Bundle;

import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.R;

/**
 * Shows the app's privacy policy; back closes it.
 */
public class PolicyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy);
	}
}

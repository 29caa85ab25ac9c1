package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.HomeActivity;
import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.R;

/**
 * Asks whether to leave the app: Yes closes this last screen, No goes back to the home screen.
 */
public class ExitListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_list);

		findViewById(R.id.exit_btn_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.exit_btn_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ExitListActivity.this, HomeActivity.class));
				finish();
			}
		});
	}
}

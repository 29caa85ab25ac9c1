package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void launcherOpensHomeWithItsButtons() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		HomeActivity home = (HomeActivity) Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		assertNotNull(home.findViewById(R.id.btn_start));
		assertNotNull(home.findViewById(R.id.btn_folder));
		assertNotNull(home.findViewById(R.id.btn_rate));
		assertEquals(View.GONE, home.findViewById(R.id.home_static_layout).getVisibility());
	}
}

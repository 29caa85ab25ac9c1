package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

/**
 * App-wide settings: the interstitial ad unit, the font in assets, and the promo server's two
 * lists of promoted apps.
 */
public class WorldGlobleHelper {

	public static final String admob_interstial_ad_unit = "ca-app-pub-0000000000000000/0000000000";
	public static final String roboto_font_path = "fonts/Roboto-Regular.ttf";
	// The promo server; on this machine the stand-in in stubs/promo, served on port 8080.
	public static String home_static_left_url = "http://localhost:8080/left.json";
	public static String home_static_right_url = "http://localhost:8080/right.json";
}

package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.exit;

/**
 * One promoted app of the home screen's right list.
 */
public class HomeStaticRightClass {

	public String app_name;
	public String app_pakage_name;
	public String app_icon_url;
}

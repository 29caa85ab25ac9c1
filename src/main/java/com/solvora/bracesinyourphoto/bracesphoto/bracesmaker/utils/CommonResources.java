package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.utils;

import android.graphics.Bitmap;

/**
 * Bitmaps handed from one screen to the next: the square crop for the editor, and the last
 * composed image it saved.
 */
public class CommonResources {

	public static Bitmap endBmp;
	public static Bitmap lastcreateimage;
}

package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.multitouch;

/**
 * Bounds of the last ImageEntity drawn. width1 and height1 hold the right and bottom coordinates.
 */
public class UtillValue {
	public static int x1 = 50;
	public static int y1 = 50;
	public static int width1 = 250;
	public static int height1 = 250;
	public static float  angel1 = 90f;
}

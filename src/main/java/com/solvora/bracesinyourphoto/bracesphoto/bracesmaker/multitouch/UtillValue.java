package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.multitouch;

/**
 * Bounds of the last ImageEntity drawn.
 */
public class UtillValue {
	public static int x1 = 50;
	public static int y1 = 50;
	public static int right1 = 250;
	public static int bottom1 = 250;
	public static float  angel1 = 90f;
}

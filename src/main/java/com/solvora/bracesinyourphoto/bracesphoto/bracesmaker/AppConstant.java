package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker;

/**
 * The brace stickers of each category, in the order the editor lists them.
 */
public class AppConstant {

	public static final int[] array_ceramic_braces = { R.drawable.braces_ceramic_1,
			R.drawable.braces_ceramic_2, R.drawable.braces_ceramic_3 };
	public static final int[] array_golden_braces = { R.drawable.braces_golden_1,
			R.drawable.braces_golden_2, R.drawable.braces_golden_3 };
	public static final int[] array_metal_braces = { R.drawable.braces_metal_1,
			R.drawable.braces_metal_2, R.drawable.braces_metal_3 };
	public static final int[] array_silver_braces = { R.drawable.braces_silver_1,
			R.drawable.braces_silver_2, R.drawable.braces_silver_3 };
}

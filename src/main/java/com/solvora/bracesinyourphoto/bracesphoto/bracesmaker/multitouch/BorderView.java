/*
 * Draws a dashed red rectangle, rotated about its centre, with a close icon on its top-left
 * corner, for whatever box and angle value() last received. value() stores them, restores red and
 * calls invalidate() to redraw. removeBorder() hides the rectangle by painting it fully
 * transparent.
 */
package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.multitouch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.view.View;

@SuppressLint("DrawAllocation")
public class BorderView extends View {
	static Context ctx;
	int bottom = 100;
	float mAngel = 50;
	Paint paint = new Paint();
	int right = 100;
	int x = 50;
	int y = 50;
	static Bitmap bitClose;
	public BorderView(Context context) {
		super(context);
		ctx = context;
		paint.setColor(Color.RED);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			// The rotation pivot is the rectangle's centre.
			float midX = (right + x) / 2;
			float midY = (bottom + y) / 2;
			canvas.translate(midX, midY);
			// The angle is in radians and is converted to degrees here, so 1.5708 gives 90.
			canvas.rotate(180.0f * mAngel / 3.141593f);
			canvas.translate(-midX, -midY);

			paint.setStrokeWidth(3f);
			paint.setStyle(Paint.Style.STROKE);
			float[] arr = { 10, 20 };
			PathEffect pthEffect = new DashPathEffect(arr, 0);
			paint.setPathEffect(pthEffect);
			canvas.drawRect(x, y, right, bottom, paint);
			
		// The icon side is a third of the box width, capped at 50: a width of 90 gives 30 and a
		// width of 300 gives 50. Below 3 px this is 0, createScaledBitmap throws, and the catch
		// skips the icon.
		int closeSize = (right - x)/3;
		if(closeSize>50)
			closeSize = 50;
		Bitmap close = Bitmap.createScaledBitmap(bitClose,closeSize, closeSize, false);
		canvas.drawBitmap(close, x-close.getWidth()/2, y-close.getHeight()/2, null);
		} catch (Exception e) {
			e.toString();
		}
	}

	public void removeBorder() {
		paint.setColor(0);
		invalidate();

	}

	public void value(int x1, int y1, int right1, int bottom1, float angel) {
		x = x1;
		y = y1;
		right = right1;
		bottom = bottom1;
		mAngel = angel;
		paint.setColor(Color.RED);
		invalidate();
	}

}

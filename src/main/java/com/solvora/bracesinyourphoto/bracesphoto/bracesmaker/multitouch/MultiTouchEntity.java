package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.multitouch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.R;

/**
 * Something the user can move, scale and turn on a PhotoSortrView: its centre, scale and angle
 * (in radians), and the bounds those give to its width and height.
 */
public abstract class MultiTouchEntity {

	protected boolean mFirstLoad = true;
	protected int mWidth, mHeight;
	protected int mDisplayWidth, mDisplayHeight;
	protected float mCenterX, mCenterY;
	protected float mScaleX = 1, mScaleY = 1;
	protected float mAngle;
	protected float mMinX, mMaxX, mMinY, mMaxY;
	protected float mStartMidX, mStartMidY;

	public MultiTouchEntity(Resources res) {
		// BorderView draws this icon at the border's corner and nothing else loads it.
		if (BorderView.bitClose == null) {
			BorderView.bitClose = BitmapFactory.decodeResource(res, R.drawable.close);
		}
	}

	protected void getMetrics(Resources res) {
		DisplayMetrics metrics = res.getDisplayMetrics();
		mDisplayWidth = metrics.widthPixels;
		mDisplayHeight = metrics.heightPixels;
	}

	public boolean setPos(MultiTouchController.PositionAndScale p) {
		float scaleX = p.updateScaleXY ? p.scaleX : p.updateScale ? p.scale : mScaleX;
		float scaleY = p.updateScaleXY ? p.scaleY : p.updateScale ? p.scale : mScaleY;
		return setPos(p.xOff, p.yOff, scaleX, scaleY, p.updateAngle ? p.angle : mAngle);
	}

	public boolean setPos(float centerX, float centerY, float scaleX, float scaleY, float angle) {
		float halfWidth = (mWidth / 2) * scaleX, halfHeight = (mHeight / 2) * scaleY;
		mCenterX = centerX;
		mCenterY = centerY;
		mScaleX = scaleX;
		mScaleY = scaleY;
		mAngle = angle;
		mMinX = centerX - halfWidth;
		mMinY = centerY - halfHeight;
		mMaxX = centerX + halfWidth;
		mMaxY = centerY + halfHeight;
		return true;
	}

	/** Whether the point lies in the unturned bounds. */
	public boolean containsPoint(float x, float y) {
		return x >= mMinX && x <= mMaxX && y >= mMinY && y <= mMaxY;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public float getAngle() {
		return mAngle;
	}

	public abstract void draw(Canvas canvas);

	public abstract void load(Context context, float startMidX, float startMidY);

	public abstract void unload();
}

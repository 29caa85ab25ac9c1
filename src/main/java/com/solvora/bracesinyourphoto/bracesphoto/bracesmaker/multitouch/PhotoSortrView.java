/*
 * Keeps the draggable entities in a static list shared by every instance and draws them in list
 * order. Touches go to a MultiTouchController, which calls back here to hit-test, read and set
 * each entity's position, scale and angle, and reorder the list. After each draw, the box the last
 * entity left in UtillValue goes to a BorderView held in rel_view. Only the three-argument
 * constructor creates that BorderView and sets rel_view, and the load and remove methods need
 * both.
 */
package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.multitouch;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.PhotoEditorActivity;

import java.util.ArrayList;

public class PhotoSortrView extends View implements
		MultiTouchController.MultiTouchObjectCanvas<MultiTouchEntity> {
	BorderView bdv;
	static Context cntx;
	Context mContext;
	
	float SCREEN_MARGIN = 100.0f;
	public MultiTouchEntity selectedImg;
	RelativeLayout rel_view;
	public static ArrayList<MultiTouchEntity> mImages = new ArrayList<MultiTouchEntity>();
	private int displayWidth, displayHeight;

	public PhotoSortrView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		init(context);
	}

	public PhotoSortrView(Context context, AttributeSet attrs,
			RelativeLayout rel_view) {
		this(context, attrs, 0);
		try {
			bdv = new BorderView(context);
			this.rel_view = rel_view;
		} catch (Exception e) {
			e.toString();

		}
	}

	private void init(Context context) {
		cntx = context;
		Resources res = context.getResources();
		this.setBackgroundColor(Color.TRANSPARENT);

		final DisplayMetrics metrics = res.getDisplayMetrics();
		// Landscape takes the larger pixel dimension as the width and portrait the smaller one, so
		// width and height follow the current orientation.
		displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
				.max(metrics.widthPixels, metrics.heightPixels) : Math.min(
				metrics.widthPixels, metrics.heightPixels);
		displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
				.min(metrics.widthPixels, metrics.heightPixels) : Math.max(
				metrics.widthPixels, metrics.heightPixels);

	}

	/**
	 * Bit flags that getPositionAndScale reads to choose how gestures act.
	 */
	private static final int UI_MODE_ROTATE = 1, UI_MODE_ANISOTROPIC_SCALE = 2;

	private int mUIMode = UI_MODE_ROTATE;

	@Override
	public MultiTouchEntity getDraggableObjectAtPoint(
			MultiTouchController.PointInfo touchPoint) {
		float x = touchPoint.getX(), y = touchPoint.getY();
		MultiTouchEntity im = null;
		int n = mImages.size();
		// The search runs from the end because later entities are drawn on top, so the topmost hit
		// wins.
		for (int i = n - 1; i >= 0; i--) {
			im = mImages.get(i);
			if (im.containsPoint(x, y)) {
				return im;
			}
		}
		return null;
	}

	@Override
	public void getPositionAndScale(MultiTouchEntity img,
			MultiTouchController.PositionAndScale objPosAndScaleOut) {
		// Mode 1 gives uniform scale with rotation, mode 2 gives separate X and Y scale without
		// rotation, and mode 0 gives uniform scale only; the uniform scale is the mean of the two
		// axes.
		objPosAndScaleOut.set(img.getCenterX(), img.getCenterY(),
				(mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
				(img.getScaleX() + img.getScaleY()) / 2,
				(mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, img.getScaleX(),
				img.getScaleY(), (mUIMode & UI_MODE_ROTATE) != 0, img
						.getAngle());
	}

	public void loadImages1(Context context, Bitmap bit) {

		try {
			// Clearing the layout first keeps bdv from being added twice, which would throw
			// because it would already have a parent.
			rel_view.removeAllViews();
			rel_view.addView(bdv);
			Resources res = context.getResources();
			mImages.add(new ImageEntity(bit, res));

			// Picks a point at least 100 px in from each edge, so 100 to 980 for a width of 1080.
			float startX = SCREEN_MARGIN
					+ (float) (Math.random() * (displayWidth - 2 * SCREEN_MARGIN));
			float startY = SCREEN_MARGIN
					+ (float) (Math.random() * (displayHeight - 2 * SCREEN_MARGIN));
			mImages.get(mImages.size() - 1).load(context, startX, startY);

			invalidate();
		} catch (Exception e) {
		e.toString();
		}
	}

	public void loadText(Context ctx, Drawable drawable) {
		try {
			rel_view.removeAllViews();
			rel_view.addView(bdv);
			Resources res = ctx.getResources();
			mImages.add(new ImageEntity(drawable, res));

			float startX = SCREEN_MARGIN
					+ (float) (Math.random() * (displayWidth - 2 * SCREEN_MARGIN));
			float startY = SCREEN_MARGIN
					+ (float) (Math.random() * (displayHeight - 2 * SCREEN_MARGIN));
			mImages.get(mImages.size() - 1).load(ctx, startX, startY);

			invalidate();
		} catch (Exception e) {
			e.toString();

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mImages.size() > 0) {
			// The photo border is shown only when there are entities and the controller's delete
			// flag is set.
			if (MultiTouchController.isdelete) {
				PhotoEditorActivity.photoBorder.setVisibility(View.VISIBLE);
			}
		}
		int n = mImages.size();
		for (int i = 0; i < n; i++) {
			MultiTouchEntity im = mImages.get(i);

			im.draw(canvas);
		}
		// With an empty list UtillValue keeps the last values written, so the border keeps its
		// previous box.
		bdv.value(UtillValue.x1, UtillValue.y1, UtillValue.right1,
				UtillValue.bottom1, UtillValue.angel1);

	}

	private MultiTouchController.PointInfo currTouchPoint = new MultiTouchController.PointInfo();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled;
		try {
			// The border is refreshed before the controller runs, and the event is still forwarded
			// when that refresh throws.
			bdv.value(UtillValue.x1, UtillValue.y1, UtillValue.right1,
					UtillValue.bottom1, UtillValue.angel1);
			handled = multiTouchController.onTouchEvent(event);
		} catch (Exception e) {
			handled = multiTouchController.onTouchEvent(event);
		}
		return handled;
	}

	public void removeImages1() {

		try {
			// An empty list gives -1 here, and the resulting exception is swallowed. A pos of 0
			// means the list has just become empty, so the border is removed from rel_view.
			int pos = mImages.size() - 1;
			mImages.get(pos).unload();
			mImages.remove(pos);
			invalidate();
			if (pos == 0) {
				rel_view.removeAllViews();
				invalidate();
			}

		} catch (Exception e) {
		}
	}

	public void removeDrawable(MultiTouchEntity img) {
		int n = mImages.size();
		for (int i = 0; i < n; i++) {
			if (mImages.get(i).equals(img)) {
				MultiTouchEntity im = mImages.get(i);
				im.unload();
				// Removes by object and then stops, since the list has shrunk and the later
				// indices have shifted.
				mImages.remove(img);
				break;
			}
		}
		if (mImages.size() == 0) {
			rel_view.removeAllViews();
			invalidate();
		}
	}

	@Override
	public void selectObject(MultiTouchEntity img, MultiTouchController.PointInfo touchPoint) {

		currTouchPoint.set(touchPoint);
		if (img != null) {

			// Moving the selected entity to the end draws it on top and lets it win later hit
			// tests.
			mImages.remove(img);
			mImages.add(img);
		}
		invalidate();
	}

	@Override
	public boolean setPositionAndScale(MultiTouchEntity img,
			MultiTouchController.PositionAndScale newImgPosAndScale,
			MultiTouchController.PointInfo touchPoint) {

		currTouchPoint.set(touchPoint);
		boolean ok = img.setPos(newImgPosAndScale);
		if (ok) {
			invalidate();
		}
		return ok;
	}

	public boolean pointInObjectGrabArea(
			MultiTouchController.PointInfo touchPoint, MultiTouchEntity img) {
		return false;
	}

	@Override
	public void selectObjectOnFront(MultiTouchEntity img,
			MultiTouchController.PointInfo touchPoint, boolean front) {

		currTouchPoint.set(touchPoint);
		if (img != null) {
			mImages.remove(img);
			mImages.add(img);
		}
		invalidate();
		int pos = mImages.size() - 1;
		// The moved entity is now last, so it becomes selectedImg; this needs at least one entity
		// in the list.
		selectedImg = mImages.get(pos);
	}

	MultiTouchController<MultiTouchEntity> multiTouchController = new MultiTouchController<MultiTouchEntity>(
			this);

	public void trackballClicked() {
		// Cycles the mode 1, 2, 0 and back to 1.
		mUIMode = (mUIMode + 1) % 3;
		invalidate();
	}

}

/*
 * Wraps either a drawable or a bitmap as an entity that can be moved, scaled and rotated. load()
 * picks the drawable and sets the starting scale, and draw() fills the inherited min/max box with
 * it, rotated about the box centre. draw() also writes that box and angle to UtillValue for the
 * border overlay. unload() drops the drawable, so draw() needs a new load() after it.
 */
package com.solvora.bracesinyourphoto.bracesphoto.bracesmaker.multitouch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageEntity extends MultiTouchEntity
{
    Bitmap bitmap;
	double INITIAL_SCALE_FACTOR = 0.15;
	  private transient Drawable mDrawable;
	  private int mResourceId;
	  int chk;
	  private Drawable mSourceDrawable;
	  public ImageEntity(Drawable drawable, Resources res) {
		  super(res);
		  chk =  2; 
		  mSourceDrawable = drawable;
	  }
	  public ImageEntity(Bitmap bitmap2, Resources res) {
		  super(res);
		  bitmap = bitmap2;
	  }
    /**
     * Copies the drawable, resource id, source drawable, scale, centre and angle; the bitmap is
     * not copied.
     */
    public ImageEntity(ImageEntity copyme, Resources res)
    {
        super(res);
        mDrawable = copyme.mDrawable;
        mResourceId = copyme.mResourceId;
        
        mSourceDrawable = copyme.mSourceDrawable;
        
        mScaleX = copyme.mScaleX;
        mScaleY = copyme.mScaleY;
        mCenterX = copyme.mCenterX;
        mCenterY = copyme.mCenterY;
        mAngle = copyme.mAngle;
    }

    public void draw(Canvas canvas)
    {
        canvas.save();

        float midX = (mMaxX + mMinX)/2;
        float midY = (mMaxY + mMinY)/2;

        mDrawable.setBounds((int)mMinX, (int)mMinY, (int)mMaxX, (int)mMaxY);

        canvas.translate(midX, midY);
        canvas.rotate(180.0f * mAngle / 3.141593f);
        canvas.translate(-midX, -midY);

        mDrawable.draw(canvas);
        // These fields are static, so each entity overwrites them; after a full drawing pass the
        // last entity drawn leaves its box here.
        UtillValue.x1 =(int)mMinX;
        UtillValue.y1 = (int)mMinY;
        UtillValue.right1 =(int) mMaxX;
        UtillValue.bottom1 = (int)mMaxY;
        UtillValue.angel1= mAngle;
        canvas.restore();
    }

    public void load(Context ctx, float px, float py)
    {
        Resources res = ctx.getResources();
        getMetrics(res);

      
        mStartMidX = px;
        mStartMidY = py;
        mDrawable = mSourceDrawable;        
        // An entity built from a bitmap has a null source drawable, so its bitmap is wrapped here.
        if (mSourceDrawable == null)
            mDrawable = new BitmapDrawable(bitmap);  
        mWidth = mDrawable.getIntrinsicWidth();
        mHeight = mDrawable.getIntrinsicHeight();  
        float scale;
        float x,y;
        if (mFirstLoad) {
            // On the first load the entity is sized so its longer side is about 0.15 of the longer
            // display side; later loads keep the current scale.
            scale = (float) (INITIAL_SCALE_FACTOR*(Math.max(mDisplayWidth, mDisplayHeight)/(Math.max(mWidth, mHeight))));
            x=scale;
            y=scale;
            mFirstLoad = false;
        } else {
            x = this.mScaleX;
            y = this.mScaleY;
            
        }
        // The first two arguments are the constant 150, so px and py only reach mStartMidX and
        // mStartMidY.
        setPos(150,150, x, y, mAngle);
       
    }

    public void unload()
    {
        mDrawable = null;
    }
}

/*
 * A spinning loading indicator: it draws a resource bitmap through a rotation animation and asks
 * for another frame on each draw while running. The animation starts on attach and whenever the
 * view becomes VISIBLE, and stops on detach or when the view becomes GONE or INVISIBLE. The view
 * is square with side measuredWidth. That side is the bitmap's own width unless the layout width
 * and height are both given in dip; in that case the first onMeasure takes the width from the
 * parent's spec and rescales the bitmap to it. pivot, half that side, is the center the rotation
 * turns around.
 */
package com.elnerel.yxcz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.StyleableIds;

public class CustomProgressBar extends View
{ 
	private Bitmap bitmap;
	private Animation animation;
	private Transformation transformation;
	private boolean running;
	private int pivot;
	private int measuredWidth;
	private int bitmapWidth;

	public CustomProgressBar(Context context)
	{
		this(context, null);
	}

	public CustomProgressBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CustomProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		running = false;
		measuredWidth = 0;
		bitmapWidth = 0;
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_loading);
		bitmapWidth = bitmap.getWidth();
		// Reads the raw layout width (index 0) and height (index 1) strings from the XML
		// attributes.
		TypedArray typedarray = getContext().obtainStyledAttributes(attrs, StyleableIds.layoutSizeAttrs, 0, 0);
		String width = typedarray.getString(0);
		String height = typedarray.getString(1);
		// With both sizes in dip, measuredWidth stays 0, so onMeasure measures from the spec; any
		// other pair, such as wrap_content, fixes the side at the bitmap's width.
		if(width != null && height != null && width.endsWith("dip") && height.endsWith("dip"))
		{
		} else
		{
			measuredWidth = bitmapWidth;
		}
		typedarray.recycle();
	}

	private void startAnimation()
	{
		// Starts only when VISIBLE; for other values running is left unchanged.
		if(getVisibility() != VISIBLE)
			return;
		running = true;
		// Both objects are reused and reset, so each restart runs the rotation from its beginning.
		if(transformation == null)
			transformation = new Transformation();
		else
			transformation.clear();
		if(animation == null)
			animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
		else
			animation.reset();
		postInvalidate();
	}

	private void stopAnimation()
	{
		running = false;
		postInvalidate();
	}

	public void invalidateDrawable(Drawable drawable)
	{
		super.invalidateDrawable(drawable);
	}

	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		startAnimation();
	}

	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		stopAnimation();
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// animation and transformation are created in startAnimation, which must have run before
		// the first draw. Nothing is drawn once running is false or the animation reports no more
		// frames.
		if(animation.getTransformation(getDrawingTime(), transformation) && running)
		{
			Matrix matrix = transformation.getMatrix();
			// Moving the origin to (pivot, pivot), rotating, then moving it back turns the bitmap
			// about its center; e.g. on a 96 px square, pivot is 48.
			matrix.preTranslate(-pivot, -pivot);
			matrix.postTranslate(pivot, pivot);
			canvas.drawBitmap(bitmap, matrix, null);
			// Each draw schedules the next frame, so the loop ends by itself when drawing stops.
			postInvalidateOnAnimation();
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(measuredWidth <= 0)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// Runs only on the first measure in the dip case; afterwards measuredWidth is positive
			// and the else branch fixes the size.
			measuredWidth = getMeasuredWidth();
			float sourceWidth = bitmap.getWidth();
			Matrix matrix = new Matrix();
			float scale = (float)measuredWidth / sourceWidth;
			matrix.postScale(scale, scale);
			// Crops a sourceWidth by sourceWidth square from the top-left and scales it, so the
			// bitmap must be at least as tall as it is wide. Example: 64 px wide, measured 96
			// gives scale 1.5, a 96 by 96 bitmap and pivot 48.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int)sourceWidth, (int)sourceWidth, matrix, true);
			pivot = measuredWidth / 2;
		} else
		{
			pivot = measuredWidth / 2;
			// Both dimensions are fixed (EXACTLY) to measuredWidth, the width the
			// bitmap was scaled to, giving a square view.
			int widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
			int heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
			super.onMeasure(widthSpec, heightSpec);
			return;
		}
	}

	protected void onVisibilityChanged(View view, int visibility)
	{
		super.onVisibilityChanged(view, visibility);
		// GONE and INVISIBLE stop the animation; any other value restarts it.
		if(visibility == GONE || visibility == INVISIBLE)
			stopAnimation();
		else
			startAnimation();
	}

	public void setVisibility(int visibility)
	{
		// Acts only on a real change, so setting the same value again does not restart the
		// rotation.
		if(getVisibility() != visibility)
		{
			super.setVisibility(visibility);
			if(visibility == GONE || visibility == INVISIBLE)
				stopAnimation();
			else
				startAnimation();
		}
	}
}

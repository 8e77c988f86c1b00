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

/**
 * Draws a rotating bitmap while attached and visible.
 */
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

	public CustomProgressBar(Context context, AttributeSet attributeset)
	{
		this(context, attributeset, 0);
	}

	public CustomProgressBar(Context context, AttributeSet attributeset, int i)
	{
		super(context, attributeset, i);
		running = false;
		measuredWidth = 0;
		bitmapWidth = 0;
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_loading);
		bitmapWidth = bitmap.getWidth();
		TypedArray typedarray = getContext().obtainStyledAttributes(attributeset, StyleableIds.layoutSizeAttrs, 0, 0);
		String s = typedarray.getString(0);
		String s1 = typedarray.getString(1);
		// When both attributes end in "dip", measuredWidth stays 0. The first onMeasure then sizes
		// the view from its layout and rescales the bitmap; otherwise the view is fixed to the
		// bitmap's own width.
		if(s != null && s1 != null && s.endsWith("dip") && s1.endsWith("dip"))
		{
		} else
		{
			measuredWidth = bitmapWidth;
		}
		typedarray.recycle();
	}

	private void startAnimation()
	{
		// Starts only when VISIBLE (0); for other values running is left unchanged.
		if(getVisibility() != 0)
			return;
		running = true;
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
		long l = getDrawingTime();
		// Relies on startAnimation having created animation and transformation.
		if(animation.getTransformation(l, transformation) && running)
		{
			Matrix matrix = transformation.getMatrix();
			// Translating by -pivot before and +pivot after turns the rotation about the bitmap's
			// centre.
			matrix.preTranslate(-pivot, -pivot);
			matrix.postTranslate(pivot, pivot);
			canvas.drawBitmap(bitmap, matrix, null);
			postInvalidateOnAnimation();
		}
	}

	protected void onMeasure(int i, int j)
	{
		if(measuredWidth <= 0)
		{
			super.onMeasure(i, j);
			measuredWidth = getMeasuredWidth();
			float f = bitmap.getWidth();
			Matrix matrix = new Matrix();
			// Crops a square of the bitmap's width and scales it to the measured width, e.g. a 48
			// px bitmap in a 96 px view gives 2.0.
			float f1 = (float)measuredWidth / f;
			float f2 = f1;
			matrix.postScale(f1, f2);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int)f, (int)f, matrix, true);
			// Half the width, e.g. 96 px gives a pivot of 48.
			pivot = measuredWidth / 2;
		} else
		{
			pivot = measuredWidth / 2;
			// Both dimensions are fixed (0x40000000 is EXACTLY) to measuredWidth, the width the
			// bitmap was scaled to, giving a square view.
			int k = android.view.View.MeasureSpec.makeMeasureSpec(measuredWidth, 0x40000000);
			int l = android.view.View.MeasureSpec.makeMeasureSpec(measuredWidth, 0x40000000);
			super.onMeasure(k, l);
			return;
		}
	}

	protected void onVisibilityChanged(View view, int i)
	{
		super.onVisibilityChanged(view, i);
		// 8 is GONE and 4 is INVISIBLE; any other value restarts the animation.
		if(i == 8 || i == 4)
			stopAnimation();
		else
			startAnimation();
	}

	public void setVisibility(int i)
	{
		// Setting the same visibility again is ignored, so the animation is not reset.
		if(getVisibility() != i)
		{
			super.setVisibility(i);
			if(i == 8 || i == 4)
				stopAnimation();
			else
				startAnimation();
		}
	}
}

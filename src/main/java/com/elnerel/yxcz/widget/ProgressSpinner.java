/*
 * Shows a frame-animation spinner as the view's background. start and stop set or clear the
 * background at once and post the start or stop runnable to a Handler bound to the creating
 * thread's looper, while startSpinning and stopSpinning act on the drawable directly. Both
 * runnables are created with this view.
 */
package com.elnerel.yxcz.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elnerel.yxcz.R;

public class ProgressSpinner extends ImageView {

	private Handler handler = new Handler();
	private final Runnable startRunnable;
	private final Runnable stopRunnable;
	AnimationDrawable spinnerDrawable;
	
	public ProgressSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
        startRunnable = new ProgressStartRunnable(this);
        stopRunnable = new ProgressStopRunnable(this);
        // The spinner resource must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        spinnerDrawable = (AnimationDrawable) this.getContext().getResources().getDrawable(R.drawable.spinner);
	}
	
    /**
     * Like startSpinning, but the frames start from the message queue, so it also works before
     * the view is attached.
     */
    public final void start() {
        setBackgroundDrawable(spinnerDrawable);
        handler.post(startRunnable);
    }

    public final void stop() {
        setBackgroundDrawable(null);
        handler.post(stopRunnable);
    }

    /**
     * Sets the background and starts the frames in one call on the calling thread.
     */
    public final void startSpinning () {
    	setBackgroundDrawable(spinnerDrawable);
    	spinnerDrawable.start();
    }

    public final void stopSpinning () {
    	setBackgroundDrawable(null);
    	spinnerDrawable.stop();
    }

    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setColorFilter (ColorFilter cf) {
        super.setColorFilter(cf);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

}

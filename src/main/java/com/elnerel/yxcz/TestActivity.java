/*
 * Test screen that toggles a PullPanel header between expanded and collapsed. onConfirmPayment
 * plays the collapse or expand animation according to expanded. Each animation flips that flag
 * only on its final frame, so a tap during a running animation starts the same animation again.
 */
package com.elnerel.yxcz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.elnerel.yxcz.widget.pullview.PullPanel;

public class TestActivity extends Activity {
	ExpandAnimation expandAnimation;
	CollapseAnimation collapseAnimation;

	private PullPanel headerView;

	private final String logTag = "TestActivity";

	public TestActivity() {
	}

	/**
	 * Set only by ExpandAnimation and CollapseAnimation when they finish. It stays false until the
	 * first expand completes.
	 */
	boolean expanded = false;

	public void onConfirmPayment(View view) {
		if (this.expanded) {
			headerView.startAnimation(collapseAnimation);
		} else {
			headerView.startAnimation(expandAnimation);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_2);

		headerView = (PullPanel) findViewById(R.id.header_view);

		// Both animations must exist before onConfirmPayment is called. Each one runs for 2000 ms
		// with an accelerating curve.
		expandAnimation = new ExpandAnimation(this);
		expandAnimation.setInterpolator(new AccelerateInterpolator());
		expandAnimation.setDuration(2000);

		collapseAnimation = new CollapseAnimation(this);
		collapseAnimation.setInterpolator(new AccelerateInterpolator());
		collapseAnimation.setDuration(2000);
	}
}

/*
 * Puts a pull-down header above the layout's content and reveals it as the user drags down while
 * the content ScrollView is scrolled to its top. The header is a PullHeaderView added first in the
 * constructor and hidden by a negative top margin equal to its height. onInterceptTouchEvent takes
 * over a downward move, onTouchEvent then shifts that margin by part of each move, and release or
 * cancel restores the hiding margin. lastY and pulling are shared by the two touch methods, so the
 * intercept must run first for a drag to move the header.
 */
package com.elnerel.yxcz.widget.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.util.Logger;

public class PullLayoutView extends LinearLayout {

    private ScrollView scrollView;
    private LayoutInflater inflater;
    private PullHeaderView headerView;
    /**
     * Raw screen Y of the last event handled, set on down in the intercept and after each move in
     * onTouchEvent.
     */
    private int lastY;
    private int headerHeight;
    /**
     * Set to 2 or 3 from the header's margin while dragging and reset to 0 on release; a value of
     * 4 stops interception.
     */
    private int state;
    /**
     * 1 once a downward drag has been intercepted, 0 after release or cancel.
     */
    private int pulling;

    public PullLayoutView(Context context) {
        super(context);
        initView();
    }

    public PullLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(this.getContext());
        headerView = new PullHeaderView(getContext());
        View refreshHeader = inflater.inflate(R.layout.refresh_header, headerView, false);
        headerView.addView(refreshHeader);
        // The header keeps its child's full height; the top margin alone hides and shows it.
        headerView.setUseChildHeight(true);
        // A measure spec of 0 is unspecified, so the header takes its child's natural height,
        // which becomes the margin used to hide it.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        lp.topMargin = -headerHeight;
        addView(headerView, lp);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // The header added in the constructor already counts as a child, so this check requires at
        // least one inflated child beside it.
        if (childCount < 2) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        Logger.log("PullToRefreshView", "-------initContentAdapterView count:" + childCount);
        for (int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            Logger.log("PullToRefreshView", "-------initContentAdapterView view:" + view);
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }
        }
        if (scrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = y - lastY;
                boolean intercepted = false;
                // Intercepts only a downward move (dy > 0) while the ScrollView is at its top and
                // state is not 4; any other move goes on to the children.
                if (state != 4 && scrollView != null && (dy > 0) && scrollView.getScrollY() == 0) {
                    intercepted = true;
                    pulling = 1;
                }

                if (intercepted) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE: {
                int dy = y - lastY;
                if (pulling == 1) {
                    Log.i("PullToRefreshView", " pull down!parent view move!");
                    LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
                    // The margin moves by 30% of the finger's travel: from -120, a 100-pixel move
                    // gives -90. The sum is truncated toward zero when cast to int.
                    float tempTopMargin = lp.topMargin + dy * 0.3f;

                    int topMargin = lp.topMargin;
                    if (dy > 0 && pulling != 1 && Math.abs(lp.topMargin) <= headerHeight) {//下拉: never taken while pulling, so a pull always moves the header

                    } else if (dy < 0 && pulling == 1 && Math.abs(lp.topMargin) >= headerHeight) {//上拉

                    } else {
                        lp.topMargin = (int) tempTopMargin;
                        headerView.setLayoutParams(lp);

                        headerView.setHeaderHeight(lp.topMargin);
                        invalidate();
                        topMargin = lp.topMargin;
                    }


                    // A margin at or above 0 means the header is fully shown and sets state 3, and
                    // a margin between -headerHeight and 0 sets state 2; with headerHeight 120, a
                    // margin of -60 gives 2.
                    if (topMargin >= 0) {
                        if (state != 3) {
                            state = 3;
                        }
                    } else if (topMargin < 0 && topMargin > -headerHeight) {
                        state = 2;
                    }
                }

                // Updated on every move, so each step adds only the travel since the previous
                // event.
                lastY = y;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release or cancel after a pull, the header is hidden again and the next drag
                // can pull it anew.
                if (pulling == 1) {
                    state = 0;
                    pulling = 0;
                    LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
                    lp.topMargin = -headerHeight;
                    Logger.log("PullToRefreshView", "setHeaderTopMargin topMargin:" + lp.topMargin);
                    headerView.setLayoutParams(lp);
                    invalidate();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Wraps a single child view and measures it to learn the child's full height. It then reports as
 * its own height either that full height or a separately set header height. Animations and drags
 * call setHeaderHeight to grow or shrink the visible part, and setUseChildHeight picks which of
 * the two heights onMeasure uses. The child is laid out at the top-left at its full size, so a
 * shorter header shows only the child's upper part.
 */
package com.elnerel.yxcz.widget.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.util.Logger;

public class PullHeaderView extends ViewGroup {

    private final String tag = "PullHeaderView";

    /**
     * Full height of the child as found by the last onMeasure; zero until the first measure pass.
     */
    private int maxHeight;
    private int headerHeight = 0;
    private boolean useChildHeight;

    public PullHeaderView(Context context) {
        super(context);
        initView();
    }

    public PullHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_history_item, null);
    }


    private View getChildView() {
        int childCount = getChildCount();
        if (childCount == 1) {
            return getChildAt(0);
        }
        return null;
    }

    public final int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Requests a new layout unless the height is zero and was already zero, so repeated nonzero
     * heights still relayout on each animation frame.
     */
    public final void setHeaderHeight(int height) {
        Logger.log(tag, "setHeaderHeight height:" + height);
        if (headerHeight != height || height != 0) {
            headerHeight = height;
            requestLayout();
        }
    }

    public final void setUseChildHeight(boolean value) {
        useChildHeight = value;
    }

    /**
     * Enforces a single child through this overload, which getChildView relies on.
     */
    @Override
    public void addView(View child) {
        int childCount = getChildCount();
        if (childCount > 0) {
            throw new IllegalStateException("ListHeaderView can only have one child view");
        }
        super.addView(child);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec,
                                int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildView();
        if (child != null) {
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childTop = 0;
            int childLeft = 0;
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    /**
     * Requires exactly one child, because getChildView returns null for any other count. With a
     * 200-pixel child and headerHeight 150, the header measures 200 when useChildHeight is set and
     * 150 otherwise.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int oldMeasuredHeight = getMeasuredHeight();

        final int width = MeasureSpec.getSize(widthMeasureSpec);

        View childView = getChildView();
        childView.measure(widthMeasureSpec, oldMeasuredHeight);
        maxHeight = childView.getMeasuredHeight();
        if (useChildHeight) {
            setMeasuredDimension(width, maxHeight);
        } else {
            setMeasuredDimension(width, headerHeight);
        }
    }


}

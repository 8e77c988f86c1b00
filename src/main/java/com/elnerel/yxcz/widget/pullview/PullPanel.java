/*
 * Vertical layout with a handle child and a PullHeaderView content child, both found by ids from
 * styled attributes; clicking the handle expands or collapses the content. The panel holds shared
 * state (opened, animating, the listener and the header) that PanelClickListener and the two
 * animation classes read and change. The animations set the header height frame by frame and end
 * by updating that state and calling the listener. open and close use headerView, so they need
 * onFinishInflate to have run first.
 */
package com.elnerel.yxcz.widget.pullview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elnerel.yxcz.StyleableIds;

public class PullPanel extends LinearLayout {

    private final String tag = "PullPanel";

    PanelStateListener listener;
    boolean opened = false;
    /**
     * True from the start of an open or close animation until its last frame, and blocks further
     * toggles meanwhile.
     */
    boolean animating;
    PullHeaderView headerView;
    private int contentId;
    private int handleId;
    private View handleView;
    private Context context;
    OpenAnimation openAnimation;
    CloseAnimation closeAnimation;
    private View.OnClickListener clickListener = new PanelClickListener(this);


    public PullPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 2 holds the handle id and index 3 the content id; a missing value reads as 0 and
        // is rejected below.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrs19To26);
        // The view that when clicked will toggle the drawer's visibility
        handleId = a.getResourceId(2, 0);
        if (handleId == 0) {
            throw new IllegalArgumentException(a.getPositionDescription() +
                    ": The handle attribute is required and must refer "
                            + "to a valid child.");
        }

        // The content of this drawer which will become visible / hidden when
        // the user clicks the handle view
        contentId = a.getResourceId(3, 0);
        if (contentId == 0) {
            throw new IllegalArgumentException(a.getPositionDescription() +
                    ": The content attribute is required and must refer "
                            + "to a valid child.");
        }

        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        openAnimation = new OpenAnimation(this);
        openAnimation.setDuration(300);

        closeAnimation = new CloseAnimation(this);
        closeAnimation.setDuration(300);
    }

    /**
     * Marks the panel open and makes the header report its child's full height at the next
     * measure, with no animation and no listener call.
     */
    public final void open() {
        opened = true;
        headerView.setUseChildHeight(true);
    }

    public final void setListener(PanelStateListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when the panel is already closed or mid-animation; otherwise it collapses the
     * header over the 300 ms close animation.
     */
    public final void close() {
        if (!opened || animating) {
            return;
        }
        headerView.setUseChildHeight(false);
        animating = true;
        headerView.startAnimation(closeAnimation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handleView = findViewById(handleId);
        if (handleView == null) {
            String entryName = getResources().getResourceEntryName(handleId);
            throw new RuntimeException("Your Panel must have a child View whose id attribute is 'R.id."
                    + entryName + "'");
        }
        handleView.setClickable(true);
        handleView.setOnClickListener(clickListener);

        // The content child must be a PullHeaderView, since this cast fails for any other view
        // type.
        headerView = (PullHeaderView) findViewById(contentId);
        if (headerView == null) {
            String entryName = getResources().getResourceEntryName(contentId);
            throw new RuntimeException("Your Panel must have a child View whose id attribute is 'R.id."
                    + entryName + "'");
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}

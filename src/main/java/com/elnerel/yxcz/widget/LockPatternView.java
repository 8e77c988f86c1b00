/*
 * Draws a 3×3 unlock-pattern grid and records the cells a finger or hover pointer passes over.
 * Touch events go to addCellAt, which maps a point to a cell, fills in a skipped middle cell, and
 * appends to the shared pattern list and cellChecked grid. onDraw reads that state to draw the
 * cell bitmaps, the arrows and a line ending at lastX/lastY. displayMode picks how selected cells
 * look, and in Animate mode onDraw replays the pattern by re-marking cells over time. Cell sizes
 * come from onSizeChanged, so hit-testing and drawing both depend on it having run.
 */
package com.elnerel.yxcz.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable.Creator;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.elnerel.yxcz.R;

import java.util.ArrayList;

public class LockPatternView extends View {

    private MarkerInterface patternListener;

    /**
     * Start time for Animate mode; onDraw measures elapsed time from it with
     * SystemClock.elapsedRealtime.
     */
    private long animStartTime;

    /**
     * cellWidth and cellHeight are the size of one grid cell inside the padding, set by
     * onSizeChanged.
     */
    private float cellWidth;

    private float cellHeight;

    private boolean flag = false;

    private Paint bitmapPaint = new Paint();

    private Paint linePaint = new Paint();
    /**
     * Cells in the order they were added, each a PatternCell; at most nine, since a checked cell
     * cannot be added again.
     */
    private ArrayList pattern = new ArrayList(9);

    /**
     * True for every cell now in pattern; addCellAt uses it to reject repeats, and Animate mode in
     * onDraw rebuilds it on each frame.
     */
    private boolean cellChecked[][] = new boolean[3][3];

    /**
     * Last pointer position, or in Animate mode the interpolated point; the trailing line segment
     * ends here. Both are -1 until the first touch.
     */
    private float lastX = -1F;

    private float lastY = -1F;

    /**
     * Chooses how checked cells and arrows are drawn; resetPattern and each new down touch set it
     * back to Correct.
     */
    private VerifyResult displayMode;

    private boolean inputEnabled;

    /**
     * When set, selected cells, arrows and the line are hidden unless displayMode is Wrong.
     */
    private boolean stealthMode;

    private boolean hapticEnabled;

    /**
     * True while a stroke that has reached at least one cell is being drawn; it switches cells to
     * the pressed look and extends the line to the pointer.
     */
    private boolean inProgress;

    /**
     * Line width as a fraction of cell width, before onDraw halves it.
     */
    private float strokeFactor;

    private final int strokeAlpha;

    /**
     * Fraction of each cell's width and height that counts as a hit, centred in the cell; with 0.6
     * and a 100 px cell only the middle 60 px register.
     */
    private float hitAreaRatio;

    private final Path linePath;

    /**
     * Reused by ACTION_MOVE to bound the region that gets redrawn.
     */
    private final Rect dirtyRect;

    /**
     * lineMatrix and bitmapMatrix are reset on every use for arrows and cell images, so onDraw
     * allocates no matrices.
     */
    private final Matrix lineMatrix;

    private final Matrix bitmapMatrix;

    private int pathIndex;

    private Bitmap normalCellBitmap;

    private Bitmap blueCellBitmap;

    private Bitmap dimCellBitmap;

    private Bitmap pressedCellBitmap;

    private Bitmap errorCellBitmap;

    private Bitmap correctArrowBitmap;

    private Bitmap wrongArrowBitmap;

    /**
     * Largest width and height among the five cell bitmaps; every cell image and arrow is laid out
     * in a box of this size, and the suggested minimum size is three such boxes.
     */
    private int maxBitmapWidth;

    private int maxBitmapHeight;
    
    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
    	
        // All bitmaps are decoded here, so maxBitmapWidth and maxBitmapHeight are fixed before the
        // first measure or draw.
        super(context, attrs);
        strokeFactor = 0.15F;
        strokeAlpha = 128;
        hitAreaRatio = 0.6F;
        displayMode = VerifyResult.Correct;
        inputEnabled = true;
        stealthMode = false;
        hapticEnabled = true;
        inProgress = false;
        linePath = new Path();
        dirtyRect = new Rect();
        lineMatrix = new Matrix();
        bitmapMatrix = new Matrix();
        pathIndex = 0;
        setClickable(true);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.parseColor("#18A2D7"));
        // setColor replaces the alpha as well, so the half-transparent alpha has to be applied
        // after it.
        linePaint.setAlpha(strokeAlpha);
        linePaint.setStyle(android.graphics.Paint.Style.STROKE);
        linePaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        linePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        
        normalCellBitmap = loadBitmap(R.drawable.ic_pattern_lock_normal);
        blueCellBitmap = loadBitmap(R.drawable.ic_pattern_lock_blue);
        // Several states share the same two images, so they differ only in the base and overlay
        // pair that onDraw stacks.
        dimCellBitmap = loadBitmap(R.drawable.ic_pattern_lock_normal);
        
        pressedCellBitmap = loadBitmap(R.drawable.ic_pattern_lock_blue);
        errorCellBitmap = loadBitmap(R.drawable.ic_pattern_lock_blue);
              
        correctArrowBitmap = loadBitmap(R.drawable.transparent);
        
        wrongArrowBitmap = loadBitmap(R.drawable.transparent);
        maxBitmapWidth = 0;
        maxBitmapHeight = 0;

        // The arrow bitmaps are left out, so only the cell images set the box size.
        Bitmap bitmaps[] = {
        		normalCellBitmap,
        		blueCellBitmap,
        	    dimCellBitmap,
        	    pressedCellBitmap,
        	    errorCellBitmap
        };

        for (int i = 0; i < bitmaps.length; i++) {
            Bitmap currentBitmap = bitmaps[i];
            maxBitmapWidth = Math.max(maxBitmapWidth, currentBitmap.getWidth());
            maxBitmapHeight = Math.max(maxBitmapHeight, currentBitmap.getHeight());
        }

    }

    private Bitmap loadBitmap(int resId) {
        return BitmapFactory.decodeResource(getContext().getResources(), resId);
    }

    /**
     * Hit-tests a point and, if it lands in the hit area of an unchecked cell, appends that cell
     * (after any skipped middle cell) and returns it; otherwise returns null and changes nothing.
     */
    private PatternCell addCellAt(float x, float y) {
        PatternCell result = null;
        float hitHeight = cellHeight * hitAreaRatio;
        // Top of row 0's hit band: with a 100 px cell and ratio 0.6 the band is 60 px tall and
        // starts 20 px below the cell top, plus top padding.
        float topOffset = (cellHeight * 1.0F - hitHeight) / 2.0F
                + getPaddingTop();
        int row = -1;
        for (int i = 0; i < 3; i++) {
            float hitTop = topOffset + cellHeight * i;
            // Points in the gaps between bands match no row, so a stroke can pass between cells
            // without picking them.
            if (y >= hitTop && y <= hitTop + hitHeight) {
                row = i;
                break;
            }
        }

        if (row >= 0) {
            float hitWidth = cellWidth * hitAreaRatio;
            float leftOffset = (cellWidth * 1.0F - hitWidth) / 2.0F
                    + getPaddingLeft();
            int column = -1;
            for (int i = 0; i < 3; i++) {
                float hitLeft = leftOffset + cellWidth * i;
                if (x >= hitLeft && x <= hitLeft + hitWidth) {
                    column = i;
                    break;
                }
            }

            if (column >= 0) {
                // A cell already in the pattern is ignored, so no cell appears twice.
                if (!cellChecked[row][column])
                    result = PatternCell.of(row, column);
            }
        }
        if (result != null) {
            PatternCell fillInGapCell = null;
            ArrayList cells = pattern;
            if (!cells.isEmpty()) {
                PatternCell topCell = (PatternCell) cells
                        .get(cells.size() - 1);
                // A jump of two rows or columns in a straight or diagonal line skips a middle
                // cell, which is added first. From (0,0) to (2,2) the gap is (1,1); from (0,0) to
                // (2,1) the column step of 1 blocks both adjustments, so there is no gap.
                int dRow = result.row - topCell.row;
                int dColumn = result.column - topCell.column;
                int fillInRow = topCell.row;
                int fillInColumn = topCell.column;
                if (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1)
                    fillInRow = topCell.row
                            + (dRow <= 0 ? -1 : 1);
                if (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1)
                    fillInColumn = topCell.column
                            + (dColumn <= 0 ? -1 : 1);
                // With no adjustment the gap cell equals the last cell, which is already checked,
                // so the test below skips it.
                fillInGapCell = PatternCell.of(fillInRow,
                        fillInColumn);
            }
            if (fillInGapCell != null
                    && !cellChecked[fillInGapCell.row][fillInGapCell.column])
                addCellToPattern(fillInGapCell);
            addCellToPattern(result);
            // The two flags make the device vibrate even when haptic feedback is turned off for
            // the view or in system settings.
            if (hapticEnabled)
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            return result;
        } else {
            return null;
        }
    }

    private void notifyPatternStart() {
        if (patternListener != null) {
            MarkerInterface listener = patternListener;
        }
        announceAccessibility(R.string.lockscreen_access_pattern_start);
    }

    /**
     * Keeps the check grid and the list in step; callers pass only unchecked cells.
     */
    private void addCellToPattern(PatternCell newCell) {
        cellChecked[newCell.row][newCell.column] = true;
        pattern.add(newCell);
        if (patternListener != null) {
            MarkerInterface listener = patternListener;
            ArrayList cells = pattern;
        }
        announceAccessibility(R.string.lockscreen_access_pattern_cell_added);
    }

    private void notifyPatternCleared() {
        if (patternListener != null) {
            MarkerInterface listener = patternListener;
        }
        announceAccessibility(R.string.lockscreen_access_pattern_cleared);
    }

    /**
     * Sets the string as content description just long enough for the TYPE_VIEW_SELECTED event to
     * carry it, then clears it so the view keeps no lasting description.
     */
    private void announceAccessibility(int resid) {
        setContentDescription(getContext().getString(resid));
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        setContentDescription(null);
    }

    /**
     * Centre x of a column, e.g. column 2 with 100 px cells and 10 px left padding gives 10 + 200
     * + 50 = 260.
     */
    private float getCellX(int column) {
        return getPaddingLeft() + (float) column * cellWidth + cellWidth / 2.0F;
    }

    /**
     * Clears the list and the checks together so they stay consistent, and drops any shown result.
     */
    private void resetPattern() {
        pattern.clear();
        clearCellChecks();
        displayMode = VerifyResult.Correct;
        invalidate();
    }

    private float getCellY(int row) {
        return getPaddingTop() + (float) row * cellHeight + cellHeight / 2.0F;
    }

    private void clearCellChecks() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++)
                cellChecked[i][j] = false;

        }

    }

    public final void setOnPatternListener(MarkerInterface onpatternlistener) {
        patternListener = onpatternlistener;
    }

    /**
     * Three of the largest cell bitmaps stacked; width works the same way.
     */
    @Override
    protected int getSuggestedMinimumHeight() {
        return maxBitmapHeight * 3;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return maxBitmapWidth * 3;
    }

    /**
     * Draws three layers in order: the cell bitmaps, arrows between consecutive cells, then the
     * connecting line. Arrows and line follow the same stealth rule as selected cells.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        ArrayList pattern = this.pattern;
        int count = pattern.size();
        boolean checked[][] = cellChecked;
        // Each cell takes 700 ms, and one extra 700 ms slot per cycle shows nothing. With three
        // cells the cycle is 2800 ms; at 1750 ms numCircles is 2, so two cells are marked and the
        // line runs halfway from the second cell toward the third.
        if (displayMode == VerifyResult.Animate) {
            int elapsedTime = (int) (SystemClock.elapsedRealtime() - animStartTime);
            int oneCycle = (count + 1) * 700;
            int spotInCycle = elapsedTime % oneCycle;
            // spotInCycle is below (count + 1) × 700, so numCircles ranges from 0 to count and the
            // loop never reads past the list.
            int numCircles = spotInCycle / 700;
            clearCellChecks();
            for (int i = 0; i < numCircles; i++) {
                PatternCell cell = (PatternCell) pattern.get(i);
                checked[cell.row][cell.column] = true;
            }

            // Interpolation runs only between two reached cells; before the first or after the
            // last, lastX/lastY keep their previous value.
            boolean needToUpdateInProgressPoint = numCircles > 0
                    && numCircles < count;
            if (needToUpdateInProgressPoint) {
                float percentageOfNextCircle = (float) (elapsedTime % 700)
                        / 700F;
                PatternCell currentCell = (PatternCell) pattern
                        .get(numCircles - 1);
                float centerX = getCellX(currentCell.column);
                float centerY = getCellY(currentCell.row);
                PatternCell nextCell = (PatternCell) pattern
                        .get(numCircles);
                float dx = percentageOfNextCircle
                        * (getCellX(nextCell.column) - centerX);
                float dy = percentageOfNextCircle
                        * (getCellY(nextCell.row) - centerY);
                lastX = centerX + dx;
                lastY = centerY + dy;
            }
            // Calling invalidate from onDraw requests the next frame, so Animate keeps redrawing
            // until the mode changes.
            invalidate();
        }
        float squareWidth = cellWidth;
        float squareHeight = cellHeight;
        // Half of strokeFactor times the cell width: 0.15 × 100 px × 0.5 = 7.5 px.
        float strokeWidth = squareWidth * strokeFactor * 0.5F;
        linePaint.setStrokeWidth(strokeWidth);
        Path currentPath = linePath;
        // rewind empties the reused path but keeps its storage for the next frame.
        currentPath.rewind();
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        for (int i = 0; i < 3; i++) {
            float topY = (float) paddingTop + (float) i * squareHeight;
            for (int j = 0; j < 3; j++) {
                int leftX = (int) ((float) paddingLeft + (float) j * squareWidth);
                int top = (int) topY;
                Bitmap regularBitmap;
                Bitmap overlayBitmap;

                // A checked cell looks selected only outside stealth mode, or while a Wrong result
                // is shown.
                if (checked[i][j]
                        && (!stealthMode || displayMode == VerifyResult.Wrong)) {
                    // While drawing is in progress, the pressed look overrides displayMode.
                    if (inProgress) {
                        regularBitmap = pressedCellBitmap;
                        overlayBitmap = blueCellBitmap;
                    } else {
                        if (displayMode == VerifyResult.Wrong) {
                            regularBitmap = errorCellBitmap;
                            overlayBitmap = normalCellBitmap;
                        } else {
                            // Any mode other than Wrong, Correct or Animate reaches this throw.
                            if (displayMode != VerifyResult.Correct
                                    && displayMode != VerifyResult.Animate)
                                throw new IllegalStateException(
                                        (new StringBuilder())
                                                .append("unknown display mode ")
                                                .append(displayMode)
                                                .toString());
                            regularBitmap = pressedCellBitmap;
                            overlayBitmap = normalCellBitmap;
                        }
                    }
                } else {
                    regularBitmap = dimCellBitmap;
                    overlayBitmap = normalCellBitmap;
                }
                // Each image is placed in a box of the largest bitmap size, centred in the cell
                // and scaled down, never up, when the cell is smaller.
                int bitmapWidth = maxBitmapWidth;
                int bitmapHeight = maxBitmapHeight;
                float availableWidth = cellWidth;
                float availableHeight = cellHeight;
                float widthRatio = Math.min(cellWidth / (float) maxBitmapWidth,
                        1.0F);
                float heightRatio = Math.min(
                        cellHeight / (float) maxBitmapHeight, 1.0F);
                Matrix drawMatrix = bitmapMatrix;
                // For example a 200 px box in a 150 px cell gives an offset of -25 px and a ratio
                // of 0.75, so the scaled box is exactly 150 px wide.
                float dx = leftX
                        + (int) ((availableWidth - (float) bitmapWidth) / 2.0F);
                float dy = top
                        + (int) ((availableHeight - (float) bitmapHeight) / 2.0F);
                // Applied right to left: move the box centre to the origin, scale, move it back,
                // then shift it to the cell, so scaling happens about the box centre.
                drawMatrix.setTranslate(dx, dy);
                drawMatrix.preTranslate(bitmapWidth / 2, bitmapHeight / 2);
                drawMatrix.preScale(widthRatio, heightRatio);
                drawMatrix.preTranslate(-bitmapWidth / 2, -bitmapHeight / 2);

                canvas.drawBitmap(regularBitmap, drawMatrix, bitmapPaint);
               
                // The overlay is drawn over the base with the same matrix, so the two images line
                // up.
                canvas.drawBitmap(overlayBitmap, drawMatrix, bitmapPaint);
            }

        }

        boolean unlockHintVisible = !stealthMode
                || displayMode == VerifyResult.Wrong;
        // FILTER_BITMAP_FLAG is saved here and restored at the end of onDraw, so the
        // filtering turned on for the rotated arrows does not outlast this frame.
        boolean filterBitmap = (bitmapPaint.getFlags() & Paint.FILTER_BITMAP_FLAG) != 0;
        bitmapPaint.setFilterBitmap(true);
        if (unlockHintVisible) {
            // Stops at the first pair whose second cell is unchecked, which in Animate mode limits
            // arrows to the cells reached so far.
            for (int i = 0; i < count - 1; i++) {
                PatternCell currentCell = (PatternCell) pattern.get(i);
                PatternCell nextCell = (PatternCell) pattern.get(i + 1);
                if (!checked[nextCell.row][nextCell.column])
                    break;
                // Arrows are placed from the cell's top-left corner, while the line below uses
                // cell centres.
                float currentCellX = paddingLeft + currentCell.column * squareWidth;
                float currentCellY = paddingTop + currentCell.row * squareHeight;
                boolean green = displayMode != VerifyResult.Wrong;
                int dRow = nextCell.row - currentCell.row;
                int dColumn = nextCell.column - currentCell.column;
                int w = (int) cellWidth - maxBitmapWidth;
                int h = (int) cellHeight - maxBitmapHeight;
                Bitmap arrow;

                if (green) {
                    arrow = correctArrowBitmap;
                } else {
                    arrow = wrongArrowBitmap;
                }
                
                // atan2 takes the row step as y and the column step as x; a step right gives 0° +
                // 90° = 90°, a step down 90° + 90° = 180°.
                float angle = (float) Math.toDegrees((float) Math.atan2(dRow, dColumn)) + 90F;
                // Half the space left around the box in the cell, so the arrow box is centred like
                // the cell images.
                float translateX = w / 2;
                float translateY = h / 2;
                float widthRatio = Math.min(cellWidth / (float) maxBitmapWidth, 1.0F);
                float heightRatio = Math.min(cellHeight / (float) maxBitmapHeight,
                        1.0F);
                // Same centre-scale chain as the cell images, then the arrow is rotated about the
                // box centre and first shifted so it is centred across the box width with its top
                // at the box top.
                lineMatrix.setTranslate(translateX + currentCellX, translateY
                        + currentCellY);
                lineMatrix.preTranslate(maxBitmapWidth / 2, maxBitmapHeight / 2);
                lineMatrix.preScale(widthRatio, heightRatio);
                lineMatrix.preTranslate(-maxBitmapWidth / 2, -maxBitmapHeight / 2);
                lineMatrix.preRotate(angle, maxBitmapWidth / 2F, maxBitmapHeight / 2F);
                lineMatrix.preTranslate((maxBitmapWidth - arrow.getWidth()) / 2.0F, 0.0F);
                canvas.drawBitmap(arrow, lineMatrix, bitmapPaint);
            }

        }
        if (unlockHintVisible) {
            boolean anyCircles = false;
            // The path joins cell centres in order and stops at the first unchecked cell, so in
            // Animate mode only reached cells are joined.
            for (int i = 0; i < count; i++) {
                PatternCell cell = (PatternCell) pattern.get(i);
                if (!checked[cell.row][cell.column])
                    break;
                anyCircles = true;
                float centerX = getCellX(cell.column);
                float centerY = getCellY(cell.row);
                if (i == 0)
                    currentPath.moveTo(centerX, centerY);
                else
                    currentPath.lineTo(centerX, centerY);
            }

            // The trailing segment to the pointer or interpolated point is added only when some
            // cell was joined, since lineTo without a moveTo would start from (0,0).
            if ((inProgress || displayMode == VerifyResult.Animate)
                    && anyCircles)
                currentPath.lineTo(lastX, lastY);
            canvas.drawPath(currentPath, linePaint);
        }
        bitmapPaint.setFilterBitmap(filterBitmap);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onHoverEvent(MotionEvent event) {
        // Hover enter, exit and move are passed on as down, up and move. This lets touch
        // exploration draw a pattern.
        if (isEnabled()) {
            int action = event.getAction();
            switch (action) {
            case MotionEvent.ACTION_HOVER_ENTER:
                event.setAction(MotionEvent.ACTION_DOWN);
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                event.setAction(MotionEvent.ACTION_UP);
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                event.setAction(MotionEvent.ACTION_MOVE);
                break;
            }
            onTouchEvent(event);
            // The hover action is put back so super.onHoverEvent receives the event as it came in.
            event.setAction(action);
        }
        return super.onHoverEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Splits the area inside the padding into three equal columns and rows; a width of 330
        // with 15 px padding on each side gives 100 px cells.
        cellWidth = (float) (w - getPaddingLeft() - getPaddingRight())
                / 3F;
        cellHeight = (float) (h - getPaddingTop() - getPaddingBottom())
                / 3F;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed when input is off or the view is disabled.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Each new touch starts a fresh pattern, discarding any pattern or result still shown.
            resetPattern();
            float x = event.getX();
            float y = event.getY();
            PatternCell hitCell = addCellAt(x, y);
            if (hitCell != null) {
                inProgress = true;
                displayMode = VerifyResult.Correct;
                notifyPatternStart();
            } else {
                inProgress = false;
                notifyPatternCleared();
            }
            if (hitCell != null) {
                float startX = getCellX(hitCell.column);
                float startY = getCellY(hitCell.row);

                float widthOffset = cellWidth / 2.0F;
                float heightOffset = cellHeight / 2.0F;

                // Only a one-cell square around the first cell is redrawn.
                invalidate((int) (startX - widthOffset),
                        (int) (startY - heightOffset),
                        (int) (startX + widthOffset),
                        (int) (startY + heightOffset));
            }
            // The down point is kept even when no cell was hit, so the first move measures its
            // distance from here.
            lastX = x;
            lastY = y;
            return true;

        case MotionEvent.ACTION_UP:
            // An up with no cells only consumes the event; otherwise clearing inProgress makes
            // onDraw drop the segment to the finger.
            if (!pattern.isEmpty()) {
                inProgress = false;
                if (patternListener != null) {
                    MarkerInterface listener = patternListener;
                    ArrayList cells = pattern;
                }
                announceAccessibility(R.string.lockscreen_access_pattern_detected);
                invalidate();
            }
            return true;

        case MotionEvent.ACTION_MOVE:
            // Moves whose summed x and y distance is under 1% of a cell width skip the redraw but
            // are still hit-tested.
            float moveThreshold = cellWidth * 0.01F;
            int historySize = event.getHistorySize();
            int count = historySize + 1;
            // Batched historical samples are replayed in order before the current point, so a fast
            // stroke still hits each cell it crossed.
            for (int i = 0; i < count; i++) {
                float sampleX, sampleY;
                if (i < historySize) {
                    sampleX = event.getHistoricalX(i);
                    sampleY = event.getHistoricalY(i);
                } else {
                    sampleX = event.getX();
                    sampleY = event.getY();
                }
                int oldSize = pattern.size();
                PatternCell cellHit = addCellAt(sampleX, sampleY);
                int newSize = pattern.size();
                // Size 1 right after a hit means the stroke began off-grid and has just entered
                // its first cell.
                if (cellHit != null && newSize == 1) {
                    inProgress = true;
                    notifyPatternStart();
                }
                
                // Once past the threshold, the old pointer position is kept as prevX/prevY so the
                // redraw box can also cover the segment being erased.
                if (Math.abs(sampleX - lastX) + Math.abs(sampleY - lastY) > moveThreshold) {
                    float prevX = lastX;
                    float prevY = lastY;
                    lastX = sampleX;
                    lastY = sampleY;
                    if (inProgress && newSize > 0) {
                        ArrayList pattern = this.pattern;
                        // r is the full stroke width, used as a margin so the stroke's edges and
                        // round caps fall inside the box.
                        float r = (cellWidth * strokeFactor * 0.5F);
                        PatternCell lastCell = (PatternCell) pattern.get(newSize - 1);
                        float lastCellX = getCellX(lastCell.column);
                        float lastCellY = getCellY(lastCell.row);
                        // segment from the last cell to the current point
                        float left = Math.min(lastCellX, sampleX);
                        float right = Math.max(lastCellX, sampleX);
                        float top = Math.min(lastCellY, sampleY);
                        float bottom = Math.max(lastCellY, sampleY);
                        // The box first covers the new segment from the last cell to the pointer,
                        // then the union adds the old one so it is erased.
                        dirtyRect.set((int) (left - r), (int) (top - r), (int) (right + r), (int) (bottom + r));
                        // segment from the last cell to the previous point
                        left = Math.min(lastCellX, prevX);
                        right = Math.max(lastCellX, prevX);
                        top = Math.min(lastCellY, prevY);
                        bottom = Math.max(lastCellY, prevY);
                        dirtyRect.union((int) (left - r), (int) (top - r), (int) (right + r), (int) (bottom + r));
                        // When a cell was just added, the box is replaced with one spanning the
                        // cell before this sample to the new cell, plus half a cell on each side
                        // so both cell images are redrawn.
                        if (cellHit != null) {
                            float width = cellWidth / 2.0F;
                            float height = cellHeight / 2.0F;
                            float centerX = getCellX(cellHit.column);
                            float centerY = getCellY(cellHit.row);
                            left = centerX;
                            right = centerX;
                            top = centerY;
                            bottom = centerY;
                            if (newSize >= 2) {
                                // This is oldSize - 1, the last cell before this sample, so any
                                // gap cell that was filled in falls inside the box. A hit that
                                // leaves two or more cells means at least one existed before, so
                                // the index is never negative.
                                int startIndex = newSize - 1 - (newSize - oldSize);
                                PatternCell oldCell = (PatternCell) pattern.get(startIndex);
                                float oldCellX = getCellX(oldCell.column);
                                float oldCellY = getCellY(oldCell.row);
                                left = Math.min(centerX, oldCellX);
                                right = Math.max(centerX, oldCellX);
                                top = Math.min(centerY, oldCellY);
                                bottom = Math.max(centerY, oldCellY);
                            }
                            dirtyRect.set((int) (left - width), (int) (top - height),
                                    (int) (right + width), (int) (bottom + height));
                        }
                        // Only the changed region is redrawn instead of the whole grid.
                        invalidate(dirtyRect);
                    } else {
                        // Without a stroke in progress or any cell, the whole view is redrawn.
                        invalidate();
                    }
                }
            }
            return true;

        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture clears everything, like a fresh start with no hit.
            resetPattern();
            inProgress = false;
            notifyPatternCleared();
            return true;
        }
        // Other actions are not consumed.
        return false;
    }


    /**
     * Parcelable holder for the view's pattern, mode and flags; the Parcel constructor reads the
     * fields in the same order writeToParcel writes them.
     */
    static class SavedState extends View.BaseSavedState {
        private String pattern;
        private int displayMode;
        private boolean inputEnabled;
        private boolean hapticEnabled;
        private boolean stealthMode;

        @Override
        public void writeToParcel (Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(pattern);
            dest.writeInt(displayMode);
            // writeValue boxes each boolean, readValue(null) returns it as a Boolean, and the
            // casts below unbox it.
            dest.writeValue(inputEnabled);
            dest.writeValue(hapticEnabled);
            dest.writeValue(stealthMode);
        }

        protected SavedState() {
            super(EMPTY_STATE);
        }

        private SavedState(Parcel in) {
            super(in);
            pattern = in.readString();
            displayMode = in.readInt();
            inputEnabled = (Boolean) in.readValue(null);
            hapticEnabled = (Boolean) in.readValue(null);
            stealthMode = (Boolean) in.readValue(null);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}

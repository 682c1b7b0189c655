/*
 * Touches and setters both end in setStart, setEnd or setPosition, which clamp the value, do
 * nothing if it is unchanged, and otherwise redraw and tell the listener. xOf and valueAt convert
 * between step values and pixels on a track inset by pad() on each side. The fields keep 0 <=
 * minProgress <= maxProgress <= count and 0 <= progress <= count. The position is not tied to the
 * range, so it may sit outside it. The dragging mode, chosen on ACTION_DOWN, decides which of the
 * three values the rest of the gesture moves.
 */
package com.example.slide.framework.cutter.myrangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A bar of {@code count} steps with a chosen range (start and end handles) and a play position.
 * The unit of a step is the caller's: seconds in the trim dialog, milliseconds in the video cutter.
 * Dragging a handle moves that bound, touching anywhere else moves the position; the listener hears
 * both with fromUser true, and the setters' changes with fromUser false.
 */
public class AudioCutterView extends View {

    /** Hears the start bound, the end bound and the play position change. */
    public abstract static class RangeListener {
        public abstract void onStartChanged(int start, boolean fromUser);

        public abstract void onEndChanged(int end, boolean fromUser);

        public abstract void onPositionChanged(int position, boolean fromUser);
    }

    /**
     * Drag modes for the current gesture; with NONE, moveTo changes nothing.
     */
    private static final int NONE = 0;
    private static final int START = 1;
    private static final int END = 2;
    private static final int POSITION = 3;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint positionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private int count;
    private int minProgress;
    private int maxProgress;
    private int progress;
    private int dragging = NONE;
    @Nullable
    private RangeListener listener;

    public AudioCutterView(Context context) {
        this(context, null);
    }

    public AudioCutterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioCutterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        rangePaint.setColor(Color.parseColor("#F8BBD0"));
        handlePaint.setColor(Color.parseColor("#F50057"));
        positionPaint.setColor(Color.parseColor("#212121"));
        positionPaint.setStrokeWidth(2 * density);
    }

    public void setOnValueChangedListener(@Nullable RangeListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return count;
    }

    /** Sets the number of steps; the range and the position are kept inside it. */
    public void setCount(int count) {
        // Shrinking pulls the end down first, then the start below the new end, then the position,
        // and the listener is not told. Example: with count 10 → 5, range 3..8 and position 9
        // become range 3..5 and position 5.
        this.count = Math.max(0, count);
        maxProgress = Math.min(maxProgress, this.count);
        minProgress = Math.min(minProgress, maxProgress);
        progress = Math.min(progress, this.count);
        invalidate();
    }

    public int getMinProgress() {
        return minProgress;
    }

    public void setMinProgress(int minProgress) {
        setStart(minProgress, false);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        setEnd(maxProgress, false);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setPosition(progress, false);
    }

    private void setStart(int value, boolean fromUser) {
        // The start can never pass the end. An unchanged value returns before invalidate and the
        // callback, so the listener hears only real changes.
        int start = clamp(value, 0, maxProgress);
        if (start == minProgress) return;
        minProgress = start;
        invalidate();
        if (listener != null) listener.onStartChanged(start, fromUser);
    }

    private void setEnd(int value, boolean fromUser) {
        // The end stays between the start and count, so the two handles may meet but never cross.
        int end = clamp(value, minProgress, count);
        if (end == maxProgress) return;
        maxProgress = end;
        invalidate();
        if (listener != null) listener.onEndChanged(end, fromUser);
    }

    private void setPosition(int value, boolean fromUser) {
        // Only the bar's ends limit the position, not the chosen range.
        int position = clamp(value, 0, count);
        if (position == progress) return;
        progress = position;
        invalidate();
        if (listener != null) listener.onPositionChanged(position, fromUser);
    }

    private static int clamp(int value, int low, int high) {
        return Math.max(low, Math.min(high, value));
    }

    private float pad() {
        return 12 * density;
    }

    /**
     * Example with a density of 2 (pad 24 px) and a view 548 px wide: the track is 500 px, so
     * value 3 of count 10 lands at 24 + 150 = 174 px. With count 0, every value draws at the left
     * end.
     */
    private float xOf(int value) {
        float width = getWidth() - 2 * pad();
        return count == 0 ? pad() : pad() + width * value / count;
    }

    /**
     * This is the inverse of xOf, rounded to the nearest step: 174 px gives 150 / 500 * 10 = 3.
     * Touches beyond the track clamp to 0 or count.
     */
    private int valueAt(float x) {
        float width = getWidth() - 2 * pad();
        if (width <= 0 || count == 0) return 0;
        return clamp(Math.round((x - pad()) / width * count), 0, count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is 48 dp; resolveSize lets an exact or at-most height spec override
        // it.
        int height = resolveSize(Math.round(48 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track fills the middle half of the height, while the handles and the position line
        // span the full height.
        float top = getHeight() / 4f;
        float bottom = getHeight() * 3 / 4f;
        canvas.drawRect(pad(), top, getWidth() - pad(), bottom, trackPaint);
        float start = xOf(minProgress);
        float end = xOf(maxProgress);
        canvas.drawRect(start, top, end, bottom, rangePaint);
        float handle = 4 * density;
        canvas.drawRect(start - handle, 0, start + handle, getHeight(), handlePaint);
        canvas.drawRect(end - handle, 0, end + handle, getHeight(), handlePaint);
        float position = xOf(progress);
        canvas.drawLine(position, 0, position, getHeight(), positionPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so a disabled or empty bar takes no
        // gesture.
        if (!isEnabled() || count == 0) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toStart = Math.abs(x - xOf(minProgress));
                float toEnd = Math.abs(x - xOf(maxProgress));
                // Within 24 dp of a handle, the touch grabs that handle.
                float reach = 24 * density;
                if (Math.min(toStart, toEnd) <= reach) {
                    // The nearer handle is taken; on a tie the end, so a range closed at 0 can open.
                    dragging = toStart < toEnd ? START : END;
                } else {
                    dragging = POSITION;
                }
                // This stops a scrolling parent from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // The down event itself moves the value, so a tap away from the handles jumps the
                // position there.
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
                // The lift point is applied before the drag ends, so the last move is not lost.
                moveTo(x);
                dragging = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps whatever values it had reached and only stops the
                // drag.
                dragging = NONE;
                return true;
            default:
                return false;
        }
    }

    private void moveTo(float x) {
        int value = valueAt(x);
        if (dragging == START) setStart(value, true);
        else if (dragging == END) setEnd(value, true);
        else if (dragging == POSITION) setPosition(value, true);
    }
}

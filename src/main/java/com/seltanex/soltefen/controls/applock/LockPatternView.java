package com.seltanex.soltefen.controls.applock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The 3 x 3 dot grid of the app lock: the user draws a pattern through the dots and the listener
 * gets the cells in order. A pattern is stored as the digits row * 3 + column of its cells (see
 * {@link LockPatternUtils#patternToString}); the stored app-lock pattern is the one
 * {@link #resetPassWord} saved, and {@link #verifyPassword(String)} checks a drawn pattern against
 * it and shows the drawn pattern in green or red accordingly.
 */
public class LockPatternView extends View {

    private static final int SIZE = 3;

    /** One dot of the grid. Instances are shared: {@link #of} always returns the same cell. */
    public static final class Cell {
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int r = 0; r < SIZE; r++)
                for (int c = 0; c < SIZE; c++)
                    CELLS[r][c] = new Cell(r, c);
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public static Cell of(int row, int column) {
            if (row < 0 || row >= SIZE || column < 0 || column >= SIZE)
                throw new IllegalArgumentException("row and column must be in 0.." + (SIZE - 1));
            return CELLS[row][column];
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /** How the drawn pattern is shown: while drawing / right, or wrong (red). */
    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private OnPatternListener onPatternListener;
    private final ArrayList<Cell> pattern = new ArrayList<>(SIZE * SIZE);
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inProgress;
    private float touchX = -1, touchY = -1;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final int normalColor;
    private final int correctColor;
    private final int wrongColor;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = ContextCompat.getColor(context, R.color.soltefen_txt_darkGray);
        correctColor = ContextCompat.getColor(context, R.color.app_main_color);
        wrongColor = ContextCompat.getColor(context, R.color.soltefen_red);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.onPatternListener = listener;
    }

    // ---- the stored app-lock pattern ----

    /** Saves {@code password} as the app-lock pattern (an empty one turns the lock off). */
    public static void resetPassWord(String password) {
        Global.setAppLock(password == null ? "" : password);
    }

    /** True when no app-lock pattern is stored. */
    public boolean isPasswordEmpty() {
        return TextUtils.isEmpty(Global.getAppLock());
    }

    /** Checks a drawn pattern against the stored app-lock pattern; a wrong one is shown in red. */
    public boolean verifyPassword(String password) {
        return verifyPassword(password, Global.getAppLock());
    }

    /** Checks a drawn pattern against {@code expected}; a wrong one is shown in red. */
    public boolean verifyPassword(String password, String expected) {
        boolean ok = !TextUtils.isEmpty(password) && password.equals(expected);
        setDisplayMode(ok ? DisplayMode.Correct : DisplayMode.Wrong);
        return ok;
    }

    // ---- pattern state ----

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public List<Cell> getPattern() {
        return Collections.unmodifiableList(pattern);
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected)
            java.util.Arrays.fill(row, false);
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (onPatternListener != null)
                    onPatternListener.onPatternCleared();
                inProgress = true;
                if (onPatternListener != null)
                    onPatternListener.onPatternStart();
                addCellAt(x, y);
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!inProgress)
                    return false;
                addCellAt(x, y);
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!inProgress)
                    return false;
                inProgress = false;
                if (!pattern.isEmpty() && onPatternListener != null)
                    onPatternListener.onPatternDetected(new ArrayList<>(pattern));
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    clearPattern();
                    if (onPatternListener != null)
                        onPatternListener.onPatternCleared();
                }
                return true;
        }
        return false;
    }

    /** Adds the cell under (x, y), and a cell jumped over on the way in a straight line. */
    private void addCellAt(float x, float y) {
        Cell hit = cellAt(x, y);
        if (hit == null || selected[hit.getRow()][hit.getColumn()])
            return;
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dr = hit.getRow() - last.getRow();
            int dc = hit.getColumn() - last.getColumn();
            if ((Math.abs(dr) == 2 || dr == 0) && (Math.abs(dc) == 2 || dc == 0)) {
                Cell middle = Cell.of(last.getRow() + dr / 2, last.getColumn() + dc / 2);
                if (!selected[middle.getRow()][middle.getColumn()])
                    addCell(middle);
            }
        }
        addCell(hit);
    }

    private void addCell(Cell cell) {
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (onPatternListener != null)
            onPatternListener.onPatternCellAdded(new ArrayList<>(pattern));
    }

    private Cell cellAt(float x, float y) {
        float cellW = cellWidth(), cellH = cellHeight();
        float hitRadius = Math.min(cellW, cellH) * 0.35f;
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                float cx = centerX(c), cy = centerY(r);
                if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= hitRadius * hitRadius)
                    return Cell.of(r, c);
            }
        }
        return null;
    }

    // ---- layout and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // A square grid: the smaller side wins, an unspecified side follows the other one.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
            h = w;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
            w = h;
        int side = Math.max(Math.min(w, h), getSuggestedMinimumWidth());
        setMeasuredDimension(side, side);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = displayMode == DisplayMode.Wrong ? wrongColor : correctColor;
        float radius = Math.min(cellWidth(), cellHeight()) * 0.3f;

        if (!pattern.isEmpty()) {
            linePath.reset();
            Cell first = pattern.get(0);
            linePath.moveTo(centerX(first.getColumn()), centerY(first.getRow()));
            for (int i = 1; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                linePath.lineTo(centerX(cell.getColumn()), centerY(cell.getRow()));
            }
            if (inProgress && touchX >= 0)
                linePath.lineTo(touchX, touchY);
            linePaint.setColor(activeColor);
            canvas.drawPath(linePath, linePaint);
        }

        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                float cx = centerX(c), cy = centerY(r);
                boolean on = selected[r][c];
                ringPaint.setColor(on ? activeColor : normalColor);
                canvas.drawCircle(cx, cy, radius, ringPaint);
                dotPaint.setColor(on ? activeColor : normalColor);
                canvas.drawCircle(cx, cy, on ? radius * 0.35f : radius * 0.15f, dotPaint);
            }
        }
    }
}

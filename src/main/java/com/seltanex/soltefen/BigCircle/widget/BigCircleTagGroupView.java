/*
 * Shows a group of tags anchored at one shared point and lets the user drag that point or tap a
 * tag; the point is kept in pointf as fractions of the view's width and height. refreshDataSource
 * groups the beans by angle into dataByAngle, and refreshView gives each group a reused
 * BigCircleTagDirectionView child whose layout margins come from the point's pixel position.
 * dispatchDraw paints a bent connector from the point for each diagonal group before the children
 * draw. Touches that start on a visible tag are intercepted: moves shift pointf and re-lay the
 * children, release copies the point into every bean, and a short press becomes a click. Geometry
 * code returns early while the width is still zero, so the first layout pass triggers the first
 * real refresh.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.BigCircle.models.TagViewLayoutParamResult;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BigCircleTagGroupView extends RelativeLayout implements View.OnClickListener {

    /**
     * Tag directions in degrees. Negative directions are written as their 0..359 equivalent so
     * they match unionAngle's output, e.g. -135 becomes 225.
     */
    static public final int Angle_0 = 0;
    static public final int Angle_45 = 45;
    static public final int Angle_135 = 135;
    static public final int Angle_180 = 180;
    static public final int Angle_M_135 = 225;   //  -135 = 225
    static public final int Angle_M_45 = 315;    //  -45 = 315

    /**
     * Extra horizontal slack in pixels for the static hit test. It is static, so every constructor
     * overwrites it with 2dp in pixels for all instances.
     */
    static public int TOUCH_LR_PADDING = 10;

    /**
     * Largest movement in pixels that still counts as a tap on release. Each constructor sets it
     * to 10dp in pixels, and the value is shared across instances.
     */
    static private int move_max = 10;
    /**
     * Drag bounds that keep the point strictly inside the view, as fractions of width and height.
     */
    static final private float POSITION_MIN = 0.01f;
    static final private float POSITION_MAX = 0.99f;

    public List<BigCircleTagInfoBean> tagsData;
    private boolean isDragable = false;
    private View.OnClickListener mOnClickListener;

    /**
     * Beans keyed by their raw angle. Keys are not normalized here, so -45 and 315 form separate
     * groups even though both lay out and draw the same way.
     */
    public HashMap<Integer, List<BigCircleTagInfoBean>> dataByAngle = new HashMap<>();
    /**
     * Last price bean seen while grouping; it is reassigned only when a new list contains a price
     * bean.
     */
    private BigCircleTagInfoBean price = null;

    /**
     * Child views reused across refreshes. Index i shows the i-th angle group, and surplus views
     * are hidden rather than removed.
     */
    public List<BigCircleTagDirectionView> tagViewsList = new ArrayList<BigCircleTagDirectionView>();
    /**
     * Anchor shared by all tags, in fractions of width and height, clamped to [0.01, 0.99] once
     * dragged. The same object is handed to every child view.
     */
    private PointF pointf = new PointF();
    private boolean needSwitchCurrency = false;

    /**
     * True when the current gesture began on a visible tag; it decides both interception and
     * whether onTouchEvent consumes events.
     */
    private boolean inThisViewWhenDown = false;
    /**
     * Raw screen coordinates of the last applied move. They change only when a move is applied, so
     * skipped offsets carry over into the next event.
     */
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    private float downX = 0.0f;
    private float downY = 0.0f;
    private long lastMoveTime = 0L;
    /**
     * Box around the point spanning the connector extents. It is rebuilt after each layout and
     * cleared when data changes or no children exist.
     */
    public Rect rectForPoint;

    /**
     * Single paint reused for every stroke; drawLine resets its width and color on each call.
     */
    Paint mPaint = new Paint();

    public BigCircleTagGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint.setColor(Global.getColor(R.color.white_50));
        mPaint.setAntiAlias(true);

        move_max = Global.dpToPx(10);

        dp24 = Global.dpToPx(24);
        dp12 = Global.dpToPx(12);
        dp4 = Global.dpToPx(4);
        dp8 = Global.dpToPx(8);
        TOUCH_LR_PADDING = Global.dpToPx(2);

        LayoutInflater.from(context).inflate(R.layout.layout_goods_tag_group, this, true);
        // Width is zero until the first layout, so refreshView would return early. This one-shot
        // listener runs the first real refresh and then removes itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshView();

                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public PointF getPointf() {
        return pointf;
    }

    public void setDragable(boolean dragable) {
        isDragable = dragable;
    }

    public void setOnTagClickListener(View.OnClickListener l) {
        mOnClickListener = l;
    }

    /**
     * Replaces the tags, resets the currency toggle and redraws; a null list shows no tags. Before
     * the first layout the redraw is skipped, and the layout listener does it instead.
     */
    public void setDataToView(List<BigCircleTagInfoBean> list) {
        needSwitchCurrency = false;
        refreshDataSource(list);
        refreshView();
    }


    /**
     * Groups beans by angle. Every bean writes its position into pointf, so the last bean decides
     * the anchor, e.g. beans at (0.2, 0.3) then (0.6, 0.5) leave the point at (0.6, 0.5).
     */
    private void refreshDataSource(List<BigCircleTagInfoBean> list) {
        if (list == null) {
            tagsData = new ArrayList<>();
        } else {
            tagsData = list;
        }

        dataByAngle.clear();
        rectForPoint = null;

        for (int i = 0; i < tagsData.size(); i++) {
            BigCircleTagInfoBean b = tagsData.get(i);
            if (b.isPrice()) {
                price = b;
            }
            pointf.x = b.pos_x;
            pointf.y = b.pos_y;

            int angleKey = b.angle;
            List<BigCircleTagInfoBean> someAngleList = dataByAngle.get(angleKey);
            if (someAngleList == null) {
                someAngleList = new ArrayList<>();
                dataByAngle.put(angleKey, someAngleList);
            }
            someAngleList.add(b);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (getViewWidth() == 0) {
            super.dispatchDraw(canvas);
            return;
        }

        if (dataByAngle != null && dataByAngle.size() > 0) {
            // dp24_left holds the point's x in pixels and dp24_right holds its y, despite the
            // names.
            int dp24_left = getPointLeftMargin();
            int dp24_right = getPointTopMargin();
            // Each diagonal group gets a 12dp diagonal from the point, then a 12dp horizontal run
            // away from it. Screen y grows downward, so 45 goes down-right and 315 up-right; 0 and
            // 180 get no line.
            for (int angleKey : dataByAngle.keySet()) {
                switch (unionAngle(angleKey) % 360) {
                    case Angle_45:
                        drawLine(canvas, dp24_left, dp24_right, dp24_left + dp12, dp12 + dp24_right);
                        drawLine(canvas, dp24_left + dp12, dp12 + dp24_right, dp24_left + dp12 + dp12, dp12 + dp24_right);
                        break;
                    case Angle_135:
                        drawLine(canvas, dp24_left, dp24_right, dp24_left - dp12, dp12 + dp24_right);
                        drawLine(canvas, dp24_left - dp12, dp12 + dp24_right, dp24_left - dp12 - dp12, dp12 + dp24_right);
                        break;
                    case Angle_M_135:
                        drawLine(canvas, dp24_left, dp24_right, dp24_left - dp12, dp24_right - dp12);
                        drawLine(canvas, dp24_left - dp12, dp24_right - dp12, dp24_left - dp12 - dp12, dp24_right - dp12);
                        break;
                    case Angle_M_45:
                        drawLine(canvas, dp24_left, dp24_right, dp24_left + dp12, dp24_right - dp12);
                        drawLine(canvas, dp24_left + dp12, dp24_right - dp12, dp24_left + dp12 + dp12, dp24_right - dp12);
                        break;
                    default:
                        break;
                }
            }
        }

        // Runs after the lines so the tag children paint over them.
        super.dispatchDraw(canvas);
    }

    /**
     * Draws one segment as a 3px light stroke with thin dark strokes 2px and 3px below it, which
     * gives the line a shadow.
     */
    public void drawLine(Canvas canvas, float startX, float startY, float endX, float endY) {
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Global.getColor(R.color.white_50));
        canvas.drawLine(startX, startY, endX, endY, mPaint);

        mPaint.setStrokeWidth(1);
        mPaint.setColor(Global.getColor(R.color.black_50));
        canvas.drawLine(startX, startY + 2, endX, endY + 2, mPaint);

        mPaint.setColor(Global.getColor(R.color.black_10));
        canvas.drawLine(startX, startY + 3, endX, endY + 3, mPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                inThisViewWhenDown = isInThisTagView(ev) != null;
                result = inThisViewWhenDown;
                break;
            case MotionEvent.ACTION_MOVE:
                // For a gesture that began on a tag, every move is taken from the children.
                // Otherwise the event falls through to the default handling.
                if (inThisViewWhenDown) {
                    return true;
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                result = super.onInterceptTouchEvent(ev);
                break;
        }
        return result;
    }

    /**
     * Asks each visible direction child in child order and returns the first view hit, or null
     * before layout or on a miss. It uses view-local coordinates, unlike the raw ones kept for
     * dragging.
     */
    public View isInThisTagView(MotionEvent event) {
        float touchedX = event.getX();
        float touchedY = event.getY();
        View tagView = null;
        if(getViewWidth() == 0){
            return tagView;
        }

        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BigCircleTagDirectionView && getChildAt(i).getVisibility() == View.VISIBLE) {
                BigCircleTagDirectionView v = (BigCircleTagDirectionView) getChildAt(i);
                tagView = v.isInThisTagView(event);
                if (tagView != null) {
                    return tagView;
                }
            }
        }

        return null;
    }

    /**
     * The rect is widened by TOUCH_LR_PADDING on the left and right but not vertically, with
     * inclusive edges. E.g. rect 100..200 with 6px slack accepts x from 94 to 206.
     */
    public static View isInThisTagView(View tagView, Rect rect, float x, float y) {
        if (x >= rect.left - TOUCH_LR_PADDING && x <= rect.right + TOUCH_LR_PADDING && y >= rect.top && y <= rect.bottom) {
            return tagView;
        } else {
            return null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = inThisViewWhenDown;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                result = inThisViewWhenDown;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Offsets since the last applied move, in raw pixels, e.g. last x 300 and current
                // x 318 give 18.
                float mLastOffsetX = event.getRawX() - lastX;
                float mLastOffsetY = event.getRawY() - lastY;
                // Float.compare is positive only when an offset exceeds 10px in the positive
                // direction; leftward or upward moves rely on the 50 ms clause. E.g. (4, 3)
                // arriving 20 ms after the last applied move is skipped and added into the next
                // event.
                int move = Float.compare(mLastOffsetX, 10);
                int moveY = Float.compare(mLastOffsetY, 10);

                // small, quick moves are skipped; ACTION_UP is always handled
                if (event.getAction() == MotionEvent.ACTION_UP || (move > 0 || moveY > 0) || (System.currentTimeMillis() - lastMoveTime > 50)) {
                    if (isDragable) {
                        // lastX and lastY advance only after moveTag applies the offset, which it
                        // refuses before layout.
                        if (moveTag(mLastOffsetX, mLastOffsetY)) {
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            lastMoveTime = System.currentTimeMillis();
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                saveTagPosition();
                            }
                        }
                    }

                    // A tap is a release within move_max of both the press and the last applied
                    // position. While dragging, lastX was just set to the release point, so only
                    // the distance from the press matters.
                    if (BigCircleTagGroupView.distance(event.getRawX(), event.getRawY(), downX, downY) <= move_max &&
                            BigCircleTagGroupView.distance(event.getRawX(), event.getRawY(), lastX, lastY) <= move_max && event.getAction() == MotionEvent.ACTION_UP) {
                        View tagView = isInThisTagView(event);
                        if (tagView != null) {
                            onClick(tagView);
                        }
                    }
                }
                result = inThisViewWhenDown;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        return result;
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    private boolean moveTag(float mLastOffsetX, float mLastOffsetY) {
        if (getViewWidth() == 0) {
            return false;
        }
        // Converts the pixel offset into a fraction of the size, e.g. 54px across a 1080px-wide
        // view moves x by 0.05.
        pointf.x += (mLastOffsetX / (float) (getViewWidth()));
        pointf.y += (mLastOffsetY / (float) (getViewHeight()));

        // Clamping keeps the point off the edges, e.g. x 0.98 plus 0.05 ends at 0.99.
        if (pointf.x < POSITION_MIN) {
            pointf.x = POSITION_MIN;
        } else if (pointf.x > POSITION_MAX) {
            pointf.x = POSITION_MAX;
        }

        if (pointf.y < POSITION_MIN) {
            pointf.y = POSITION_MIN;
        } else if (pointf.y > POSITION_MAX) {
            pointf.y = POSITION_MAX;
        }

        refreshView();
        return true;
    }

    /**
     * Every bean gets the same coordinates because all tags share one anchor.
     */
    private void saveTagPosition() {
        if (tagsData != null) {
            for (BigCircleTagInfoBean b : tagsData) {
                b.pos_x = pointf.x;
                b.pos_y = pointf.y;
            }
        }
    }

    /**
     * Maps angles from -360 upward into 0..359, e.g. -135 gives 225 and 405 gives 45. Below -360
     * the result stays negative because Java's % keeps the sign.
     */
    public static int unionAngle(int angle) {
        return (angle + 360) % 360;
    }

    public List<BigCircleTagInfoBean> getData() {
        return tagsData;
    }

    /**
     * Builds wrap-content params from margins {left, top, right, bottom} plus a gravity. Groups at
     * 45, 315 and 0 align to the parent's left edge, with the point's x plus a gap as left margin.
     * Groups at 135, 225 and 180 align to the right edge, using the point's distance to that edge.
     * E.g. at 45 with x 300px and 3px per dp, the left margin is 300 + 12 + 72 = 384. Groups at
     * 225 and 315 sit 24dp higher, and 0, 180 and unlisted angles sit 12dp higher.
     */
    private TagViewLayoutParamResult getFirstTagParamsForSomeAngle(int angle) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int dp24_left = getPointLeftMargin();
        int dp24_top = getPointTopMargin();
        int dp24_right = getPointRigthMargin();

        int[] paramsMargin;
        switch (unionAngle(angle) % 360) {
            case Angle_45:
                paramsMargin = new int[]{dp24_left + dp4 + dp24, dp24_top, 0, 0, Gravity.LEFT};
                break;
            case Angle_135:
                paramsMargin = new int[]{0, dp24_top, dp24_right + dp4 + dp24, 0, Gravity.RIGHT};
                break;
            case Angle_M_135:
                paramsMargin = new int[]{0, dp24_top - dp24, dp24_right + dp4 + dp24, 0, Gravity.RIGHT};
                break;
            case Angle_M_45:
                paramsMargin = new int[]{dp24_left + dp4 + dp24, dp24_top - dp24, 0, 0, Gravity.LEFT};
                break;
            case Angle_180:
                paramsMargin = new int[]{0, dp24_top - dp24 / 2, dp12 + dp24_right, 0, Gravity.RIGHT};
                break;
            case Angle_0:
            default:
                paramsMargin = new int[]{dp12 + dp24_left, dp24_top - dp24 / 2, 0, 0, Gravity.LEFT};
                break;
        }
        params.setMargins(paramsMargin[0], paramsMargin[1], paramsMargin[2], paramsMargin[3]);
        if (paramsMargin[4] == Gravity.LEFT) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        return new TagViewLayoutParamResult(params, paramsMargin[4]);
    }

    /**
     * Point's x in pixels from the left edge, truncated toward zero; zero before layout.
     */
    public int getPointLeftMargin() {
        return (int) ((pointf.x * getViewWidth()));
    }

    /**
     * Distance from the point to the right edge, e.g. x 0.25 on a 1000px width gives 750.
     */
    public int getPointRigthMargin() {
        return (int) (((1 - pointf.x) * getViewWidth()));
    }

    public int getPointTopMargin() {
        return (int) (pointf.y * getViewHeight());
    }

    /**
     * Matches child views to angle groups by index: it creates missing views, hides extras with
     * GONE and reshows reused views that have beans. E.g. 3 views and 2 groups leave the third
     * hidden.
     */
    private void refreshView() {
        if (getViewWidth() == 0) {
            return;
        }

        refreshPointPosition();
        checkPriceAndSwitch();
        List<Integer> dataAngleList = new ArrayList<>(dataByAngle.keySet());
        for (int i = 0; i < Math.max(tagViewsList.size(), dataAngleList.size()); i++) {
            if (i >= tagViewsList.size()) {    //  view 不足，增加view
                BigCircleTagDirectionView childTagsView = new BigCircleTagDirectionView(getContext(), null);
                tagViewsList.add(childTagsView);
                addView(childTagsView);
                int angle = dataAngleList.get(i);
                List<BigCircleTagInfoBean> angleList = dataByAngle.get(angle);
                showDirectionTagView(childTagsView, angleList, angle);
            } else {
                BigCircleTagDirectionView childTagsView = tagViewsList.get(i);
                if (i >= dataAngleList.size()) {    //  如果view大于数据
                    childTagsView.setVisibility(View.GONE);
                } else {
                    int angle = dataAngleList.get(i);
                    List<BigCircleTagInfoBean> beans = dataByAngle.get(angle);
                    if (beans != null && beans.size() > 0) {
                        childTagsView.setVisibility(View.VISIBLE);
                        showDirectionTagView(childTagsView, beans, angle);
                    } else {
                        childTagsView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void checkPriceAndSwitch() {
        if (price != null) {
            if (needSwitchCurrency) {
                price.switchedName = null;
            } else {
                price.switchedName = null;
            }
        }
    }

    /**
     * Sorts the group in place, which reorders the same list stored in dataByAngle. It then hands
     * the child the shared point and the side it is anchored to.
     */
    private void showDirectionTagView(BigCircleTagDirectionView childTagsView, List<BigCircleTagInfoBean> angleList, int angle) {
        Collections.sort(angleList);
        TagViewLayoutParamResult result = getFirstTagParamsForSomeAngle(angle);
        childTagsView.setDataToView(angleList, pointf, angle, result.gravity);
        childTagsView.setLayoutParams(result.layoutParams);
    }

    private void refreshPointPosition() {
    }

    /**
     * Flips every bean, then regroups by angle and redraws so the groups follow the beans' current
     * state. Regrouping also resets pointf from the beans, which hold the position saved at the
     * last release.
     */
    public void flipAllTag() {
        if (tagsData != null) {
            for (BigCircleTagInfoBean b : tagsData) {
                b.flipDirection();
            }
            refreshDataSource(tagsData);
            refreshView();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateRect();
    }

    /**
     * Starts from an empty Rect at the origin and widens it with min/max per group: 24dp from the
     * point for diagonal groups, 8dp for 0, 180 and other angles. It stays null when the width is
     * zero or no child views exist yet.
     */
    private void updateRect() {
        rectForPoint = null;
        if (getWidth() == 0) {
            return;
        }
        if (tagViewsList.size() == 0) {
            return;
        }

        rectForPoint = new Rect();
        int dp24_left = getPointLeftMargin();
        int dp24_right = getPointTopMargin();

        for (int angleKey : dataByAngle.keySet()) {
            switch (unionAngle(angleKey) % 360) {
                case Angle_45:
                    rectForPoint.right = Math.max(rectForPoint.right, dp24_left + dp24);
                    rectForPoint.bottom = Math.max(rectForPoint.bottom, dp24_right + dp24);
                    break;
                case Angle_135:
                    rectForPoint.left = Math.min(rectForPoint.left, dp24_left - dp24);
                    rectForPoint.bottom = Math.max(rectForPoint.bottom, dp24_right + dp24);
                    break;
                case Angle_M_135:
                    rectForPoint.left = Math.min(rectForPoint.left, dp24_left - dp24);
                    rectForPoint.top = Math.min(rectForPoint.top, dp24_right - dp24);
                    break;
                case Angle_M_45:
                    rectForPoint.top = Math.min(rectForPoint.top, dp24_right - dp24);
                    rectForPoint.right = Math.max(rectForPoint.right, dp24_left + dp24);
                    break;
                case Angle_180:
                    rectForPoint.left = Math.min(rectForPoint.left, dp24_left - dp8);
                    rectForPoint.top = Math.min(rectForPoint.top, dp24_right - dp8);
                    rectForPoint.bottom = Math.max(rectForPoint.bottom, dp24_right + dp8);
                    break;
                case Angle_0:
                default:
                    rectForPoint.top = Math.min(rectForPoint.top, dp24_right - dp8);
                    rectForPoint.right = Math.max(rectForPoint.right, dp24_left + dp8);
                    rectForPoint.bottom = Math.max(rectForPoint.bottom, dp24_right + dp8);
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (isDragable) {

        } else {
            if (v.getTag(R.id.imageTag) instanceof BigCircleTagInfoBean) {
                BigCircleTagInfoBean tag = (BigCircleTagInfoBean) v.getTag(R.id.imageTag);
                if (tag.isPrice()) {
                    needSwitchCurrency = !needSwitchCurrency;
                    refreshView();
                }

                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        }
    }


    /**
     * Both size getters report the laid-out size, which is zero before the first layout; this is
     * why the geometry code checks width first.
     */
    public int getViewHeight() {
        return getHeight();
    }

    public int getViewWidth() {
        return getWidth();
    }

    /**
     * Pixel equivalents of 24, 12, 4 and 8 dp, computed once in the constructor.
     */
    int dp24;
    int dp12;
    int dp4;
    int dp8;
}

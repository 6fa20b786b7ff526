/*
 * Computes the geometry of the circular family tree. Nodes sit on rings around a pivot far below
 * the screen center, and a ring's radius grows by deltaR per level. init(root) must run first on a
 * laid-out root, because every other method reads the static sizes it sets, which stay zero until
 * then. Positions are translations measured from the canvas center, as the pivotY - canvasH / 2
 * offset shows. The touch helpers reverse the same polar mapping to turn a touch into a level and
 * an angle. All state is static and shared by every caller.
 */
package com.seltanex.soltefen.views.familytree.circle.helper;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seltanex.soltefen.views.familytree.circle.widget.FamiDividerView;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiLogoView;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiNodeView;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiRelationView;

public class FamiViewHelper {

    private static int canvasW;
    private static int canvasH;
    private static int pivotX; // 轴心 x
    private static int pivotY; // 轴心 y
    private static int baseR; // 基本半径
    private static int deltaR; // 半径变化
    private static int baseD; // 基本大小 == 2R + deltaR
    public static int avatarD; // 头像
    private static int nameW; // 姓名宽度
    private static int nameH; // 姓名高度
    private static int topH; // top 高度

    public static void init(View root) {
        canvasW = root.getWidth();
        canvasH = root.getHeight();
        // Every size derives from the width. For canvasW 1080: deltaR 270, baseR 1350, baseD 2970,
        // avatarD 154, nameW 215, nameH 61, topH 30, pivotX 540. With canvasH 1920, pivotY is 960
        // + 1350 + 162 = 2472, far below the screen.
        deltaR = (int) (canvasW * 0.25);
        baseR = deltaR * 5;
        baseD = baseR * 2 + deltaR;
        avatarD = deltaR * 4 / 7;
        nameW = (int) (avatarD * 1.4);
        nameH = (int) (avatarD * 0.4);
        topH = (int) (avatarD * 0.2);
        pivotX = (int) (canvasW / 2);
        pivotY = (int) (canvasH / 2 + baseR + deltaR * 0.6);
    }

    private static float sin(double degree) {
        return (float) Math.sin(Math.toRadians(degree));
    }

    private static float cos(double degree) {
        return (float) Math.cos(Math.toRadians(degree));
    }

    /**
     * Level 0 gives baseR; with deltaR 270, level 1 gives 1620 and level -1 gives 1080.
     */
    private static float getNodeR(float level) {
        return baseR + level * deltaR;
    }

    public static void initNode(final FamiNodeView nodeView) {
        nodeView.setGravity(Gravity.CENTER);
        nodeView.setOrientation(LinearLayout.VERTICAL);
        nodeView.setClipChildren(false);

        // node内部内容
        ViewGroup.LayoutParams lp1 = nodeView.ivAvatar.getLayoutParams();
        lp1.width = avatarD;
        lp1.height = avatarD;
        nodeView.tvName.setWidth(nameW);
        nodeView.tvName.setHeight(nameH);
        nodeView.spTop.setMinimumHeight(topH);

        nodeView.setAlpha(0);
    }

    public static void set(View v, float level, float degree) {
        float r = getNodeR(level);
        // Degree 0 puts the view straight above the pivot, and positive degrees go right. For
        // level 0, degree 30 at the sizes above: x = 1350·0.5 = 675, y = 1512 − 1350·0.866 ≈ 343.
        v.setTranslationX(r * sin(degree));
        v.setTranslationY((pivotY - canvasH / 2) - r * cos(degree));
        v.setRotation(degree);

        // Beyond ±90 degrees the point lies below the pivot, so the view is hidden.
        if (Math.abs(degree) > 90) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void initDivider(final FamiDividerView v) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(baseD, baseD);
        lp.gravity = Gravity.CENTER;
        v.setLayoutParams(lp);

        v.setTranslationY(pivotY - canvasH / 2);
    }

    public static void setDivider(final FamiDividerView v, float level) {
        // The ring diameter is scaled against baseD, so level 0 gives scale 1 and level 1 gives
        // (3240 + 270) / 2970 ≈ 1.18.
        float r = 2 * getNodeR(level) + deltaR;
        v.setScaleX(r / baseD);
        v.setScaleY(r / baseD);
    }

    public static void initLogo(FamiLogoView v) {
        v.setGravity(Gravity.CENTER);
        v.setOrientation(LinearLayout.VERTICAL);
    }

    public static int getLogoTranslationY(int level) {
        float r = getNodeR(level);
        // deltaR / 2 is integer division. For level 0 at the sizes above, bottom = 2472 − 1350 −
        // 135 = 987, and the result is 493.5 − 960 = −466.5, truncated to −466.
        float bottom = pivotY - r - deltaR / 2;
        return (int) (bottom / 2 - canvasH / 2);
    }

    public static void initRelation(FamiRelationView v) {
        v.setGravity(Gravity.CENTER);
        v.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams lp = v.ivConnect.getLayoutParams();
        lp.width = (int) (avatarD * 0.8);
        lp.height = avatarD;

        v.spBottom.setMinimumHeight(nameH);
        v.spTop.setMinimumHeight(topH);

        v.setAlpha(0f);
    }

    public static void setTip(View v, float level, float degree) {
        // Tips sit half a ring step outside the node ring of the same level.
        float r = getNodeR(level) + deltaR / 2;
        v.setTranslationX(r * sin(degree));
        v.setTranslationY((pivotY - canvasH / 2) - r * cos(degree));
    }

    public static float getDegreeFromTouch(MotionEvent motionEvent) {
        // atan gives results only between -90 and 90. A touch 100px right of and 100px above the
        // pivot gives 45, the same sign as in set.
        double degree = Math.toDegrees(Math.atan((motionEvent.getX() - pivotX) / (pivotY - motionEvent.getY())));
        return (float) degree;
    }

    public static int getLevelFromTouch(MotionEvent motionEvent) {
        double level = 0;

        double distance = Math.sqrt(Math.pow(motionEvent.getX() - pivotX, 2) + Math.pow(pivotY - motionEvent.getY(), 2));
        // The distance from the pivot is turned back into a ring index; 1500px gives (1500 − 1350)
        // / 270 ≈ 0.56, which rounds to level 1.
        level += (distance - baseR) / deltaR;

        return (int) Math.round(level);
    }

    public static float getVisualDegree(int level) {
        // The half-width of the canvas minus half an avatar, taken as arc length on the ring,
        // gives the visible half-angle: level 0 gives 463 / 1350 ≈ 0.343 rad ≈ 19.6°.
        double degree = (canvasW - avatarD) * 0.5 / getNodeR(level);
        return (float) Math.toDegrees(degree);
    }

    private static float getDeltaDegree(int level) {
        // Neighbours on a ring are 1.5 avatar diameters of arc apart: 231 / 1350 rad ≈ 9.8° at
        // level 0.
        double degree = avatarD * 1.5 / getNodeR(level);
        return (float) Math.toDegrees(degree);
    }

    public static float getDegree(int level, int length, int index) {
        float deltaDegree = getDeltaDegree(level);
        // Indices are centered on 0 degrees: length 4 gives steps −1.5, −0.5, 0.5, 1.5 and length
        // 3 gives −1, 0, 1, each times deltaDegree.
        if (length % 2 == 0) {
            return (index - length / 2 + 0.5f) * deltaDegree;
        } else {
            return (index - length / 2) * deltaDegree;
        }
    }

}

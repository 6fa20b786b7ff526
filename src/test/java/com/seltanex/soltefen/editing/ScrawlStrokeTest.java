package com.seltanex.soltefen.editing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.seltanex.soltefen.views.ImageEdit.scrawl.DrawMosaicView;
import com.seltanex.soltefen.views.ImageEdit.scrawl.ScrawlView;
import com.seltanex.soltefen.views.ImageEdit.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * The photo editor's drawing layers as a finger draws on them: the mosaic brush (DrawMosaicView)
 * and the pen (ScrawlView), whose finished line becomes a sticker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrawlStrokeTest {

    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** A gesture that starts beside the picture and moves onto it leaves the stroke before as it was. */
    @Test
    public void mosaicGestureStartedBesideThePictureDrawsNoStrayLine() {
        Context ctx = RuntimeEnvironment.getApplication();
        DrawMosaicView v = new DrawMosaicView(ctx);
        v.setMosaicResource(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        v.layout(0, 0, 200, 100);   // the picture is shown at x 50..150
        v.setFront(true);

        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 10));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 70, 10));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 70, 10));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 90));   // beside the picture
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, 90));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 140, 90));

        assertEquals(1, v.getTouchPaths().size());
        RectF bounds = new RectF();
        v.getTouchPaths().get(0).drawPath.computeBounds(bounds, true);
        assertEquals("the first stroke was drawn on to the second gesture", 10f, bounds.bottom, 0.5f);
    }

    /** A line drawn straight down (2 px sideways over 100 px) is handed to the sticker layer. */
    @Test
    public void penLineDrawnStraightDownBecomesASticker() {
        Context ctx = RuntimeEnvironment.getApplication();
        ScrawlView pen = new ScrawlView(ctx);
        StickerView stickers = new StickerView(ctx);
        pen.init(0, 0);
        pen.setStickerView(stickers);
        pen.setPenShape(ScrawlView.SHAPE_LINE);

        pen.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        pen.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 101, 150));
        pen.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 102, 200));
        pen.onTouchEvent(touch(MotionEvent.ACTION_UP, 102, 200));
        pen.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));

        assertEquals("the line was not handed to the sticker layer", 1, stickers.getBank().size());
    }
}

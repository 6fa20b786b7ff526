/*
 * Draws editable text into a speech-bubble sticker bitmap. init stores the material bean and
 * typeface, runs the sticker setup, parses the bean's JSON info into a BubbleCoord and picks the
 * first text. setText only marks the item dirty. The next draw renders the text with a
 * StaticLayout into a temporary bitmap the size of the inset rectangle, shrinking the font until
 * it fits. It then copies those pixels straight into the sticker bitmap before the parent draws
 * it. currentRect, set during that render, is the area touchTextCheck tests.
 */
package com.seltanex.soltefen.views.ImageEdit.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.views.ImageEdit.ImageEditChooser;
import com.seltanex.soltefen.views.ImageEdit.bean.BubbleCoord;
import com.seltanex.soltefen.views.ImageEdit.sticker.StickerItem;
import com.seltanex.soltefen.views.ImageEdit.utils.L;
import com.seltanex.soltefen.views.ImageEdit.utils.MatrixUtils;

import java.nio.ByteBuffer;

/**
 * 对话气泡
 */
public class BubbleItem extends StickerItem {
    private final static String prefix="bubble/";
    private Context context;
    private TextPaint textPaint;
    private BubbleCoord bubbleCoord;
    /**
     * Set by setText and cleared after draw renders, so the text is burned into the bitmap once
     * per change.
     */
    private boolean hasChanged=false;
    private String text;
    private float textSize;
    /**
     * Working size that resetTextSize shrinks, so each render restarts from the unchanged
     * textSize.
     */
    private float tempSize;//避免textSize变化
    private Typeface tf = Typeface.DEFAULT;
    private Rect currentRect;
    private FodderBean bean;

    public BubbleItem(Context context) {
        super(context);
        this.context=context;
    }


    public void init(Bitmap bitmap, View canvasFrame, FodderBean bean, int identity, int paddingRight, Typeface tf){
        this.bean=bean;
        this.tf=tf;
        init(bitmap,bean,canvasFrame,identity,paddingRight);
        initEnvironment();
    }

    private void initEnvironment() {
        isTextItem=true;
        initTextPaint();
        readProperties(bean);
        // Without parsed label data the raw content is used, and setText substitutes the default
        // bubble string when it is empty.
        if (textPaint == null || bubbleCoord == null
                || bubbleCoord.getLabel() == null) {
            textSize = 150;
            textPaint.setTextSize(150);
            textPaint.setColor(Color.WHITE);
            setText(bean.content);
        } else {
            textSize = 150;
            // With label data, copy items keep their own content and other types use the label's
            // localized default text, each falling back to the default bubble string.
            if("copy".equals(bean.type))//copy 类型使用的直接是其content内容
                setText(TextUtils.isEmpty(bean.content)? context.getResources().getString(R.string.text_bubble_default):bean.content);
            else
            setText(loadText(bubbleCoord.getLabel().getDefaultText()));
            bubbleCoord.getLabel().getTextcolor();

            textPaint.setTextSize(textSize);
            textPaint.setColor(Color.WHITE);
        }
    }

    private void initTextPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setDither(true);
    }

    private void readProperties(FodderBean tge) {
        String info=tge.info;
        if(!TextUtils.isEmpty(info)){
            // When info is empty, bubbleCoord stays null and calculateRect uses the whole bitmap
            // as the text area.
            Gson gson = new GsonBuilder().serializeNulls().create();
            bubbleCoord = gson.fromJson(info, BubbleCoord.class);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if(hasChanged){
            drawText();
            hasChanged = false;
        }
        super.draw(canvas);
    }

    public void drawText() {
        if(TextUtils.isEmpty(text))
            return ;
        // Skipping an empty rectangle also keeps Bitmap.createBitmap from being called with a zero
        // dimension, which it rejects.
        currentRect = calculateRect();
        if(currentRect==null||currentRect.width()<=0||currentRect.height()<=0)
            return;
        tempSize = textSize;
        if(null != tf)
            textPaint.setTypeface(tf);
        textPaint.setTextSize(textSize);
        // Shrinks textPaint's size in place, so the layout below is built with the fitted size.
        resetTextSize(currentRect, text);
        StaticLayout tempLayout = new StaticLayout(text, textPaint,
                currentRect.width(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        Bitmap tempBitmap = Bitmap.createBitmap(currentRect.width(),currentRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        // Fills the text background with the bubble's own pixel just inside the top centre of the
        // rectangle, so the copied block takes the bubble's colour there instead of transparency.
        canvas.drawColor(bitmap.getPixel(currentRect.centerX(), currentRect.top+1));
        tempLayout.draw(canvas);
        try {
            freshBitmap(currentRect,tempBitmap);
        }catch (Exception e){
            L.e("Exception occur while print text on bitmap");
            e.printStackTrace();
        }
        ImageEditChooser.recycle(tempBitmap);
    }

    private void resetTextSize(Rect currentRect, String text) {
        // temp counts the explicit line breaks.
        int temp=text.split("\n").length - 1;
        int fontHeight=getFontHeight(textPaint);
        int fontWidth=Math.max(1, (int) Math.ceil(textPaint.measureText(text) / text.length()));
        // Capacity estimate: glyphs per line times rows, checked against the characters plus one
        // line of cells per newline. E.g. a 400x200 rect with 50 px glyphs and a 60 px line holds
        // 8*3 = 24 cells, so 30 characters cut the size by 5 and retry. Shrinking stops once
        // tempSize is 5 or less.
        int lineCount=currentRect.width()/fontWidth;
        int rowCount=currentRect.height()/fontHeight;
        if (tempSize > 5 && rowCount * lineCount <= lineCount * temp + text.length()) {
            tempSize-=5;
            textPaint.setTextSize(tempSize);
            resetTextSize(currentRect, text);
        }
    }

    private void freshBitmap( Rect rect,Bitmap refBitmap) {
        byte[] textPixles;
        ByteBuffer textBuffer;
        textBuffer = ByteBuffer.allocate(refBitmap.getByteCount());
        refBitmap.copyPixelsToBuffer(textBuffer);
        textPixles = textBuffer.array();

        byte[] bitmapPixles;
        ByteBuffer bitmapBuffer;
        bitmapBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(bitmapBuffer);
        bitmapPixles = bitmapBuffer.array();
        int leftBottomIndex;
        int rightTopIndex=bitmap.getWidth();
        int textPixlesOffset;
        int rowCount;
        // Bytes per text row, assuming 4 bytes per pixel in both bitmaps. Byte i goes to row
        // rect.top + i/rowCount, at byte rect.left*4 + i%rowCount within that row, with a sticker
        // row stride of width*4.
        rowCount=rect.width()*4;
        for (int i = 0; i < textPixles.length; i++) {
            leftBottomIndex= 4*rightTopIndex*(rect.top + i / rowCount)+4*rect.left;
            textPixlesOffset= i % rowCount;
            bitmapPixles[leftBottomIndex + textPixlesOffset] = textPixles[i];
        }
        // Writing the whole array back updates the sticker bitmap in one call, which needs a
        // mutable bitmap.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bitmapPixles));
    }

    private  Rect calculateRect(){//算出用来填充文字图的矩形框
        Rect rect;
        // Insets are fractions of the bitmap size; e.g. width 500 with left 0.1 and right 0.2
        // gives left 50 and right 500-100 = 400.
        if(bubbleCoord==null|| bubbleCoord.getLabel()==null|| bubbleCoord.getLabel().getInset()==null) {
            rect=new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }else{
            int bitmapWidth=bitmap.getWidth();
            int bitmapHeight=bitmap.getHeight();
            int left=(int) (bitmapWidth * bubbleCoord.getLabel().getInset().getLeft());
            int right=(int) (bitmapWidth-bitmapWidth * bubbleCoord.getLabel().getInset().getRight());
            int top=(int)(bitmapHeight*bubbleCoord.getLabel().getInset().getTop());
            int bottom=(int)(bitmapHeight-bitmapHeight * bubbleCoord.getLabel().getInset().getBottom());
            rect = new Rect(left,top,right, bottom);
        }
        return rect;
    }
    private  int getFontHeight(Paint paint){
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height is the distance from the top to the bottom of the font metrics, rounded up,
        // plus 2 px.
        return (int) Math.ceil( fm.bottom-fm.top)+2;
    }

    /**
     * Sums each glyph's width rounded up, and returns 0 for null or empty text.
     */
    private int getFontWidth(Paint paint,String str){
        int width=0;
        if(str != null && str.length() > 0){
            float[] widths = new float[str.length()];
            paint.getTextWidths(str, widths);
            for (int i=0; i < str.length(); i++){
                width += (int) Math.ceil(widths[i]);
            }
            return width;

        }

        return width;
    }

    /**
     * Picks the en, cn or tw string from the region and language checks in order, and keeps the
     * default bubble string when the bean or the chosen field is empty.
     */
    private String loadText(BubbleCoord.LabelBean.DefaultTextBean bean) {
        String str= SolteFenApplication.getInstance().getResources().getString(R.string.text_bubble_default);
        if(bean!=null) {
            if (Global.isEnglish() || Global.isUS()) {
                if (!TextUtils.isEmpty(bean.getEn())) str = bean.getEn();
            } else if (Global.isMainland()) {
                if (!TextUtils.isEmpty(bean.getCn())) str = bean.getCn();
            } else if (Global.isTaiwan() || Global.isChinese()) {
                if (!TextUtils.isEmpty(bean.getTw())) str = bean.getTw();
            } else if (!TextUtils.isEmpty(bean.getEn())) str = bean.getEn();
        }
        return str;
    }

    public boolean touchTextCheck(float x, float y) {
        // currentRect stays null until the text is first drawn, and the point is tested through
        // the sticker's matrix.
        return MatrixUtils.pointRectangleCheck(currentRect,this.matrix,x,y);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Empty text becomes the default bubble string, so text is never empty after this call.
        this.text = TextUtils.isEmpty(text)?SolteFenApplication.getInstance().getResources().getString(R.string.text_bubble_default):text;
        hasChanged = true;
    }

    public Typeface getTf() {
        return tf;
    }

    public void setTf(Typeface tf) {
        this.tf = tf;
    }
}

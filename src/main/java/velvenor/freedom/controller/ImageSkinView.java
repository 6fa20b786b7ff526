/*
 * Builds a masked copy of a picture and shows it. setValue loads the mask and picture drawables
 * when needed, places the mask at an offset that moves diagonally across the picture in step with
 * value, and blends the mask's pixels into a copy of the picture's pixels. Opaque black mask
 * pixels clear the picture pixel, fully transparent ones leave it untouched, and any other pixel
 * replaces the picture pixel's alpha with the inverted mask alpha. The result is written into
 * resultBitmap, which is reused across calls.
 */
package velvenor.freedom.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageHelper;

import me.garvanor.foundation.helper.LogHelper;

public class ImageSkinView extends ImageView {

    private Bitmap resultBitmap;

    /**
     * resIds is indexed by FRAME and MASK; the FRAME entry WITHOUT (-1) means no frame, and only
     * the MASK entry is read here.
     */
    private final int WITHOUT = -1;
    private static final int FRAME = 0;
    private static final int MASK  = 1;
    private int[] resIds = new int[]{WITHOUT,R.drawable.baby_info_head_bg};//框框 和 遮罩的资源ID

    private Bitmap maskBitmap;//遮罩layer的Bitmap
    private int maskWidth;//Bitmap Mask的宽高
    private int maskHeight;

    private Bitmap picBitmap;//要显示的图片的Bitmap
    private int picWidth;//Bitmap picture的宽高
    private int picHeight;

    public ImageSkinView(Context context) {
        super(context);
    }

    public ImageSkinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initBitmap(){
        // Because && binds tighter than ||, the resource check applies only when the mask was
        // recycled; a mask that was never loaded is always read.
        if (maskBitmap == null || maskBitmap.isRecycled() && resIds[MASK] != -1) {
            maskBitmap = ImageHelper.readBitmap(resIds[MASK]);//遮罩
            maskWidth = maskBitmap.getWidth();
            maskHeight = maskBitmap.getHeight();//宽高 = 初始图片的宽高
        }

        if(maskBitmap != null){
            if(picBitmap == null || picBitmap.isRecycled()){
                picBitmap = ImageHelper.readBitmap(R.drawable.baby_page_no_buddy_pic);//要被动态裁切的 全尺寸 图片
                picWidth = picBitmap.getWidth();
                picHeight = picBitmap.getHeight();
            }

            // These two pixel reads feed only the debug log.
            int edgeColor = maskBitmap.getPixel(1, 1);//边缘点的色值
            int centerColor = maskBitmap.getPixel(maskWidth / 2, maskHeight / 2);
            LogHelper.d(TAG, "edgeColor = " + Integer.toHexString(edgeColor) + ", centerColor = " + Integer.toHexString(centerColor));

            if (resultBitmap == null){
                // Created once at the picture's size as ARGB_8888 and reused by every later
                // compose.
                resultBitmap = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
            }
        }

    }

    private final String TAG = getClass().getName();

    private void compose(){}

    /**
     * 贴图层叠 实际上是 像素和像素的重叠对比+混合
     * mask[]上的"黑色"的区域 cancel掉pic[]上的色值
     * mask[]上的"中间色"的区域 以反相的alpha值 叠加到pic[]上
     * mask[]上的"无色"的区域 不做任何处理 让原pic[]的色值直接出现
     *
     * @param value 遮罩在pic上的位置比例 (0到1)
     */
    private void composeBitmap(float value){
        initBitmap();
        long start = System.currentTimeMillis();
        LogHelper.e(TAG, "value = " + value);
        // Out-of-range values return before any pixels change, which leaves the previous result in
        // place; initBitmap has already run by then.
        if(value < 0 || value > 1){
            return;
        }

        // For example, with a 200x200 picture, a 100x100 mask and value 0.5, the mask starts at
        // (50, 50); value 0 aligns it with the top-left corner and value 1 with the bottom-right
        // corner.
        int startPositionX = (int) ((picWidth - maskWidth) * value);
        int startPositionY = (int) ((picHeight - maskHeight) * value);

        int[] picPixels = new int[picWidth * picHeight];//尺寸(宽*高)
        int[] maskPixels = new int[maskWidth * maskHeight];//尺寸(宽*高)

        picBitmap.getPixels(picPixels, 0, picWidth, 0, 0, picWidth, picHeight);//取出像素们
        maskBitmap.getPixels(maskPixels, 0, maskWidth, 0, 0, maskWidth, maskHeight);

        int currentPicPosition;//由于pic和mask的尺寸不一致，会产生取值冲突
        int currentMaskPosition;//但是mask的遍历是不会有问题的，所以要建立 两个变量

        for (int i = 0; i < maskWidth; i++) {//X坐标
            for (int j = 0; j < maskHeight; j++) {//Y坐标

                // Row-major index into the picture: row (j + startPositionY) times picWidth, plus
                // column (i + startPositionX).
                currentPicPosition = (j + startPositionY) * picWidth + i + startPositionX;
                currentMaskPosition = j * maskWidth + i;

                if (maskPixels[currentMaskPosition] == 0xFF000000) {//mask上的纯黑色
                    picPixels[currentPicPosition] = 0x00000000;//cancel pic 匹配的纯黑色形状
                } else if (maskPixels[currentMaskPosition] == 0x00000000) {//mask上的透明区域
                    continue;//保留pic原色值
                } else {
                    // For example, mask 0x80xxxxxx keeps 0x80000000, and 0xFF000000 minus that
                    // wraps to 0x7F000000, so the picture pixel keeps its RGB with alpha 0x7F.
                    maskPixels[currentMaskPosition] = maskPixels[currentMaskPosition] & 0xFF000000;
                    //只保留alpha值，RGB置零

                    maskPixels[currentMaskPosition] = 0xFF000000 - maskPixels[currentMaskPosition];
                    //得到反相的alpha值

                    picPixels[currentPicPosition] = picPixels[currentPicPosition] & 0x00FFFFFF;
                    picPixels[currentPicPosition] = picPixels[currentPicPosition] | maskPixels[currentMaskPosition];
                }
            }
        }

        // The whole picture array is written back, so pixels outside the mask area keep the
        // picture's original colours.
        resultBitmap.setPixels(picPixels, 0, picWidth, 0, 0, picWidth, picHeight);
        LogHelper.e(TAG, "bitmap time = " + (System.currentTimeMillis() - start));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Each call rebuilds the full pixel arrays on the calling thread before showing resultBitmap.
     */
    public void setValue(float value){
        composeBitmap(value);
        setImageBitmap(resultBitmap);
    }
}

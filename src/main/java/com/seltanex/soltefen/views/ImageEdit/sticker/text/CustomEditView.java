/*
 * Edits the text of a speech-bubble sticker, which is a bubble image with an EditText placed over
 * the text area given in the bubble's metadata. setFodderBean parses the bean's JSON info into a
 * BubbleCoord and starts an image load. When the bitmap arrives, the text field is fitted to the
 * bubble's inset rectangle, and the stored text, colour and alpha are applied again. Calls made
 * before the load only record those values. After that, every text edit steps the font size up or
 * down by 5 until the text roughly fills the rectangle.
 */
package com.seltanex.soltefen.views.ImageEdit.sticker.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.GsonBuilder;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.views.ImageEdit.bean.BubbleCoord;
import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.EnvironmentUtils;

public class CustomEditView extends RelativeLayout {

    private ImageView ivBubble;
    private EditText et;
    private BubbleCoord bubbleCoord;
    private Bitmap bmp;
    private Rect etRect;
    private TextPaint textPaint;
    private int viewWidth, viewHeight;
    private int defaultColor = Color.WHITE;
    private float textSize;
    private float defaultSize = 100;
    private float tempSize;
    private String initStr;
    /**
     * Direction guards for one resize pass: after growing, one shrink step ends the recursion, and
     * once shrinking has started, growing is blocked.
     */
    private boolean zoomToMax = false;
    private boolean zoomToMin = false;
    private int color = 0;
    private float alpha = -1;
    private FodderBean bean;

    private Context context;

    public CustomEditView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_bubble_edit, this);
        this.context = context;
    }

    public CustomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bubble_edit, this);
        this.context = context;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        et = (EditText) findViewById(R.id.et_bubble_edit);
        et.addTextChangedListener(watcher);

        ivBubble = (ImageView) findViewById(R.id.iv_bubble_edit_bg);
    }

    public void setFodderBean(FodderBean bean) {
        this.bean = bean;
        this.bmp = null;
        this.bubbleCoord = null;
        initTextEnvironment();
    }

    private void initTextEnvironment() {
        String coordStr = bean.info;
        if (!TextUtils.isEmpty(coordStr)) {
            bubbleCoord = new GsonBuilder().serializeNulls().create().fromJson(coordStr, BubbleCoord.class);
        }

        // Only the first bean initialises the paint, so the text size reached for an earlier
        // bubble carries over to later ones. textPaint is the EditText's own paint, so changing
        // its size changes the field.
        if (textPaint == null) {
            textSize = tempSize = defaultSize;
            textPaint = et.getPaint();
            textPaint.setColor(defaultColor);
            textPaint.setTextSize(textSize);
        }

        initView();
    }

    private void initView() {
        if (bean == null) {
            return;
        }
        ivBubble.setVisibility(VISIBLE);
        freshImage(EnvironmentUtils.getFodderRootPath(getContext()) + bean.localpath, bean.image_url);
    }

    public void freshImage(String localPath, String recommendUrl) {
        DrawableUtils.getBitmap(localPath, recommendUrl, new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String path, Bitmap bitmap) {
                // Text, colour and alpha are applied again only after relayout, so they act on the
                // moved field and on the newly set drawable, which has no colour filter yet.
                bmp = bitmap;
                ivBubble.setImageBitmap(bitmap);
                relayout();
                freshText(initStr);
                freshColor(color);
                freshAlpha(alpha);
            }

            @Override
            public void OnImageLoaderFail(String path, int failType) {

            }
        });

    }

    public String getText() {
        return et != null ? et.getText().toString() : "";
    }

    public void setText(String str) {
        this.initStr = str;
    }

    public void freshText(String text) {
        // Empty text falls back to the bubble's localised default label, or to the app's default
        // bubble string if the bubble has no label.
        if (TextUtils.isEmpty(text)) {
            if (bubbleCoord != null && bubbleCoord.getLabel() != null) {
                text = loadText(bubbleCoord.getLabel().getDefaultText());
            }else{
                text = SolteFenApplication.getInstance().getResources().getString(R.string.text_bubble_default);
            }
        }

        if (et != null) {
            // The app's default string is shown as a hint over an empty field. Setting it as text
            // first sends it through the watcher, which sizes the font for it and stores it in
            // initStr, before the field is cleared.
            if(SolteFenApplication.getInstance().getResources().getString(R.string.text_bubble_default).equals(text)){
                et.setText(text);
                et.setHint(text);
                et.setText("");
            }else{
                et.setText(text);
                initStr = text;
            }
            et.setSelection(et.getText().length());
        }
    }

    public void freshColor(int color) {
        this.color = color;
        if (color == 0) {
            color = Color.WHITE;
        }
        Drawable drawable = ivBubble.getDrawable();
        if (drawable != null) {
            // SRC_IN replaces the colour of every opaque pixel of the bubble while keeping the
            // alpha of its shape, so the bubble gets the same colour as the text.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            ivBubble.setImageDrawable(drawable);
        }
        et.setTextColor(color);
    }

    public void freshFont(Typeface typeface) {
        if (typeface != null) {
            et.setTypeface(typeface);
        } else {
            et.setTypeface(Typeface.DEFAULT);
        }
    }

    public void freshAlpha(float alpha) {
        this.alpha = alpha;
        // A zero or negative alpha is stored but not applied, so the default of -1 leaves the
        // view's alpha as it is.
        if (alpha > 0) {
            setAlpha(alpha);
        }
    }

    private void relayout() {
        etRect = calculateRect();
        float[] value = new float[9];
        ivBubble.getImageMatrix().getValues(value);
        LayoutParams params = new LayoutParams(etRect.right - etRect.left, etRect.bottom - etRect.top);
        // -1 is RelativeLayout.TRUE, which pins the field to the top-left so the margins below act
        // as absolute offsets.
        params.addRule(ALIGN_PARENT_TOP, -1);
        params.addRule(ALIGN_PARENT_LEFT, -1);
        // The inset rectangle is measured from the bitmap's corner; adding the image matrix
        // translation moves it to where the bitmap is actually drawn inside the ImageView.
        params.leftMargin = (int) (etRect.left + value[Matrix.MTRANS_X]);
        params.topMargin = (int) (etRect.top + value[Matrix.MTRANS_Y]);
        et.setLayoutParams(params);
    }

    private Rect calculateRect() {
        if (bmp != null && bubbleCoord != null && bubbleCoord.getLabel() != null && bubbleCoord.getLabel().getInset() != null) {
            float[] value = new float[9];
            ivBubble.getImageMatrix().getValues(value);

            // Insets are fractions of the displayed bitmap. A 200px-wide bitmap at scale 1.5 is
            // 300px wide; a left inset of 0.1 gives left 30, and a right inset of 0.2 gives right
            // 300 - 60 = 240. Without a bitmap or inset data, the whole view size is used.
            float scaledWidth = value[Matrix.MSCALE_X] * bmp.getWidth();
            float scaledHeight = value[Matrix.MSCALE_Y] * bmp.getHeight();

            int left = (int) (scaledWidth * bubbleCoord.getLabel().getInset().getLeft());
            int right = (int) (scaledWidth - scaledWidth * bubbleCoord.getLabel().getInset().getRight());
            int top = (int) (scaledHeight * bubbleCoord.getLabel().getInset().getTop());
            int bottom = (int) (scaledHeight - scaledHeight * bubbleCoord.getLabel().getInset().getBottom());

            return new Rect(left, top, right, bottom);
        }
        return new Rect(0, 0, viewWidth, viewHeight);
    }

    private void resetTextSize(String str) {
        if (etRect == null || textPaint == null || etRect.width() <= 0 || etRect.height() <= 0) {
            return;
        }

        // Capacity is estimated from one line's height and the average character width. A 600x300
        // rectangle with 50px characters and 100px lines holds 12 characters per line over 3 rows,
        // 36 in all.
        float singleTextHeight = getFontHeight(textPaint);

        float singleTextWidth = (int) Math.ceil(textPaint.measureText(str) / str.length());

        int line = etRect.width() / (int) singleTextWidth;      //一行显示字数
        int row = etRect.height() / (int) singleTextHeight;      //行数

        // Each newline is counted as a full line. With 36 slots at 12 per line, "hello" needs 5
        // and leaves 31, which is more than one line, so the size grows by 5 and the check runs
        // again. When the need is larger than the capacity, the size shrinks by 5, but never below
        // 5.
        if (!zoomToMin && (line * row) - (str.length() + line * (str.split("\n").length - 1)) > line) {
            zoomToMax = true;
            textPaint.setTextSize(tempSize += 5);
            et.setTextSize(tempSize);
            resetTextSize(str);
        } else {
            if (tempSize > 5 && (str.length() + (str.split("\n").length - 1) * line) > line * row) {
                zoomToMin = true;
                textPaint.setTextSize(tempSize -= 5);
                et.setTextSize(tempSize);
                // After growing, one shrink step ends the pass, so the size settles just below the
                // point of overflow instead of going back and forth.
                if (!zoomToMax) {
                    resetTextSize(str);
                }
            }
        }
    }

    private int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top) + 2;

    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            // Empty text is skipped, which also stops resetTextSize from dividing by a zero
            // length.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            zoomToMax = false;
            zoomToMin = false;
            resetTextSize(str);
            initStr = str;
        }
    };

    /**
     * Picks the bubble's label for the device's region. English or US use en, mainland uses cn,
     * Taiwan or Chinese use tw, and any other region uses en. A missing or empty label falls back
     * to the app's default string.
     */
    private String loadText(BubbleCoord.LabelBean.DefaultTextBean label) {
        String text = context.getResources().getString(R.string.text_bubble_default);
        if (label != null) {
            if (Global.isEnglish() || Global.isUS()) {
                if (!TextUtils.isEmpty(label.getEn())) {
                    text = label.getEn();
                }
            } else if (Global.isMainland()) {
                if (!TextUtils.isEmpty(label.getCn())) {
                    text = label.getCn();
                }
            } else if (Global.isTaiwan() || Global.isChinese()) {
                if (!TextUtils.isEmpty(label.getTw())) {
                    text = label.getTw();
                }
            } else {
                if (!TextUtils.isEmpty(label.getEn())) {
                    text = label.getEn();
                }
            }
        }
        return text;
    }

    public FodderBean getBean() {
        return bean;
    }

    public Bitmap getBitmap() {
        // The colour filter set by freshColor lives on the drawable, so the pixels of this bitmap
        // are not tinted.
        return ((BitmapDrawable) ivBubble.getDrawable()).getBitmap();
    }

}

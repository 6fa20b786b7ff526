/*
 * A toggleable item that inflates a label, a check image and background images into itself.
 * Clicking flips its selected state and tells a listener the new state. The XML constructor reads
 * text, background resource and text colour from attributes. The code constructor takes name and
 * colour as arguments, can add a text shadow and a cover image, and shows both background images.
 * Both paths share initView.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;

public class SearchViewTypeItem extends RelativeLayout
{
    private TextView tvType;
    private ImageView imgChecked;
    private ImageView imgBackground, imgBackgroundCorner;
    private OnSelectedChangeListener mOnSelectedChangeListener;
    /**
     * initView reads this, so the code constructor assigns it before calling initView; the XML
     * constructor leaves it false.
     */
    private boolean needShadow = false;

    public SearchViewTypeItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchViewTypeItem);

        String tmpStr = a.getString(R.styleable.SearchViewTypeItem_tvType);
        int backgroundRes = a.getResourceId(R.styleable.SearchViewTypeItem_backgroundRes,R.drawable.transparent);
        int textColor = a.getColor(R.styleable.SearchViewTypeItem_textColor, 0xFFFFFFFF);
        a.recycle();

        initView(context, tmpStr, textColor);
        // The background attribute goes on the label, not on the whole item, and is applied after
        // inflation because tvType exists only then.
        this.tvType.setBackgroundResource(backgroundRes);
    }

    public SearchViewTypeItem(Context context, String name, int textColor, boolean shadow)
    {
        super(context, null);

        needShadow = shadow;
        initView(context, name, textColor);
        this.imgBackground.setVisibility(View.VISIBLE);
        this.imgBackgroundCorner.setVisibility(View.VISIBLE);
    }

    public ImageView getImgBackground() {
        return imgBackground;
    }

    public void setTextSize(float textsize){
        tvType.setTextSize(textsize);
    }

    private void initView(Context context, String name, int textColor)
    {
        // attachToRoot is true, so the layout's views become children of this item and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.search_content_type_item, this,true);

        this.imgChecked = (ImageView)this.findViewById(R.id.imgChecked);
        this.tvType = (TextView)this.findViewById(R.id.tvType);
        this.imgBackground = (ImageView)this.findViewById(R.id.imgBackground);
        this.imgBackgroundCorner = (ImageView)this.findViewById(R.id.imgBackgroundCorner);

        if(needShadow) {
            this.tvType.setShadowLayer(1F, 0F, 1F, ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
            this.findViewById(R.id.imgBackgroundCover).setVisibility(View.VISIBLE);
        }

        // A null or empty name leaves whatever text the layout defines. A name whose visible
        // length is over 8 is shrunk to text size 16, which setTextSize(float) treats as sp.
        if( !TextUtils.isEmpty(name) )
        {
            this.tvType.setText(name);
            if(StringHelper.visibleLengthOf(name)>8){
                setTextSize(16);
            }
        }
        this.tvType.setTextColor(textColor);

        this.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                SearchViewTypeItem.this.requestFocus();

                // ViewGroup.setSelected also passes the state to child views, so selector
                // drawables in the inflated layout update with it.
                setSelected(!isSelected());
                if( mOnSelectedChangeListener != null )
                {
                    mOnSelectedChangeListener.onSelectedChange(SearchViewTypeItem.this, isSelected());
                }
            }
        });
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener)
    {
        this.mOnSelectedChangeListener = onSelectedChangeListener;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setCheckVisible(int visible){
        this.imgChecked.setVisibility(visible);
    }

    public interface OnSelectedChangeListener
    {
        public void onSelectedChange(View v, boolean isSelected);
    }
}

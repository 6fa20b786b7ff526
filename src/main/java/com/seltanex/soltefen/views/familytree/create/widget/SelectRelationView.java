/*
 * Custom layout that offers two relation choices, each with an icon and a label, plus an add
 * button, all configured from XML attributes. initView inflates the layout, binds the child views,
 * reads the attributes and fills the views. Tapping either choice reports that choice's key to the
 * listener. The add button fades itself out when both keys are set; otherwise it reports the first
 * key.
 */
package com.seltanex.soltefen.views.familytree.create.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;

public class SelectRelationView extends RelativeLayout {

    @BindView(R.id.tv_add)
    TextView addTv;
    @BindView(R.id.iv_relationship_1)
    ImageView relation1IV;
    @BindView(R.id.iv_relationship_2)
    ImageView relation2IV;
    @BindView(R.id.tv_relationship_1)
    TextView relation1TV;
    @BindView(R.id.tv_relationship_2)
    TextView relation2TV;

    /**
     * True only when both relation keys are non-empty; when true, tapping the add button hides it
     * instead of reporting relationKey1.
     */
    boolean needCheck;
    private String relationKey1;
    private String relationKey1Des;
    private Drawable relationKey1Icon;
    private String relationKey2;
    private String relationKey2Des;
    private Drawable relationKey2Icon;
    private String text;
    private Drawable icon;
    private float drawPadding;
    private int orientation;

    public SelectRelationView(Context context) {
        super(context, null);
        initView(null);
    }

    public SelectRelationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Inflating into this view with attach set to true must come before ButterKnife.bind,
        // because the bound ids exist only in the inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_relation, this, true);
        ButterKnife.bind(this);

        // Attributes are read by index into the SelectRelationView styleable array, so each index
        // here must match the attribute order declared there.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SelectRelationView);
        //读取相对应属性并赋值
        relationKey1        = typedArray.getString(3);
        relationKey1Des      = typedArray.getString(4);
        relationKey1Icon    = typedArray.getDrawable(5);
        relationKey2        = typedArray.getString(6);
        relationKey2Des      = typedArray.getString(7);
        relationKey2Icon    = typedArray.getDrawable(8);
        text                = typedArray.getString(9);
        icon                = typedArray.getDrawable(1);
        drawPadding         = typedArray.getDimension(2, 0);
        orientation         = typedArray.getInteger(0, 0);
        //注意回收！
        typedArray.recycle();

        needCheck = !TextUtils.isEmpty(relationKey1) && !TextUtils.isEmpty(relationKey2);
        if (relationKey1Icon != null) {
            relation1IV.setImageDrawable(relationKey1Icon);
        }
        if (relationKey2Icon != null) {
            relation2IV.setImageDrawable(relationKey2Icon);
        }

        // Without an icon, the add text keeps its layout values, so the text and padding
        // attributes are ignored unless an icon is also given.
        if(icon != null) {
            addTv.setText(text);
            addTv.setCompoundDrawablePadding((int) drawPadding);
            // Orientation 0 puts the icon in the left slot; any other value puts it in the right
            // slot. For example, orientation 1 passes (null, null, icon, null).
            addTv.setCompoundDrawablesWithIntrinsicBounds(orientation==0 ? icon : null, null, orientation==0 ? null : icon, null);
        }

        relation1TV.setText(relationKey1Des);
        relation2TV.setText(relationKey2Des);
    }

    @OnClick({R.id.layout_1, R.id.layout_2, R.id.tv_add})
    public void onClick(View view) {
        // Each case maps the tapped view to a key. A null listener means a choice tap does nothing
        // beyond the visibility reset below.
        switch (view.getId()) {
            case R.id.layout_1:
                if (listener != null) {
                    listener.onSelected(relationKey1);
                }
                break;
            case R.id.layout_2:
                if (listener != null) {
                    listener.onSelected(relationKey2);
                }
                break;
            case R.id.tv_add:
                // When both keys exist, the add button fades over 250 ms, then its alpha is reset
                // to 1 and it becomes GONE, so it appears opaque if shown again. The early return
                // skips the reset below.
                if (needCheck) {
                    addTv.animate().alpha(0).setDuration(250).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            addTv.setAlpha(1);
                            addTv.setVisibility(View.GONE);
                        }
                    }).start();
                    return;
                }

                if (listener != null) {
                    listener.onSelected(relationKey1);
                }
                break;
        }

        // Reached after either choice or after an unchecked add tap, so picking a relation makes a
        // previously hidden add button visible again.
        addTv.setVisibility(View.VISIBLE);
    }

    public interface OnRelationShipSelectListener {
        void onSelected(String relationShip);
    }

    /**
     * Public and also settable directly; it may be null, and every use checks for that first.
     */
    public OnRelationShipSelectListener listener;

    public void setListener(OnRelationShipSelectListener listener) {
        this.listener = listener;
    }
}

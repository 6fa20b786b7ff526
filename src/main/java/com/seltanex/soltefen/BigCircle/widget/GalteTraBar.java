/*
 * Header bar that shows the current baby's avatar and a formatted title, with a spinner for
 * switching babies. The constructor inflates the layout into itself, binds the children, reads the
 * styled attributes and sets up the spinner adapter. A spinner selection goes through
 * onSpinnerBabySelected, which notifies the listener and then calls refreshView. refreshView
 * updates the avatar, the title, the spinner selection and currentBabyId. It can also be called
 * from outside, by id or by Baby.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import binding.ButterKnife;
import butterknife.OnItemSelected;

import com.seltanex.soltefen.BigCircle.adapter.BigCircleBabiesSpinnerAdapter;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GalteTraBar extends RelativeLayout {
    @Bind(R.id.baby_avatar) CircleImageView mBabyAvatar;
    @Bind(R.id.toolbar_title) TextView mToolbarTitle;
    @Bind(R.id.baby_spinner) Spinner mBabySpinner;
    @Bind(R.id.imgCorner) ImageView imgCorner;

    BigCircleBabiesSpinnerAdapter mAdapter;
    public long currentBabyId;
    /**
     * String resource formatted with the baby's display name to build the title.
     */
    public int contentTxt;
    public Drawable spinnerBackground;
    public int nameColor, contentColor, cornerColor;

    public interface OnGalteTraListener {
        void onGalteTraListener(Baby baby);
    }
    /**
     * May stay null. It fires only for spinner selections, not for direct refreshView calls.
     */
    public OnGalteTraListener mOnGalteTraListener;
    public void setOnGalteTraListener(OnGalteTraListener listener) {
        mOnGalteTraListener = listener;
    }

    public GalteTraBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before binding, because binding requires these children to exist.
        LayoutInflater.from(context).inflate(R.layout.layout_select_baby, this, true);
        ButterKnife.bind(GalteTraBar.this);

        // Attributes are read by index. The colours default to opaque white and the title defaults
        // to circle_toolbar_title. The array is recycled once read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GalteTraBar);
        spinnerBackground = a.getDrawable(4);
        nameColor = a.getColor(1, 0xFFFFFFFF);
        contentColor = a.getColor(2, 0xFFFFFFFF);
        cornerColor = a.getColor(3, 0xFFFFFFFF);
        contentTxt = a.getResourceId(0, R.string.circle_toolbar_title);
        a.recycle();

        mToolbarTitle.setTextColor(contentColor);
        // In the layout editor, setup stops here and the spinner gets no adapter.
        if(isInEditMode())
            return;

        mAdapter = new BigCircleBabiesSpinnerAdapter();
        mAdapter.setSpinnerTxtColor(nameColor);
        mBabySpinner.setAdapter(mAdapter);
        mBabySpinner.setBackgroundDrawable(spinnerBackground);

        // With zero or one baby there is nothing to switch to, so the arrow is hidden and the
        // spinner disabled. Otherwise the arrow is tinted with cornerColor.
        if(mAdapter.getCount() <= 1){
            imgCorner.setVisibility(GONE);
            mBabySpinner.setEnabled(false);
        }else {
            imgCorner.setImageBitmap(ImageHelper.changeBitmapRealColor(R.drawable.image_btn_arrow, cornerColor));
            mBabySpinner.setEnabled(true);
        }
    }

    @OnItemSelected(R.id.baby_spinner)
    void onSpinnerBabySelected(int position) {
        List<Baby> babies = Global.getBabies();
        // A null list or a position past its end is ignored.
        if (babies == null || position >= babies.size()) return;

        Baby baby = babies.get(position);
        if(mOnGalteTraListener != null)
            mOnGalteTraListener.onGalteTraListener(baby);
        refreshView(baby);
    }

    /**
     * If the lookup yields null, refreshView(Baby) returns and nothing changes.
     */
    public void refreshView(long babyId) {
        Baby baby = Global.getBabyById(babyId);
        refreshView(baby);
    }

    public void refreshView(Baby baby) {
        if (baby == null) return;
        currentBabyId = baby.getId();

        ImageLoaderHelper.getInstance().show(baby.avatar_rounded, mBabyAvatar);
        mToolbarTitle.setText(Global.getString(contentTxt, baby.getDisplayName()));

        // Keeps the spinner on this baby's index when the bar is refreshed from outside.
        if (mBabySpinner != null)
            mBabySpinner.setSelection(Global.getBabies().indexOf(baby));
    }
}

/*
 * Fragment for one pager page that shows a skin's name and cover image. newInstance stores the
 * Skin in the fragment arguments under "skin", getIntentDataInActivityBase reads it back, and
 * loadDataOnCreate fills the text and image views.
 */
package com.seltanex.soltefen.views.baby.skin;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.model.Skin;

public class SkinViewPagerItem extends FragmentBase {

    @BindView(R.id.skin_vp_nameTV) TextView mTV;
    @BindView(R.id.skin_vp_IV) ImageView    mIV;
    private Skin mSkin;

    public static SkinViewPagerItem newInstance(Skin skin){
        SkinViewPagerItem item = new SkinViewPagerItem();
        Bundle args = new Bundle();
        // putSerializable takes a Serializable, so Skin must implement it.
        args.putSerializable("skin", skin);
        item.setArguments(args);
        return item;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if(getArguments() != null)
            mSkin = (Skin)getArguments().get("skin");
    }

    @Override
    public int getLayoutId() {
        return R.layout.skin_viewpager_item;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void loadDataOnCreate() {
        // With no skin in the arguments, the views keep their layout defaults.
        if(mSkin == null)
            return;
        // Id 8 shows the default title with the server cover, a positive id shows its own name and
        // cover, and any other id (such as -1) shows the default title with the bundled cover
        // drawable.
        if("8".equals(""+mSkin.id)){
            mTV.setText(R.string.default_skin_title);
            ImageLoaderHelper.getInstance().show(mSkin.cover_detail, mIV);
        }else if(mSkin.id > 0){
            mTV.setText(mSkin.name);
            ImageLoaderHelper.getInstance().show(mSkin.cover_detail, mIV);
        }else{
            mTV.setText(R.string.default_skin_title);
            mIV.setImageResource(R.drawable.default_skin_cover);
        }
    }

}

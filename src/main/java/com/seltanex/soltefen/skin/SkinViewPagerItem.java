/*
 * Fragment that shows one skin as a page with a title and a cover image. The skin travels in the
 * fragment arguments under "skin" and is read back before loadDataOnCreate fills the views. The
 * default id 8 and non-positive ids both show the default title, and the non-positive case uses a
 * bundled cover instead of a remote one.
 */
package com.seltanex.soltefen.skin;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.model.Skin;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

public class SkinViewPagerItem extends FragmentBase{
    /**
     * Stores the skin as Serializable in the arguments bundle so it survives fragment recreation.
     */
    public static SkinViewPagerItem newInstance(Skin skin) {
        SkinViewPagerItem mActivity = new SkinViewPagerItem();
        Bundle args = new Bundle();
        args.putSerializable("skin", skin);
        mActivity.setArguments(args);
        return mActivity;
    }

    @BindView(R.id.skin_vp_nameTV)
    TextView mTV;
    @BindView(R.id.skin_vp_IV)
    ImageView mIV;

    private Skin mSkin;

    @Override
    public int onCreateBase() {
        return R.layout.skin_viewpager_item;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Without arguments mSkin stays null, and loadDataOnCreate then leaves the views as
        // inflated.
        if(getArguments() != null)
            mSkin = (Skin)getArguments().get("skin");
    }

    @Override
    protected void initActivityBaseView() {
    }

    @Override
    protected void loadDataOnCreate() {
        if(mSkin == null)
            return;

        // Checked before the positive-id case because 8 is positive: the default theme gets the
        // generic title but still shows its remote cover.
        if(SkinUtils.DEFAULT_THEME_ID.equals(""+mSkin.id)){
            mTV.setText(R.string.default_skin_title);
            ImageLoaderHelper.getInstance().show(mSkin.cover_detail, mIV, true);
        }else if(mSkin.id > 0) {
            mTV.setText(mSkin.name);
            ImageLoaderHelper.getInstance().show(mSkin.cover_detail, mIV, true);
        }else {
            // Zero or negative ids have no remote cover, so the bundled drawable is shown.
            mTV.setText(R.string.default_skin_title);
            mIV.setImageResource(R.drawable.default_skin_cover);
        }
    }

    @OnClick(R.id.skin_vp_IV)
    void clickImg1(View v) {
        Skin skin = mSkin;
    }

    /**
     * Builds an android.resource URI for the given resource id.
     */
    public Uri resourceToUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                context.getResources().getResourcePackageName(resId) + '/' +
                context.getResources().getResourceTypeName(resId) + '/' +
                context.getResources().getResourceEntryName(resId) );
    }
}

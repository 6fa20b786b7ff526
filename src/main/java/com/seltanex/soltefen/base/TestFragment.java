/*
 * A fragment whose root layout is filled with a colour passed through its arguments under the key
 * "test".
 */
package com.seltanex.soltefen.base;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

public class TestFragment extends FragmentBase {
    @BindView(R.id.test_fragment_root)
    LinearLayout mRoot;
    int color;

    /**
     * The colour goes into the arguments Bundle rather than a field, so it survives the fragment
     * being recreated.
     */
    public static TestFragment newInstance(int color){
        TestFragment fragment = new TestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("test", color);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle intent) {
        // Falls back to the given default when no "test" argument exists.
        color = getArguments().getInt("test", 0xffffff00);
    }

    @Override
    protected void initActivityBaseView() {
        mRoot.setBackgroundColor(color);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.test_fragment;
    }
}

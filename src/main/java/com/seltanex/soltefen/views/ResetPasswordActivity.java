/*
 * Hosts the password reset pages in a ViewPager with tabs: an email page and, on the mainland
 * server only, a phone page. Prefill values come from the intent, and the area code falls back to
 * the signed-in user's phone_code and then to a built-in code. Results delivered to this activity
 * are passed on to every attached fragment.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.List;

public class ResetPasswordActivity extends ActivityBase {
    @BindView(R.id.tab_layout)
    TabLayout mTableLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setElevation(0);
    }

    @Override
    protected void loadDataOnCreate() {
        String email = getIntent().getStringExtra("email");
        String phone = getIntent().getStringExtra("phone");
        String areaCode = getIntent().getStringExtra("areaCode");
        // The area code comes from the intent first. If it is empty, it comes from the current
        // user. If there is no user, the literal below is used.
        if (TextUtils.isEmpty(areaCode)) {
            if (UserProvider.getUser() != null) {
                areaCode = UserProvider.getUser().phone_code;
            } else {
                areaCode = "86";
            }
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), email, phone, areaCode);
        mViewPager.setAdapter(adapter);
        mTableLayout.setupWithViewPager(mViewPager);
        // With a single page (non-mainland), the tabs and their shadow are hidden, and the
        // "position" extra is ignored.
        if (adapter.getCount() == 1) {
            findViewById(R.id.reset_pwd_shadow).setVisibility(View.GONE);
            mTableLayout.setVisibility(View.GONE);
        } else {
            int position = getIntent().getIntExtra("position", 0);
            mViewPager.setCurrentItem(position);
        }
    }

    static class FragmentAdapter extends FragmentPagerAdapter {
        private String mEmail;
        private String mPhone;
        private String mAreaCode;

        public FragmentAdapter(FragmentManager fm, String email, String phone, String areaCode) {
            super(fm);
            mEmail = email;
            mPhone = phone;
            mAreaCode = areaCode;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the email page and every other position is the phone page. This
            // matches getPageTitle, which uses the same split.
            if (position == 0) {
                return ResetPasswordWithEmailFragment.newInstance(mEmail);
            } else {
                return ResetPasswordWithPhoneFragment.newInstance(mPhone, mAreaCode);
            }
        }

        @Override
        public int getCount() {
            // The page count is decided per call from Global.isMainlandServer, so the phone page
            // exists only on the mainland server.
            if (Global.isMainlandServer())
                return 2;
            else
                return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return Global.getString(R.string.reset_password_with_email);
            } else {
                return Global.getString(R.string.reset_password_with_phone);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each non-null fragment from the manager receives the same request code and result, and
        // each decides on its own whether the result is meant for it.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment == null)
                    continue;
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public int onCreateBase() {
        return R.layout.activity_reset_password;
    }
}

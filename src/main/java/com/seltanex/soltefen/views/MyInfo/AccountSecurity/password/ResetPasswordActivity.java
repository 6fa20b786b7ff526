/*
 * Hosts password reset by email and by phone as pages of a ViewPager with a tab strip.
 * loadDataOnCreate reads the optional email, phone, areaCode and position extras and hands them to
 * the adapter. On a mainland server both pages appear and position picks the starting page;
 * otherwise only the email page exists and the tabs are hidden. Activity results are passed on to
 * the attached fragments.
 */
package com.seltanex.soltefen.views.MyInfo.AccountSecurity.password;

import com.seltanex.soltefen.views.my_info.account_security.password.ResetPasswordWithEmailFragment;
import com.seltanex.soltefen.views.my_info.account_security.password.ResetPasswordWithPhoneFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.repository.provider.UserProvider;

import java.util.List;

public class ResetPasswordActivity extends ActivityBase {
    @Override
    public int onCreateBase() {
        return R.layout.activity_reset_password;
    }

    @BindView(R.id.tab_layout)
    TabLayout mTableLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void getIntentDataInActivityBase(Bundle extras) {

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
        // A missing or empty area code falls back to the cached user's phone_code, or to "86" when
        // there is no cached user.
        if (TextUtils.isEmpty(areaCode)) {
            if (UserProvider.getUser() != null)
                areaCode = UserProvider.getUser().phone_code;
            else
                areaCode = "86";
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), email, phone, areaCode);
        mViewPager.setAdapter(adapter);
        mTableLayout.setupWithViewPager(mViewPager);
        // With a single page the tab strip and its shadow are hidden, and the position extra is
        // ignored.
        if (adapter.getCount() == 1) {
            findViewById(R.id.reset_pwd_shadow).setVisibility(View.GONE);
            mTableLayout.setVisibility(View.GONE);
        } else {
            // 0 selects the email page and 1 the phone page; it defaults to 0 when the extra is
            // absent.
            int index = getIntent().getIntExtra("position", 0);
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each fragment the manager holds receives the result, with null entries skipped, so the
        // pages can handle results they requested.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment == null) continue;
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    static class FragmentAdapter extends FragmentPagerAdapter {

        /**
         * Captured once at construction and passed to each page fragment as it is created.
         */
        private final String mEmail, mPhone, mAreaCode;

        public FragmentAdapter(FragmentManager fm, String email, String mPhone, String areaCode) {
            super(fm);

            mEmail = email;
            this.mPhone = mPhone;
            mAreaCode = areaCode;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the email fragment; any other position gives the phone fragment.
            switch (position) {
                case 0:
                    return ResetPasswordWithEmailFragment.newInstance(mEmail);
                default:
                    return ResetPasswordWithPhoneFragment.newInstance(mPhone, mAreaCode);
            }
        }

        @Override
        public int getCount() {
            // With a count of 1 only position 0 is ever asked for, so the phone fragment is never
            // created.
            if (Global.isMainlandServer()) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles follow the same position mapping as getItem.
            switch (position) {
                case 0:
                    return Global.getString(R.string.reset_password_with_email);
                default:
                    return Global.getString(R.string.reset_password_with_phone);
            }
        }
    }
}

/*
 * Hosts the password-reset pages in a ViewPager with tabs: page 0 resets by email and page 1 by
 * phone. The phone page exists only when Global.isTrustedServerHost() is true. Otherwise there is
 * a single email page and the tab strip is hidden. The prefilled email, phone and area code come
 * from intent extras and are handed to the pages through the adapter.
 */
package com.seltanex.soltefen.views.my_info.account_security.password;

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

import java.util.List;

import app.babies.UserSession;

public class ResetPasswordActivity extends ActivityBase {

    @BindView(R.id.tl_password_type)
    TabLayout mTableLayout;
    @BindView(R.id.vp_password_reset)
    ViewPager mViewPager;

    @Override
    public int onCreateBase() {
        return R.layout.activity_password_reset;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public void initActivityBaseView() {
        getHeaderHelper().setElevation(0.0F);
    }

    @Override
    public void loadDataOnCreate() {
        String email = getIntent().getStringExtra("email");
        String phone = getIntent().getStringExtra("phone");
        String areaCode = getIntent().getStringExtra("areaCode");
        // The area code falls back first to the session user's phone_code, then to "86" when there
        // is no session user. A session user with a null phone_code still yields null.
        if(TextUtils.isEmpty(areaCode)){
            if(UserSession.getCurrentUser()!= null)
                areaCode = UserSession.getCurrentUser().phone_code;
            else
                areaCode = "86";
        }
        ResetPagerAdapter pagerAdapter = new ResetPagerAdapter(getSupportFragmentManager(), email, phone, areaCode);
        mViewPager.setAdapter(pagerAdapter);
        mTableLayout.setupWithViewPager(mViewPager);
        // With one page, the tabs and divider are hidden and the "position" extra is ignored.
        if(pagerAdapter.getCount() == 1){
            findViewById(R.id.fl_password_divider).setVisibility(View.GONE);
            mTableLayout.setVisibility(View.GONE);
        }
        else{
            // Defaults to 0, the email page; ChangePasswordActivity sends 1 to open the phone
            // page.
            int position = getIntent().getIntExtra("position", 0);
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to every attached fragment, skipping null entries, so a fragment that
        // started an activity for a result receives it.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment == null) {
                    continue;
                }
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Fixed order: position 0 is always the email fragment and any other position the phone
     * fragment. getCount decides whether position 1 is reachable.
     */
    public static class ResetPagerAdapter extends FragmentPagerAdapter {

        public final String email;
        public final String phone;
        public final String areaCode;

        public ResetPagerAdapter(FragmentManager fm, String email, String phone, String areaCode) {
            super(fm);
            this.email = email;
            this.phone = phone;
            this.areaCode = areaCode;
        }

        @Override
        public int getCount() {
            return Global.isTrustedServerHost() ? 2 : 1;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return ResetPasswordWithEmailFragment.newInstance(email);
            }
            else {
                return ResetPasswordWithPhoneFragment.newInstance(phone, areaCode);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position split as getItem.
            return position == 0 ? Global.getStringResource(R.string.reset_type_using_email)
                    : Global.getStringResource(R.string.reset_type_using_phone);
        }
    }
}

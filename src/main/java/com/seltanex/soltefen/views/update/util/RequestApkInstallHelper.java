/*
 * Starts a given intent from a headless fragment and reports to a listener whether it came back
 * with RESULT_OK. The fragment is added to the activity under TAG and reused on later calls. Each
 * call replaces the listener and then launches the intent with request code 10001.
 */
package com.seltanex.soltefen.views.update.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class RequestApkInstallHelper {

    public static final String TAG = "RequestApkInstallHelper";

    public static RequestApkInstallFragment requestInstallPermission(FragmentActivity activity, Intent intent,
                                                                     RequestInstallListener listener) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Reuses the fragment attached under TAG. commitNow attaches a new one synchronously, so
        // it can launch the intent at once.
        RequestApkInstallFragment fragment = (RequestApkInstallFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = RequestApkInstallFragment.newInstance();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.setRequestListener(listener);
        fragment.startScanCode(intent);
        return fragment;
    }

    /**
     * 监听页面
     */
    public static class RequestApkInstallFragment extends Fragment {

        /**
         * Holds only the latest listener, so an earlier caller is not notified.
         */
        RequestInstallListener mListener;

        public static RequestApkInstallFragment newInstance() {
            Bundle args = new Bundle();
            RequestApkInstallFragment fragment = new RequestApkInstallFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public void setRequestListener(RequestInstallListener listener) {
            mListener = listener;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The request code is not checked. RESULT_OK maps to true, and any other result,
            // including cancel, maps to false.
            if (resultCode == Activity.RESULT_OK) {
                if (mListener != null) {
                    mListener.onPermissionResult(true);
                }
            } else {
                if (mListener != null) {
                    mListener.onPermissionResult(false);
                }
            }
        }

        public void startScanCode(Intent intent) {
            // The fragment must be attached, which requestInstallPermission ensures before calling
            // this.
            this.startActivityForResult(intent, 10001);
        }
    }

    /**
     * 申请应用列表未知安装权限回调
     */
    public static abstract class RequestInstallListener {
        /**
         * 回传选择结果 true 允许 false 拒绝
         *
         * @param result
         */
        public void onPermissionResult(boolean result) {

        }
    }
}

/*
 * Base for media-picking pages: it checks and requests storage, media or audio permissions and
 * declares the hooks for album switching, first-media lookup and grid access. Permission names
 * come from one mapping keyed by request tag and OS level. A request starts in
 * openRequestPermissionActivity, which stores the tag and opens an explanation screen. An OK
 * result from that screen opens the app settings page. When settings returns, the same permissions
 * are checked again, and the callback gets the stored tag only when all are granted.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.base.BasePagerFragment;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.common.RequestPermissionActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalBaseAdapter;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;

public abstract class BaseMediaFragment extends BasePagerFragment {
    public static final int REQUEST_WRITE_STORAGE = 112;
    public static final int REQUEST_AUDIO = 113;

    /**
     * Private request codes for the explanation screen and the settings page, told apart in
     * onActivityResult.
     */
    private static final int REQUEST_PERMISSION_WARN    = 24324;
    private static final int REQUEST_PERMISSION_SETTING = 24325;

    private AppCompatBaseActivity.PermissionCallback mRequestPermissionListener;
    /**
     * Tag from the last openRequestPermissionActivity call; it is read again after settings
     * returns, so it must be set before that page opens.
     */
    private int mPermissionTag;

    /**
     * Maps a tag to the permissions it needs; an unknown tag gives an empty array.
     */
    private String[] permissionNamesOf(int requestTag) {
        String[] permissionNames = new String[0];
        switch (requestTag) {
            case REQUEST_AUDIO:
                // When isUpAs13 holds, audio needs only its own media permission; otherwise the
                // case falls through to the storage set below.
                if(DeviceUtils.isUpAs13()) {
                    permissionNames = new String[] {
                            Manifest.permission.READ_MEDIA_AUDIO
                    };
                    break;
                }
                // else not break
            case REQUEST_WRITE_STORAGE:
                // Granular image and video permissions plus media location when isUpAs13 holds;
                // the storage pair plus media location when isUpAsQ holds; otherwise only the
                // storage pair.
                if(DeviceUtils.isUpAs13()) {
                    permissionNames = new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.ACCESS_MEDIA_LOCATION
                    };
                } else if (DeviceUtils.isUpAsQ()) {
                    permissionNames = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_MEDIA_LOCATION
                    };
                } else {
                    permissionNames = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                }
                break;
        }
        return permissionNames;
    }

    public boolean checkPermission(int requestTag) {
        // When isUpAsM is false no runtime check is made and the result is true.
        if(!DeviceUtils.isUpAsM()) {
            return true;
        }

        Context context = getContext();
        if (context == null) {
            // Without an attached context nothing can be checked, so it reports not granted.
            return false;
        }

        final String[] permissions = permissionNamesOf(requestTag);

        // Every permission must be granted; an empty list from an unknown tag leaves this true.
        boolean napPermission = true;
        for (String permission : permissions) {
            napPermission = napPermission && (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return napPermission;
    }


    public void openRequestPermissionActivity(int requestTag) {
        mPermissionTag = requestTag;
        Intent intent = new Intent(getContext(), RequestPermissionActivity.class);
        // The tag also travels to the explanation screen as the "permission" extra.
        intent.putExtra("permission", requestTag);
        startActivityForResult(intent, REQUEST_PERMISSION_WARN);
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PERMISSION_WARN) {
            //Setting -> get Permission
            if (resultCode == Activity.RESULT_OK) {
                // An OK result from the explanation screen leads on to the system settings page
                // for this package.
                openAppSettings();
            }
        } else if (requestCode == REQUEST_PERMISSION_SETTING) {

            // Stays 0 for an empty list, so an unknown tag never fires the callback here, while
            // checkPermission returns true for it.
            int permissionPassed = 0;
            final String[] permissions = permissionNamesOf(mPermissionTag);
            if (permissions.length > 0) {
                permissionPassed = 1;
                for (String permission : permissions) {
                    // Bitwise AND keeps 1 only while every check passes; granted, denied, granted
                    // gives 1, then 0, then 0.
                    permissionPassed &= (ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED) ? 1 : 0;
                }
            }

            if(permissionPassed == 1 && mRequestPermissionListener != null) {
                //1.权限获取完成回调
                mRequestPermissionListener.onPermissionGranted(mPermissionTag);
            }
        } else {
            // Other request codes go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public abstract void reloadFolderAlbum(MediaAlbum folder);
    public abstract void showOrHideUploaded(boolean show);
    public abstract MediaEntity getFirstMedia();
    public abstract RecyclerView getRecyclerView();
    public abstract SimplePhotoLocalBaseAdapter getAdapter();
}

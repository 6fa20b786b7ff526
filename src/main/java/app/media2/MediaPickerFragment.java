/*
 * Base fragment for media pickers. Subclasses supply the list view, adapter, entity, loading
 * display and album handling. The base maps a request code to the runtime permissions it needs and
 * checks them. It can also send the user to this app's system settings page and, on return, check
 * again and report a grant through callback. permissionRequestCode and callback must be set before
 * openAppSettings, because the re-check on return reads both.
 */
package app.media2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DensityUtils;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;

import app.galdarex.SelectableAdapter;
import app.support.LazyFragment;

public abstract class MediaPickerFragment extends LazyFragment {

    // 记录正在请求的权限请求码
    public int permissionRequestCode;

    // 权限授予后的回调
    public AppCompatBaseActivity.PermissionCallback callback;

    public abstract RecyclerView getMediaRecyclerView();
    public abstract SelectableAdapter getMediaPicker();
    public abstract MediaEntity getMediaEntity();
    public abstract void setLoading(boolean isLoading);
    public abstract void onAlbumSelected(MediaAlbum album);

    // 1. 根据请求码获取需要申请的真实权限
    private String[] getRequiredPermissions(int requestCode) {
        // Code 113 on Android 13 and later asks only for audio. On older versions it falls through
        // into case 112 and gets the same storage permissions as images and video.
        switch (requestCode) {
            case 113:
                if (DensityUtils.isAndroid13OrLater()) {
                    return new String[]{Manifest.permission.READ_MEDIA_AUDIO};
                }
                // Android 12 及以下使用与 Image/Video 类似的权限
            case 112:
                if (DensityUtils.isAndroid13OrLater()) {
                    return new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                    };
                } else if (DensityUtils.isAndroid10OrLater()) {
                    return new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                } else {
                    return new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                }
        }
        // Any other code gets an empty array. hasPermissions then returns true, because the loop
        // checks nothing.
        return new String[0];
    }

    // 2. 检查请求码对应的权限是否已经全部被授予
    public boolean hasPermissions(int requestCode) {
        // When DensityUtils reports that no runtime permission is needed, the answer is true
        // without looking at the context.
        if(!DensityUtils.needsRuntimePermission()) {
            return true;
        }
        Context context = getContext();
        // A fragment with no context counts as lacking the permissions.
        if (context == null) return false;

        String[] permissions = getRequiredPermissions(requestCode);

        // 循环检查每一个权限
        for (String p : permissions) {
            // All listed permissions must be granted, so one missing one, such as video when
            // images is granted, gives false.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false; // 只要有一个没有，就需要去申请
            }
        }
        return true;
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings page is addressed by a "package" URI for this app's package name.
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        // 启动 Activity 并等待结果
        startActivityForResult(intent, 24325);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 24324 with RESULT_OK goes on to the settings page. Any other result for it is
        // dropped.
        if (requestCode == 24324) {
            if (resultCode == Activity.RESULT_OK) {
                openAppSettings();
            }
        } else if (requestCode == 24325) {

            // 1. 获取目前需要的所有权限
            String[] permissions = getRequiredPermissions(permissionRequestCode);

            // 2. 检查这些权限是否现在都拿到了
            boolean allGranted = (permissions.length > 0);

            for (String p : permissions) {
                allGranted &= (ContextCompat.checkSelfPermission(getContext(), p) == PackageManager.PERMISSION_GRANTED);
            }

            // Nothing is requested again when permissions are still missing. The callback fires
            // only if every one is now granted.
            if(allGranted) {
                if(this.callback != null) {
                    callback.onPermissionGranted(permissionRequestCode);
                }
            }
        } else {
            // Codes not handled here go to the parent fragment.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

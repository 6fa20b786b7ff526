/*
 * Uploads a map moment through UserApi and, once the server returns share info, hands it with the
 * description and title to SNSShareHelper. A progress dialog is shown and later hidden only when
 * the host is a BaseActivityV2 or an ActivityBase; other hosts get no dialog. On error the dialog
 * is hidden and nothing is shared.
 */
package app.share2;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.pig2019.chat.share.bean.ShareInfoBean;
import app.network.ServerCallback;

import java.util.List;

public abstract class MapShareHelper {

    public static void submitShare(AppCompatActivity host, String author, Double latitude, Double longitude, String place, List photos, String desc, String title) {
        // BaseActivityV2 is checked before ActivityBase, and the same order is used when hiding
        // the dialog.
        if (host instanceof BaseActivityV2) {
            ((BaseActivityV2) host).showDataLoadProgressDialog();
        } else if (host instanceof ActivityBase) {
            ((ActivityBase) host).showDataLoadProgressDialog();
        }

        UserApi.uploadMomentsMap(author, latitude, longitude, place, photos, new ServerCallback() {
            @Override
            public void onError(int code, ServerError ie) {
                if (host instanceof BaseActivityV2) {
                    ((BaseActivityV2) host).hideProgressDialog();
                } else if (host instanceof ActivityBase) {
                    ((ActivityBase) host).hideProgressDialog();
                }
            }

            @Override
            public void onSuccess(int code, Object data) {
                // The success payload must be a ShareInfoBean for this cast.
                hideAndShare(code, (ShareInfoBean) data);
            }

            public void hideAndShare(int code, ShareInfoBean bean) {
                if (host instanceof BaseActivityV2) {
                    ((BaseActivityV2) host).hideProgressDialog();
                } else if (host instanceof ActivityBase) {
                    ((ActivityBase) host).hideProgressDialog();
                }

                com.seltanex.soltefen.helper.SNSShareHelper.shareTodo_AlbumMap(host, bean, desc, title);
            }
        });
    }
}

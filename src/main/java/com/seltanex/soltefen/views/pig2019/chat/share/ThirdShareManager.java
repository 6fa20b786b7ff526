/*
 * Fetches share info for an album map from the server and passes it to SNSShareHelper for the
 * chosen platform and cover. A progress dialog is shown before the request and hidden in both
 * callbacks, so success and failure each close it. On failure nothing is shared.
 */
package com.seltanex.soltefen.views.pig2019.chat.share;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.pig2019.chat.share.bean.ShareInfoBean;

import java.util.List;

public class ThirdShareManager {
    public static void shareAlbumMap(final AppCompatActivity activity, final String title, Double lat, Double lng, String momentId, List<String> dataSet, final String platform, final String coverUrl){
        // Only BaseActivityV2 and ActivityBase have the progress dialog; any other
        // AppCompatActivity runs the request without one. The same two checks in the callbacks
        // keep show and hide paired.
        if (activity instanceof BaseActivityV2) {
            ((BaseActivityV2) activity).showDataLoadProgressDialog();
        } else if (activity instanceof ActivityBase) {
            ((ActivityBase) activity).showDataLoadProgressDialog();
        }
        UserServerFactory.getShareAlbumMapInfoBean(title, lat, lng, momentId, dataSet, new THDataCallback<ShareInfoBean>() {
            @Override
            public void dataLoadSuccess(int status, ShareInfoBean dataSet) {
                if (activity instanceof BaseActivityV2) {
                    ((BaseActivityV2) activity).hideProgressDialog();
                } else if (activity instanceof ActivityBase) {
                    ((ActivityBase) activity).hideProgressDialog();
                }
                SNSShareHelper.shareTodo_AlbumMap(activity, dataSet, platform, coverUrl);
            }

            @Override
            public void dataLoadFail(int error, ServerError serverError) {
                if (activity instanceof BaseActivityV2) {
                    ((BaseActivityV2) activity).hideProgressDialog();
                } else if (activity instanceof ActivityBase) {
                    ((ActivityBase) activity).hideProgressDialog();
                }
            }
        });
    }
}

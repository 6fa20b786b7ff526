/*
 * Handles a tap in the moment menu dialog for one captured moment, using the tapped position to
 * read the item id from the helper's menuAdapter. The id selects delete, star, avatar, background,
 * download or share. When the network is down, each tap only shows an offline tip and no action
 * runs.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import android.content.DialogInterface;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;

/**
 * Handles clicks in the moment menu dialog; every action needs the network.
 */

class AlbumDetailMenuClickListener implements DialogInterface.OnClickListener {

    final NMoment moment;
    final AlbumDetailItemViewHelper helper;

    AlbumDetailMenuClickListener(AlbumDetailItemViewHelper helper, NMoment moment) {
        this.helper = helper;
        this.moment = moment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.offline_edit_tip);
        } else {
            switch (helper.menuAdapter.getItem(which).id) {
                case 1:
                    helper.deleteMoment(moment);
                    break;
                case 4:
                    // Flips the starred flag in memory, then hands the moment to
                    // NMomentFactory.setMomentToAlbumCover with true.
                    moment.star = !moment.isStar();
                    NMomentFactory.getInstance().setMomentToAlbumCover(moment, true);
                    break;
                case 6:
                    NMomentFactory.getInstance().setMomentToAvatar(helper.mActivity, moment);
                    break;
                case 5:
                    NMomentFactory.getInstance().setMomentToBabyBackground(helper.mActivity, moment);
                    break;
                case 2:
                    NMomentFactory.getInstance().downloadMoment(helper.mActivity, moment);
                    break;
                case 7: {
                    // Sharing uses the activity's current moment, not the captured one, and
                    // returns without action when that moment is missing or still local.
                    NMoment currentMoment = helper.mActivity.getCurrentMoment();
                    if(currentMoment==null || currentMoment.isLocal())
                        return;
                    NMomentFactory.getInstance().shareMoment(helper.mActivity, currentMoment);
                }
                break;
                default:
                    break;
            }
        }
    }
}

/*
 * Holder for "biu" prop messages: after the base setup it shows the prop's image, animated image
 * and name label chosen by mBiu.type, plus the count drawn as up to three digit images. The play
 * icon is visible only on messages from others. A bubble click reads that visibility to choose
 * which MultiShareLocationActivity launch to use, passing the prop only when the icon shows.
 */
package com.seltanex.soltefen.views.im.rv;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.NumberUtils;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.model.attach.THBiu;
import com.seltanex.soltefen.views.im.views.attack.model.AnimType;
import com.seltanex.soltefen.views.im.views.map.MultiShareLocationActivity;

import java.util.List;

class ChatMsgBiuVH extends ChatMsgBaseVH {
    @BindView(R.id.ivWeapon) ImageView ivWeapon;
    @BindView(R.id.ivNum1) ImageView ivNum1;
    @BindView(R.id.ivNum2) ImageView ivNum2;
    @BindView(R.id.ivNum3) ImageView ivNum3;
    @BindView(R.id.ivBiuTip) ImageView ivBiuTip;
    @BindView(R.id.ivPlay) View ivPlay;

    /**
     * Cached from the item view for NumberUtils to build the digit bitmaps.
     */
    private Context context;

    ChatMsgBiuVH(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    private THBiu mBiu;

    @Override
    void setData(MsgVM msg, long prevTimeMillis) {
        super.setData(msg, prevTimeMillis);
        // refreshView dereferences mBiu, so a biu message must carry a non-null biu.
        mBiu = msg.biu;
        refreshView();
    }

    private void refreshView() {
        ivWeapon.setImageBitmap(AnimType.getPropRes(mBiu.type));
        String animUrl = AnimType.getPropAnimatedUrl(mBiu.type);
        // The static prop bitmap set above shows until the loader puts the animated image into the
        // same view.
        ImageLoaderHelper.getInstance().show(animUrl, ivWeapon);
        ivBiuTip.setImageBitmap(AnimType.getPropName(mBiu.type));
        // Digits are hidden first because the holder is recycled and the new count may have fewer
        // digits.
        ivNum1.setVisibility(View.GONE);
        ivNum2.setVisibility(View.GONE);
        ivNum3.setVisibility(View.GONE);
        List<Bitmap> bitmaps = NumberUtils.getBitmap(context, mBiu.count);
        if (bitmaps != null) {
            int size = bitmaps.size();
            // Digits fill from the right: the last bitmap goes to ivNum3. For example, a size of 2
            // puts bitmaps[1] in ivNum3 and bitmaps[0] in ivNum2 and leaves ivNum1 hidden; with
            // more than three, only the last three show.
            if (size > 0) {
                ivNum3.setVisibility(View.VISIBLE);
                ivNum3.setImageBitmap(bitmaps.get(size - 1));
                if (size > 1) {
                    ivNum2.setVisibility(View.VISIBLE);
                    ivNum2.setImageBitmap(bitmaps.get(size - 2));
                    if (size > 2) {
                        ivNum1.setVisibility(View.VISIBLE);
                        ivNum1.setImageBitmap(bitmaps.get(size - 3));
                    }
                }
            }
        }
        if (mMsg.gravity == MsgGravity.RIGHT) {
            ivPlay.setVisibility(View.GONE);
        } else {
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.bubble)
    void onClick(View v) {
        // The play icon's visibility doubles as a flag: messages from others also pass the prop to
        // the launched screen.
        if (ivPlay.getVisibility() == View.VISIBLE) {
            MultiShareLocationActivity.launchActivity(v.getContext(), mMsg.sessionId, mBiu);
        } else {
            MultiShareLocationActivity.launchActivity(v.getContext(), mMsg.sessionId);
        }
    }
}

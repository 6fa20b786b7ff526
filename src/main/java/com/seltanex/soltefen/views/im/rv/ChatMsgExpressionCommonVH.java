/*
 * Holder for expression messages in "common" style: after the base setup it pins the read-status
 * layout to the vertical centre of the end side, then for "common" items shows the status area,
 * removes the bubble background and sizes the image from the picture dimensions. A placeholder
 * fills the image while the loader fetches the WebP URL.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionItemModel;
import com.seltanex.soltefen.views.im.model.MsgVM;

class ChatMsgExpressionCommonVH extends ChatMsgBaseVH {
    @BindView(R.id.img_expression)
    ImageView imgExpression;
    @BindView(R.id.layout_read_status)
    ViewGroup layoutReadStatus;
    @BindView(R.id.layoutRoot)
    public LinearLayout layoutRoot;
    @BindView(R.id.bubble)
    FrameLayout layoutBubble;

    private ExpressionItemModel expressionItemModel;

    ChatMsgExpressionCommonVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM msg, long prevTimeMillis) {
        super.setData(msg, prevTimeMillis);
        expressionItemModel = msg.expressionItemModel;

        // The cast requires the read-status layout to sit in a FrameLayout. This positioning runs
        // for every style, not only "common".
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutReadStatus.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        layoutReadStatus.setLayoutParams(layoutParams);

        if ("common".equalsIgnoreCase(expressionItemModel.style_type)) {
            layoutChatStatus.setVisibility(View.VISIBLE);
            // Resource 0 removes the bubble background, so the expression shows bare.
            layoutBubble.setBackgroundResource(0);

            // Picture size is divided by 3 and used as dp. For example, 300x150 becomes 100x50 dp;
            // a size under 3 rounds to 0 and falls back to 100.
            int picture_width = expressionItemModel.picture_width/3;
            int picture_height = expressionItemModel.picture_height/3;
            if (picture_width == 0) {
                picture_width = 100;
            }
            if (picture_height == 0) {
                picture_height = 100;
            }
            // The params are changed in place and reassigned so the view lays itself out again.
            ViewGroup.LayoutParams layoutParams1 = imgExpression.getLayoutParams();
            layoutParams1.width = DeviceUtils.dpToPx(picture_width);
            layoutParams1.height = DeviceUtils.dpToPx(picture_height);
            imgExpression.setLayoutParams(layoutParams1);

            if (expressionItemModel.isAnimated) {
                // The placeholder replaces the recycled holder's previous image until the load
                // finishes.
                imgExpression.setImageResource(R.drawable.placeholder_shape_c16dp_dddddd);
                ImageLoaderHelper.getInstance().show(expressionItemModel.pictureWebpUrl, imgExpression);
            } else {
                imgExpression.setImageResource(R.drawable.placeholder_shape_c16dp_dddddd);
                ImageLoaderHelper.getInstance().show(expressionItemModel.pictureWebpUrl, imgExpression, R.drawable.placeholder_shape_c16dp_dddddd, null);
            }
        }
    }
}

/*
 * Holder for expression messages in "bubble" style: after the base setup it tints the bubble with
 * the model's background color, sizes the image to the picture's aspect ratio and loads its WebP
 * URL. Other style types leave the bubble and image as they were.
 */
package com.seltanex.soltefen.views.im.rv;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionItemModel;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.widgets.ScaleImageView;
import com.sina.weibo.sdk.utils.LogUtil;
import com.soltefen.thcommon.util.StringUtils;

class ChatMsgExpressionBubbleVH extends ChatMsgBaseVH {
    @BindView(R.id.img_expression)
    ScaleImageView imgExpression;
    @BindView(R.id.bubble)
    FrameLayout layoutBubble;

    private ExpressionItemModel expressionItemModel;

    ChatMsgExpressionBubbleVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM msg, long prevTimeMillis) {
        super.setData(msg, prevTimeMillis);
        // Must be non-null; style_type is read on the next line.
        expressionItemModel = msg.expressionItemModel;

        //设置气泡背景颜色
        if ("bubble".equalsIgnoreCase(expressionItemModel.style_type)) {
            // Background tint lists exist only from Lollipop on. Older devices, or an empty color,
            // keep the untinted bubble background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A tint from the message this recycled holder showed before is cleared first, so
                // a message without a color does not inherit it.
                layoutBubble.setBackgroundTintList(null);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && StringUtils.isNotEmpty(expressionItemModel.background_color)) {
                try {
                    // Color.parseColor throws on text it can't read; the exception is logged and
                    // the bubble keeps no tint.
                    int backgroundColor = Color.parseColor(expressionItemModel.background_color);
                    layoutBubble.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
                } catch (Exception e) {
                    LogUtil.d("", e.getMessage());
                }
            }
            // The image keeps the picture's width-to-height ratio.
            imgExpression.setAspectRatio(expressionItemModel.picture_width, expressionItemModel.picture_height);
            if (expressionItemModel.isAnimated) {
                ImageLoaderHelper.getInstance().show(expressionItemModel.pictureWebpUrl, imgExpression, 0, null);
            } else {
                ImageLoaderHelper.getInstance().show(expressionItemModel.pictureWebpUrl, imgExpression, 0, null);
            }
        }
    }

}

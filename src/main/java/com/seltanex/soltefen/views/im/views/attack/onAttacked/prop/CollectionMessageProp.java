/*
 * Draws one text row per queued animation type in group playback. The rows are built once at
 * construction from the shared type list. A row is shown only after its type has been passed in as
 * the highlighted type.
 */
package com.seltanex.soltefen.views.im.views.attack.onAttacked.prop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.seltanex.soltefen.helper.NumberUtils;
import com.seltanex.soltefen.views.im.views.attack.model.AnimType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionMessageProp {
    private List<AnimType> animTypes;
    private List<MessageProp> messageProps;
    private Context context;
    private Bitmap plusIcon;

    private Paint mPaint;
    /**
     * Types highlighted so far; it only grows, so a row keeps showing once its type has played.
     */
    private Set<String> showTypes;

    public CollectionMessageProp(Context context, List<AnimType> animTypes, Paint paint, Bitmap plusIcon) {
        this.context = context;
        this.animTypes = animTypes;
        this.mPaint = paint;
        this.plusIcon = plusIcon;
        init();
    }

    private void init() {
        if (null == animTypes) {
            return;
        }
        messageProps = new ArrayList<>();
        showTypes = new HashSet<>();
        for (int i = 0; i < animTypes.size(); i++) {
            AnimType type = animTypes.get(i);
            // Rows stack 200 pixels apart from y 200, so the third type (i = 2) sits at y 600.
            MessageProp messageProp = new MessageProp(200, 200 + i * 200, null, mPaint);
            // Each row's count bitmaps come from the type's count at build time and do not change
            // afterwards.
            messageProp.init(type.type, type.getPropName(), plusIcon, NumberUtils.getBitmap(context, type.count));
            messageProps.add(messageProp);
        }
    }

    public void draw(Canvas canvas, String highLightType) {
        // messageProps is null when the list passed in was null; in both that case and the empty
        // case nothing is drawn.
        if (null == messageProps || messageProps.size() == 0) {
            return;
        }
        showTypes.add(highLightType);
        for (MessageProp prop : messageProps) {
            if (!showTypes.contains(prop.animType)) {
                continue;
            }
            prop.freshTextForCollection(canvas);
        }
    }
}

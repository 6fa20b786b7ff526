/*
 * Shows one page's custom expressions as thumbnails and turns touches on them into EventBus events
 * rather than direct callbacks. Binding loads each thumbnail through ImageLoaderHelper and
 * attaches click, long-click and touch listeners that post an ExpressionSelectEvent whose flag
 * tells subscribers what happened. A tap posts FLAG_SELECT with the model, a long press posts
 * FLAG_LONG_CLICK with the model and the pressed view, and a lift or cancel posts a bare
 * FLAG_ACTION_UP event. setEmojis replaces the list and refreshes every item, and the item count
 * follows that list.
 */
package com.seltanex.soltefen.views.im.bar.expression;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionItemModel;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatExpressionCustomAdapter extends RecyclerView.Adapter<ChatExpressionCustomAdapter.CustomVH> {
    public List<ExpressionItemModel> emojis;

    /**
     * Keeps the caller's list reference and redraws every item; a null list goes through
     * CollectionUtils in getItemCount and onBindViewHolder.
     */
    public void setEmojis(List<ExpressionItemModel> emojis) {
        this.emojis = emojis;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CustomVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expression_panel_item_content, parent, false);
        return new CustomVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomVH holder, int position) {
        // vm is captured by the listeners below, so each event carries the model bound to this
        // holder at this moment.
        ExpressionItemModel vm = CollectionUtils.get(emojis, position);
        holder.setData(vm);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpressionSelectEvent event = new ExpressionSelectEvent();
                event.flag = ExpressionSelectEvent.FLAG_SELECT;
                event.expressionItemModel = vm;
                EventBus.getDefault().post(event);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ExpressionSelectEvent event = new ExpressionSelectEvent();
                event.flag = ExpressionSelectEvent.FLAG_LONG_CLICK;
                event.expressionItemModel = vm;
                event.itemView = v;
                EventBus.getDefault().post(event);
                // Consuming the long press stops the view from also firing its click listener when
                // the finger lifts, so a long press posts no FLAG_SELECT.
                return true;
            }
        });

        // Returning false leaves the event unconsumed, so click and long-click detection still
        // run. FLAG_ACTION_UP is posted on every lift or cancel, after a plain tap as well.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    postDismissPreView();
                }
                return false;
            }
        });
    }

    /**
     * Posts an event with only the flag set; the model and itemView stay null.
     */
    public void postDismissPreView() {
        ExpressionSelectEvent event = new ExpressionSelectEvent();
        event.flag = ExpressionSelectEvent.FLAG_ACTION_UP;
        EventBus.getDefault().post(event);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(emojis);
    }

    public class CustomVH extends RecyclerView.ViewHolder {
        @BindView(R.id.img_expression_thumb)
        public ImageView expressionThumb;
        public CustomVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(ExpressionItemModel model) {
            ImageLoaderHelper.getInstance().show(model.thumbnailUrl, expressionThumb, R.drawable.placeholder_shape_f6f6f6, null);
        }
    }

    /**
     * Payload posted on the default EventBus; flag holds one of the three FLAG_ constants and
     * defaults to FLAG_SELECT, while itemView is set only for long clicks.
     */
    public static class ExpressionSelectEvent {
        public static int FLAG_SELECT = 1;
        public static int FLAG_LONG_CLICK = 2;
        public static int FLAG_ACTION_UP = 3;
        public int flag = FLAG_SELECT;
        public ExpressionItemModel expressionItemModel;
        public View itemView;
    }

}

/*
 * Lists the tags of one moment as horizontal cards. setMoment stores the moment and redraws the
 * list. Each bound holder gets its tag plus the moment's baby_id, the moment and the adapter, so a
 * tap can open the tag for that baby and a long press can offer to remove it. After a removal
 * succeeds, the holder asks the adapter to redraw the whole list.
 */
package com.seltanex.soltefen.views.album.widgets;

import com.seltanex.soltefen.R;

import network.NetworkUtils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.support.BaseItemViewHolder;
import app.support.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.widget.ImageTagDialog;

/**
 * Horizontal tag card list.
 */
public class HorizontalScrollTagAdapter extends BaseRecyclerAdapter<TagEntity, HorizontalScrollTagAdapter.ViewHolder> {
    public NMoment moment;
    @Override
    public int getItemCount() {
        // There are zero rows while no moment or tag list is set, which also keeps bindItem from
        // reading a null moment.
        return moment != null && moment.getTags() != null? moment.getTags().size():0;
    }

    @Override
    public int getLayoutId() {
        return 2131558572;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        holder.bind(moment.getTags().get(position), moment.baby_id, moment, this);
    }

    public void setMoment(NMoment moment) {
        this.moment = moment;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends BaseItemViewHolder<TagEntity> {
        public long babyId;
        public NMoment moment;
        public HorizontalScrollTagAdapter adapter;

        @BindView(R.id.mTV)
        TextView mTV;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick
        public void clickView(View view) {
            data.directTo(view.getContext(), babyId);
        }

        @OnLongClick
        public boolean longClickView(View view) {
            // Without a moment or a network connection the press is still consumed, but nothing is
            // shown.
            if (moment != null) {
                if (NetworkUtils.isNetworkAvailable()) {
                    // The view's context is cast to AppCompatActivity to reach its fragment
                    // manager, so this holder must live inside such an activity.
                    ImageTagDialog.showMessage(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), Global.getStringResource(2131952502), Global.getStringResource(2131952503), new ImageTagDialog.OnTagDialogListener() {
                        @Override
                        public void onRemove(TagEntity entity) {
                            // The tag removed is the one bound to this holder, not the entity
                            // passed to onRemove.
                            moment.removeTagFromMoment(data, new NMoment.onTagResultListener() {
                                @Override
                                public void onSuccessed() {
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                        }
                    });
                }
            }
            return true;
        }

        /**
         * Called from bindItem for every row; the fields stored here are what the click handlers
         * read later, since a recycled holder is rebound with another tag.
         */
        public void bind(TagEntity entity, long babyId, NMoment moment, HorizontalScrollTagAdapter adapter) {
            super.setData2(entity);
            this.babyId = babyId;
            this.moment = moment;
            this.adapter = adapter;
            mTV.setText(entity.getName());
        }
    }
}

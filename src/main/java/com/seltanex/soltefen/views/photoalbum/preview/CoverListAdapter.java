/*
 * Adapts a list of album templates to cover cells that show an image and a title, and reports each
 * valid tap to a CoverListener along with the tapped template. Every created view holder adds a
 * spring to one shared SpringChain, and that spring's value drives its cell's horizontal
 * translation. This lets startShowItemAnim and startHideItemAnim slide all created cells in or out
 * together, with the followers trailing the control spring. The templates and the listener are set
 * from outside, and with no templates the list is empty.
 */
package com.seltanex.soltefen.views.photoalbum.preview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.server.model.AlbumTemplateDescription;

import java.util.List;

public class CoverListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AlbumTemplate> mTemplates;
    private CoverListener mListener;
    /**
     * Holds one spring per view created by onCreateViewHolder, in creation order; index 0 serves
     * as the control spring.
     */
    final private SpringChain mSpringChain = SpringChain.create();

    public interface CoverListener {
        void onClick(View view, AlbumTemplate template);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_album_preview_cover_list_item, parent, false);

        // The listener captures this view, so each spring update moves only the cell it was
        // created with.
        mSpringChain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                view.setTranslationX(value);
            }
        });

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View layout;
        ImageView image;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.photo_album_preview_cover_layout);
            image = (ImageView) itemView.findViewById(R.id.photo_album_preview_cover_image);
            title = (TextView) itemView.findViewById(R.id.photo_album_preview_cover_name);
            // Shrinks the cell to 90% around a pivot 44dp from its top-left corner. With one
            // reversed repeat of 100 ms, a tap shrinks the cell and restores it over about 200 ms.
            final ScaleAnimation animation = new ScaleAnimation(1, 0.9f, 1, 0.9f, DeviceUtils.dpToPx(44), DeviceUtils.dpToPx(44));
            animation.setDuration(100);
            animation.setRepeatCount(1);
            animation.setRepeatMode(Animation.REVERSE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while the holder has no current adapter
                    // position, and such taps are ignored.
                    int position = getPosition();
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        AlbumTemplate template = mTemplates.get(position);
                        mListener.onClick(v, template);
                        layout.startAnimation(animation);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mTemplates != null) {
            AlbumTemplateDescription description = mTemplates.get(position).description;
            ViewHolder holder1 = (ViewHolder) holder;
            // A template with no description clears the image and the title, so a recycled holder
            // does not keep the previous cell's content.
            if (description == null) {
                holder1.image.setImageDrawable(null);
                holder1.title.setText(null);
                return;
            }
            ImageLoaderHelper.getInstance().show(description.template, holder1.image);
            holder1.title.setText(description.title);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setTemplates is
        // called.
        return mTemplates == null ? 0 : mTemplates.size();
    }

    public void setTemplates(List<AlbumTemplate> templates) {
        // Only stores the reference and does not notify the RecyclerView; binding and clicks both
        // read this list by position.
        mTemplates = templates;
    }

    public void setCoverListener(CoverListener listener) {
        mListener = listener;
    }

    /**
     * Jumps every spring to 110dp left of its resting place, then sets the control spring's target
     * to 0 so the chain pulls the cells back in, leader first. Does nothing before any holder has
     * been created.
     */
    public void startShowItemAnim() {
        List<Spring> list = mSpringChain.getAllSprings();
        int len = list.size();
        if (len < 1) {
            return;
        }
        for (int i = 0; i < len; i++) {
            Spring spring = list.get(i);
            spring.setCurrentValue(-DeviceUtils.dpToPx(110));
        }
        mSpringChain.setControlSpringIndex(0).getControlSpring().setEndValue(0);
    }

    public void startHideItemAnim() {
        if (mSpringChain.getAllSprings().isEmpty()) {
            return;
        }
        // Only the control spring gets the new target of -110dp and the chain carries the others
        // after it, so cells slide out from where they are, without the jump used when showing.
        mSpringChain.setControlSpringIndex(0).getControlSpring().setEndValue(-DeviceUtils.dpToPx(110));
    }
}

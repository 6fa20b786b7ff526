/*
 * Shows album templates as rows with a thumbnail and a title, and slides the rows sideways as a
 * group. Each created row adds one spring to a shared SpringChain, and that spring's value sets
 * the row's X translation. So collapse and reset move every created row by driving only the
 * control spring at index 0. A click passes the tapped template to the registered listener and
 * plays a short shrink-and-return animation on the row's container.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.server.model.AlbumTemplateDescription;

import java.util.List;

import app.imageloader.ImageLoader2;

public class AlbumTemplateAdapter extends RecyclerView.Adapter {

    /**
     * Holds one spring per view created in onCreateViewHolder; the rebound chain makes the other
     * springs follow the control spring in turn.
     */
    public final SpringChain springChain = SpringChain.create();

    public List templates;

    public void setClickListener(OnTemplateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OnTemplateClickListener clickListener;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any templates are
        // set.
        return templates == null ? 0 : templates.size();
    }

    /**
     * Only stores the list; it does not notify the RecyclerView of the change.
     */
    public void setTemplates(List templates) {
        this.templates = templates;
    }

    /**
     * Sends the control spring toward -110 dp, and the chained springs follow it, sliding the rows
     * left.
     */
    public void collapse(){
        Spring controlSpring = springChain.setControlSpringIndex(0).getControlSpring();
        controlSpring.setEndValue(-DensityUtils.dpToPx(110));
    }

    /**
     * With no rows created there is nothing to move. Otherwise every spring jumps to -110 dp
     * without animating, and then the control target goes to 0, so the rows slide back in from the
     * left.
     */
    public void reset(){
        List<Spring> springs = springChain.getAllSprings();
        if(springs.size() < 1){
            return;
        }

        for(int i=0; i<springs.size(); i++){
            Spring s = springs.get(i);
            s.setCurrentValue(-DensityUtils.dpToPx(110));
        }
        Spring controlSpring = springChain.setControlSpringIndex(0).getControlSpring();
        controlSpring.setEndValue(0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(templates == null) return;

        // Each list element is cast to AlbumTemplate; its description supplies the image source
        // and the title.
        AlbumTemplateDescription description = ((AlbumTemplate)templates.get(position)).description;
        TemplateViewHolder h = (TemplateViewHolder)holder;
        ImageLoader2.getInstance().display(description.template, h.thumbnail);

        h.titleView.setText(description.title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_page_item, parent, false);

        // Every new view holder adds one spring, and that spring's updates move only this itemView
        // horizontally.
        springChain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float x = (float) spring.getCurrentValue();
                itemView.setTranslationX(x);
            }

        });

        return new TemplateViewHolder(itemView);
    }


    public interface OnTemplateClickListener {
        void onTemplateClick(View v, AlbumTemplate template);
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView thumbnail;
        public TextView titleView;

        public TemplateViewHolder(final View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.container);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.template_thumbnail);
            this.titleView =(TextView) itemView.findViewById(R.id.template_label);

            // Scales to 90% around a pivot at (44 dp, 44 dp) for 100 ms, then reverses once,
            // giving a 200 ms press effect.
            ScaleAnimation frameAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, DensityUtils.dpToPx(44), DensityUtils.dpToPx(44));
            frameAnimation.setDuration(100);
            frameAnimation.setRepeatCount(1);
            frameAnimation.setRepeatMode(Animation.REVERSE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the click does nothing, not even the animation.
                    if (clickListener != null) {
                        AlbumTemplate template = (AlbumTemplate) templates.get(getPosition());
                        clickListener.onTemplateClick(v, template);
                        container.startAnimation(frameAnimation);
                    }
                }
            });

        }

    }

}

/*
 * Shows a horizontal RecyclerView of selectable chips, one per SelectorItem, and draws the chip
 * whose id equals selectedId in its selected style. Callers pass a width budget and the items
 * through setData. When the list is no longer than minItemCount, scrolling is switched off and the
 * spare width is spread as equal gaps between chips. The adapter and view holders keep no item
 * state of their own: they read items, selectedId and blockSpaceWidth from the owning selector. A
 * click writes selectedId back, redraws every row and then calls the listener.
 */
package com.seltanex.soltefen.views.familytree.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;

import app.imageloader.ImageLoader2;
import app.support.BaseItemViewHolder;
import app.support.BaseRecyclerAdapter;

import java.util.List;

//横向排列的多值切换控件，样式可定制
//使用数据：SelectorItem；查看继承类用法，字段说明
//LandscapeSelector.OnItemSelectedListener：选中回调
public class LandscapeSelector extends RecyclerView{
    /**
     * Raw list of SelectorItem objects. The adapter reads it directly, so replacing it needs the
     * notify that setData performs.
     */
    public List items;
    public LandscapeSelectorLLM layoutManager;
    public LandscapeSelectorAdapter adapter;
    /**
     * Fitting threshold: with this many items or fewer, the row does not scroll and the gaps are
     * stretched to fill maxWidth.
     */
    public int minItemCount = 3;
    public int maxWidth;
    /**
     * Right margin in px applied to every chip background, the last one included;
     * reCalculationBlockSpaceWidth recomputes it.
     */
    public int blockSpaceWidth = 0;
    public OnItemSelectedListener listener;

    /**
     * Converted once when the class loads. The selected-icon size and margin apply to items with a
     * selectedIconResId; the other pair applies to items with only an iconResId.
     */
    public static final int ITEM_SIZE_SELECTED = DensityUtils.dpToPx(16);
    public static final int ITEM_MARGIN_SELECTED = DensityUtils.dpToPx(15);
    public static final int ITEM_SIZE = DensityUtils.dpToPx(32);
    public static final int ITEM_MARGIN = DensityUtils.dpToPx(3);
    public static final int TEXT_MARGIN = DensityUtils.dpToPx(15);
    /**
     * Id of the highlighted item, compared with equals against each SelectorItem id; null
     * highlights nothing.
     */
    public String selectedId;

    public LandscapeSelector(Context context) {
        super(context);
        init();
    }

    public LandscapeSelector(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LandscapeSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs during construction, while items is still null, so the first gap is the fixed 3 dp.
     * Both the item count and the binding come from owner.items.
     */
    private void init(){
        layoutManager = new LandscapeSelectorLLM(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);

        adapter = new LandscapeSelectorAdapter(this);
        adapter.setData(items);
        reCalculationBlockSpaceWidth();
        setAdapter(adapter);
    }

    /**
     * Estimates each chip's fixed width the same way bind lays it out, then divides the leftover
     * width by the number of gaps. It measures with a throwaway TextView at the same size 14 that
     * bind applies, so the two must change together.
     */
    private void reCalculationBlockSpaceWidth(){
        // More items than minItemCount means the row scrolls, so a fixed 3 dp gap is used instead
        // of stretching.
        if(items == null || items.size() > minItemCount){
            blockSpaceWidth = DensityUtils.dpToPx(3);
            return;
        }

        TextView test = new TextView(getContext());
        test.setTextSize(DensityUtils.dpToSp(14, getContext()));
        int size = Math.min(minItemCount, items.size());
        int staticOffset = 0;
        for(int i=0; i<size; i++){
            SelectorItem item = (SelectorItem) items.get(i);
            if(item.selectedIconResId != 0 || item.iconResId != 0){
                int size2 = (item.selectedIconResId > 0)?ITEM_SIZE_SELECTED:ITEM_SIZE;
                int margin = (item.selectedIconResId > 0)?ITEM_MARGIN_SELECTED:ITEM_MARGIN;
                staticOffset += (size2+margin);
                // The 10 dp taken back mirrors the negative right margin that bind gives the icon,
                // which pulls the text toward it.
                staticOffset -= DensityUtils.dpToPx(10);
            }
            // The label must be non-null because its length is measured.
            staticOffset += StringFormatUtils.measureTextWidth(test.getPaint(), item.label, 0, item.label.length());
            staticOffset += TEXT_MARGIN*2;
        }

        // Before the first layout getWidth is 0, so only maxWidth counts; after layout the smaller
        // of the two is used.
        int mW = (getWidth()>0)?Math.min(maxWidth, getWidth()):maxWidth;
        // Example: mW of 600 px and three chips totalling 450 px give (600 - 450) / 2 = 75 px per
        // gap. A single item has no gaps and gets 0.
        blockSpaceWidth = (size > 1) ? (mW-staticOffset) / (size-1) : 0;
        // Covers the single-item case and content wider than mW, where the division gives zero or
        // less.
        if(blockSpaceWidth <= 0)
            blockSpaceWidth = DensityUtils.dpToPx(3);
    }

    /**
     * maxWidth is in px. The gap is recomputed before notifying so that rebinding picks up the new
     * blockSpaceWidth.
     */
    public void setData(int maxWidth, List<SelectorItem> items){
        this.maxWidth = maxWidth;
        this.items = items;
        // Scrolling is on only for lists longer than minItemCount; a null list turns it off.
        layoutManager.setScrollable(items != null && items.size() > minItemCount);
        if(adapter != null) {
            reCalculationBlockSpaceWidth();
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(OnItemSelectedListener listener){
        this.listener = listener;
    }

    /**
     * Recomputes the gap for the new threshold; the scroll flag keeps the value set by the last
     * setData.
     */
    public void setMinItemCount(int minItemCount){
        this.minItemCount = minItemCount;
        if(adapter != null) {
            reCalculationBlockSpaceWidth();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws all rows without calling the listener, which fires only on a user click.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public class LandscapeSelectorLLM extends LinearLayoutManager{
        public boolean scrollable = true;
        public LandscapeSelectorLLM(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public void setScrollable(boolean scrollable){
            this.scrollable = scrollable;
        }

        /**
         * With scrollable false, the RecyclerView refuses horizontal drags and flings even when
         * the content overflows.
         */
        @Override
        public boolean canScrollHorizontally() {
            //禁止滑动
            return scrollable && super.canScrollHorizontally();
        }
    }

    public static class LandscapeSelectorAdapter extends BaseRecyclerAdapter{
        public final LandscapeSelector owner;

        public LandscapeSelectorAdapter(LandscapeSelector owner){
            this.owner = owner;
        }

        @Override
        public int getItemCount() {
            // Counts the owner's list, so a null list shows nothing.
            return owner==null || owner.items==null?0:owner.items.size();
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            bindSelectorItem((LandscapeSelectorVH) holder, position);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_landscape_selector;
        }

        @Override
        public LandscapeSelectorVH createViewHolder(View view) {
            return new LandscapeSelectorVH(view);
        }

        public void bindSelectorItem(LandscapeSelectorVH vh, int position){
            vh.bind(this, (SelectorItem) owner.items.get(position));
        }
    }

    public static class LandscapeSelectorVH extends BaseItemViewHolder<SelectorItem>{
        @BindView(R.id.root)
        ViewGroup mRoot;
        @BindView(R.id.bg)
        ViewGroup mBG;
        @BindView(R.id.iv)
        ImageView mIV;
        @BindView(R.id.tv)
        TextView mTV;

        public LandscapeSelectorAdapter adapter;
        public LandscapeSelectorVH(View v){
            super(v);
        }

        /**
         * Needs bind to have run first, since adapter and data are set there.
         */
        @OnClick
        public void clickItem(){
            // Clicking the chip that is already selected does nothing and fires no callback.
            if(data.id.equals(adapter.owner.selectedId))
                return;

            // Writes the owner's selectedId directly and rebinds every row, so the old chip loses
            // the selected style and the new one gains it before the listener hears the new id.
            adapter.owner.selectedId = data.id;
            adapter.notifyDataSetChanged();

            if(adapter.owner.listener != null)
                adapter.owner.listener.onSelected(data.id);
        }

        /**
         * Restyles every view on each bind because rows are recycled. The icon branch depends on
         * which icon ids are set, the colors and background on whether the id matches selectedId,
         * and the trailing margin on the owner's current gap.
         */
        public void bind(final LandscapeSelectorAdapter adapter, SelectorItem dataM) {
            super.setData(dataM);
            this.adapter = adapter;

            // An item with a selected icon swaps between its two icons according to selection and
            // uses the selected size and margin with no circle background.
            if(dataM.selectedIconResId != 0){
                if(dataM.id.equals(adapter.owner.selectedId)){
                    mIV.setImageResource(dataM.selectedIconResId);
                }else{
                    mIV.setImageResource(dataM.iconResId);
                }

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIV.getLayoutParams();
                lp.width = lp.height = LandscapeSelector.ITEM_SIZE_SELECTED;
                lp.leftMargin = LandscapeSelector.ITEM_MARGIN_SELECTED;
                // The negative margin overlaps the icon's right edge with the text by 10 dp;
                // reCalculationBlockSpaceWidth subtracts the same amount.
                lp.rightMargin = -DensityUtils.dpToPx(10);
                mIV.setLayoutParams(lp);
                mIV.setBackground(null);
                mIV.setVisibility(View.VISIBLE);
            }else if(dataM.iconResId != 0){
                // iconUrl is read only here, for items with an iconResId but no selected icon; a
                // non-empty URL replaces the resource image.
                if (!TextUtils.isEmpty(dataM.iconUrl))
                {
                    ImageLoader2.getInstance().displayDefault(dataM.iconUrl, mIV);
                }
                else
                {
                    mIV.setImageResource(dataM.iconResId);
                }

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIV.getLayoutParams();
                lp.width = lp.height = LandscapeSelector.ITEM_SIZE;
                lp.leftMargin = LandscapeSelector.ITEM_MARGIN;
                lp.rightMargin = -DensityUtils.dpToPx(10);
                mIV.setLayoutParams(lp);
                mIV.setBackgroundResource(R.drawable.txt_bg_circle_gray);
                mIV.setVisibility(View.VISIBLE);
            }else{
                // Items with neither icon id hide the icon entirely.
                mIV.setVisibility(View.GONE);
            }

            if(dataM.id.equals(adapter.owner.selectedId)){
                mTV.setTextColor(dataM.selectedTextColor);
                mBG.setBackgroundResource(dataM.selectedBackgroundResId);
            }else{
                mTV.setTextColor(dataM.textColor);
                mBG.setBackgroundResource(dataM.backgroundResId);
            }
            mTV.setTextSize(DensityUtils.dpToSp(14, mTV.getContext()));
            mTV.setText(dataM.label);
            mTV.setTypeface(Typeface.defaultFromStyle(dataM.bold?Typeface.BOLD:Typeface.NORMAL));

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTV.getLayoutParams();
            lp.leftMargin = lp.rightMargin = LandscapeSelector.TEXT_MARGIN;
            mTV.setLayoutParams(lp);

            lp = (RelativeLayout.LayoutParams) mBG.getLayoutParams();
            // Every chip gets the owner's gap as its right margin, so the last chip also ends with
            // this trailing space.
            lp.rightMargin = adapter.owner.blockSpaceWidth;
            mBG.setLayoutParams(lp);
        }
    }

    //可继承做不同的SelectorItem样式设计
    //selectedIconResId和iconResId都为0则不显示icon
    public static abstract class SelectorItem implements Cloneable {
        public String id;
        public String label;
        public int iconResId;
        public String iconUrl;  //为兼容网络图片设计
        public int selectedIconResId;
        /**
         * This default is overwritten by the only constructor, which resolves textColorRes.
         */
        public int textColor = ResourceUtils.getColor(R.color.gray_word);
        public int selectedTextColor;
        public int backgroundResId;
        public int selectedBackgroundResId;
        public boolean bold;

        /**
         * Color arguments are resource ids that are resolved to color values here. The background
         * arguments stay resource ids and are applied later with setBackgroundResource.
         */
        public SelectorItem(String id, String label, int iconResId, int selectedIconResId, int textColorRes, int selectedTextColorRes, int backgroundResId, int selectedBackgroundResId, boolean bold){
            this.id = id;
            this.label = label;
            this.iconResId = iconResId;
            this.selectedIconResId = selectedIconResId;
            this.textColor = ResourceUtils.getColor(textColorRes);
            this.selectedTextColor = ResourceUtils.getColor(selectedTextColorRes);
            this.backgroundResId = backgroundResId;
            this.selectedBackgroundResId = selectedBackgroundResId;
            this.bold = bold;
        }

        /**
         * Shallow copy through Object.clone; implementing Cloneable keeps the call from throwing,
         * and the strings are shared with the copy.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
    public static class DefaultItem extends SelectorItem{
        public DefaultItem(){
            // The id is the string resource id written as decimal text, so separate DefaultItem
            // instances compare equal by id; the label is the resolved string.
            super("" + R.string.family_tree_member_view_default, Global.getStringResource(R.string.family_tree_member_view_default),
                    R.drawable.gridview, R.drawable.gridview_selected, R.color.amber,
                    R.color.white, R.drawable.border_gray_soild, R.drawable.txt_bg_circle_green_round, true);
        }
    }
    public static class AlternateItem extends SelectorItem{
        public AlternateItem(){
            super("" + R.string.family_tree_member_view, Global.getStringResource(R.string.family_tree_member_view),
                    R.drawable.change_view, R.drawable.change_view_selected, R.color.amber,
                    R.color.white, R.drawable.border_gray_soild, R.drawable.txt_bg_amber_soild, true);
        }
    }

    //点击选中回调
    public interface OnItemSelectedListener{
        /**
         * Receives the newly selected id after a click changes the selection.
         */
        void onSelected(String id);
    }
}

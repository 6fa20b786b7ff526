/*
 * Builds the header strip shown above the circular family tree: a logo, a title and a horizontal
 * list of chain members. The constructor inflates the layout into itself, binds its views, lets
 * FamiViewHelper style it, and connects an adapter to the FamiModel.chains list. setTitle later
 * switches between a fixed title with the chain hidden and a formatted title with the chain shown
 * and refreshed. A click posts a NodeResetEvent for other parts of the tree to handle.
 */
package com.seltanex.soltefen.views.familytree.circle.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.circle.event.NodeResetEvent;
import com.seltanex.soltefen.views.familytree.circle.helper.FamiViewHelper;
import com.seltanex.soltefen.views.familytree.circle.model.FamiModel;
import com.seltanex.soltefen.views.familytree.circle.rv.chain.FamiChainAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamiLogoView extends LinearLayout {

    @BindView(R.id.ivLogo)
    public ImageView ivLogo;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.RVChain)
    public RecyclerView RVChain;

    /**
     * Holds the same list object as FamiModel.chains, so changes made to that list through
     * FamiModel are visible through this field.
     */
    private List<IMember> chains = FamiModel.chains;
    private FamiChainAdapter adapter;

    public FamiLogoView(Context context) {
        super(context);

        // Passing true attaches the inflated layout to this view, so ButterKnife.bind(this) finds
        // the bound ids inside this view's own children.
        LayoutInflater.from(context).inflate(R.layout.layout_fami_logo, this, true);
        ButterKnife.bind(this);
        FamiViewHelper.initLogo(this);

        adapter = new FamiChainAdapter();
        adapter.setData(chains);
        // Passing true for reverseLayout puts position 0 at the right end and lays each later item
        // to its left.
        RVChain.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        // Overlap the chain items after the first one
        RVChain.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Position 0 and NO_POSITION (-1) keep normal bounds. Because the layout is
                // reversed, each later item gets a right offset of minus 10dp and reaches 10dp
                // into the item on its right.
                if (parent.getChildAdapterPosition(view) > 0){
                    outRect.right = -DeviceUtils.dpToPx(10.0);
                }
            }
        });
        RVChain.setAdapter(adapter);
    }

    /**
     * The title argument is used only when the tree is not centred on the current user; otherwise
     * a fixed string is shown.
     */
    public void setTitle(String title) {
        if (FamiModel.isCenterMe()) {
            tvTitle.setText(ResourceUtils.getString(R.string.family_tree_title1));
            // INVISIBLE rather than GONE keeps the chain's space, so the title does not shift when
            // the mode changes.
            RVChain.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setText(ResourceUtils.getString(R.string.family_tree_title, title));
            RVChain.setVisibility(View.VISIBLE);
            // Redraws the chain so it shows the current contents of the shared list.
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({})
    public void onClick(View v) {
        // Posted on the default EventBus; this view does not reset anything itself.
        EventBus.getDefault().post(new NodeResetEvent());
    }
}

/*
 * Shows one of five states in the tag list's footer or empty row: no search result, hidden, load
 * failed with retry, loading, "no more", or an empty icon. setData checks its flags in a fixed
 * order and shows exactly one matching view, hiding the other four. In the retry and empty states
 * it calls back into the list adapter, to load the next page or to read the current member id.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.taglist.adapter.NTagListAdapter;

public class NTagListEmptyVH extends RecyclerView.ViewHolder {
    public NTagListEmptyVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.ll_empty_search)
    ViewGroup llEmptySearch;
    @BindView(R.id.n_all_tag_empty_no_more)
    ViewGroup nomore;
    @BindView(R.id.btn_load_failed)
    TextView btnLoadFailed;
    @BindView(R.id.n_all_tag_empty_loading)
    View pb;
    @BindView(R.id.n_all_tag_empty_view)
    TextView tv;

    /**
     * The flags are checked in priority order: isSearchEmpty beats hide, hide beats isFailed, and
     * so on. So hide=true with isFailed=true shows nothing, and isEmpty only matters when all
     * earlier flags are false.
     */
    public void setData(boolean hide, boolean isSearchEmpty, boolean isFailed, boolean isLoading, boolean isEmpty, NTagListAdapter adapter) {
        if(isSearchEmpty) {
            //显示搜索无结果
            llEmptySearch.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            nomore.setVisibility(View.GONE);
            btnLoadFailed.setVisibility(View.GONE);
        }else if(hide) {
            //隐藏空加载
            llEmptySearch.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            nomore.setVisibility(View.GONE);
            btnLoadFailed.setVisibility(View.GONE);
        }else if(isFailed) {
            //加载失败
            llEmptySearch.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            nomore.setVisibility(View.GONE);
            btnLoadFailed.setVisibility(View.VISIBLE);
            // A fresh listener is set on every failed bind, so the retry always calls the adapter
            // passed in the latest call.
            btnLoadFailed.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    adapter.loadNextPage();
                }
            });
        }else if(isLoading) {
            llEmptySearch.setVisibility(View.GONE);
            //显示空加载
            pb.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            nomore.setVisibility(View.GONE);
            btnLoadFailed.setVisibility(View.GONE);
        }else if(!isEmpty) {
            llEmptySearch.setVisibility(View.GONE);
            //显示没有更多
            nomore.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            btnLoadFailed.setVisibility(View.GONE);
        }else {
            //显示空图标
            IMember mHost = MemberProvider.getInstance().getMemberById(adapter.getCurrentMemberId());
            // The young variant is used only for a known age below 14; for example age 13 gets it,
            // while age 14 or a null age gets the regular one.
            if(mHost != null && mHost.getMAge() != null && mHost.getMAge() < 14) {
                ViewHelper.setTextViewDrawable(tv, 0,0,0, R.drawable.image_tag_empty_young_alpha);
            }else {
                ViewHelper.setTextViewDrawable(tv, 0,0,0, R.drawable.image_tag_empty_alpha);
            }

            llEmptySearch.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            nomore.setVisibility(View.GONE);
            btnLoadFailed.setVisibility(View.GONE);
        }
    }
}

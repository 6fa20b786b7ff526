/*
 * Shows a paged, endlessly scrolling list of recent visits, one row per RecentVisitBean, with a
 * date header on the first row of each day. loadDataOnCreate fetches page 1 and adds a scroll
 * listener that asks for more while nextPage is set. requestRecentVisits uses nextPage and
 * requestedPage so the same page is not asked for twice. appendRecentVisits marks date headers,
 * grows recentVisits and hands it to RecentVisitAdapter. The ViewHolder shows a date title or a
 * divider, a message with a coloured start, and an elapsed-time label.
 */
package com.seltanex.soltefen.views.notification.view;

import com.seltanex.soltefen.R;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;

import app.network.ServerCallback;
import app.support.BaseItemViewHolder;
import app.support.BaseRecyclerAdapter;
import scrolling.LinearEndlessScrollListener;

import java.util.List;

public class ChatRecentlyViewActivity extends BaseActivityV2 {

    @BindView(2131362761)
    RecyclerView mRV;

    @BindView(R.id.root)
    LinearLayout root;

    @Override
    public int onCreateBase() {
        return 2131558661;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    /**
     * Null until loadDataOnCreate creates it, which happens after the first request is sent;
     * onError checks for null.
     */
    public LinearEndlessScrollListener loadMoreListener;
    /**
     * Next page to fetch: 1 before any load, then replaced by the server's value on success; null
     * stops further requests.
     */
    public Integer nextPage = 1;
    /**
     * Highest page already requested; a request goes out only when nextPage is above it.
     */
    public int requestedPage = 0;
    /**
     * Visits shown so far: first set to the first page's list itself, then extended in place and
     * handed to the adapter after each page.
     */
    public List recentVisits;

    public final void requestRecentVisits() {
        // skip pages that were already requested
        if (this.nextPage != null && this.nextPage > this.requestedPage) {
            this.requestedPage = this.nextPage;
            ServerApi.getByType(this.nextPage, new ServerCallback<RecentVisitServerBean>() {
                @Override
                public void onError(int id, ServerError error) {
                    // Moves requestedPage back below nextPage so the same page can be retried; for
                    // example, a failed page 3 leaves requestedPage at 2, and the next call asks
                    // for 3 again.
                    ChatRecentlyViewActivity.this.requestedPage = ChatRecentlyViewActivity.this.nextPage - 1;
                    if (ChatRecentlyViewActivity.this.loadMoreListener != null) {
                        ChatRecentlyViewActivity.this.loadMoreListener.setLoading(false);
                    }
                }

                @Override
                public void onSuccess(int id, RecentVisitServerBean bean) {
                    // Taken from the server; once it is null, both onLoadMore and the guard in
                    // requestRecentVisits stop asking for pages.
                    ChatRecentlyViewActivity.this.nextPage = bean.nextPage;
                    ChatRecentlyViewActivity.this.appendRecentVisits(bean.list);
                }
            });
        }
    }

    private void appendRecentVisits(List list) {
        // A null or empty page changes nothing, not even the adapter.
        if (list == null || list.isEmpty()) {
            return;
        }
        RecentVisitBean lastBean = this.recentVisits == null || this.recentVisits.isEmpty()
                ? null : (RecentVisitBean) this.recentVisits.get(this.recentVisits.size() - 1);

        // show a date header on the first visit of each day
        for (RecentVisitBean bean : (List<RecentVisitBean>) list) {
            // lastBean starts as the last visit already loaded, so the first visit of a page gets a
            // header only when its day differs from the previous page's last visit.
            if (lastBean == null || DateUtils2.toYyyymmdd(bean.updated_at.getTime()) != DateUtils2.toYyyymmdd(lastBean.updated_at.getTime())) {
                // For example, with the last loaded visit on day A and a new page of visits on A,
                // A and B, only the B visit gets l_show_date set. Beans that do not qualify keep
                // whatever l_show_date they arrived with.
                bean.l_show_date = true;
            }
            lastBean = bean;
        }
        if (this.recentVisits == null) {
            // The first page's list object becomes recentVisits, so later pages are added to that
            // same list.
            this.recentVisits = list;
        } else {
            this.recentVisits.addAll(list);
        }
        ((RecentVisitAdapter) mRV.getAdapter()).setData(this.recentVisits);
        mRV.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void initActivityBaseView() {
        mRV.setLayoutManager(new LinearLayoutManager(this));
        mRV.setAdapter(new RecentVisitAdapter());
        WindowInsetsExtKt.applyTopInset(root);
    }

    @Override
    public void loadDataOnCreate() {
        requestRecentVisits();
        // onLoadMore returns true only when nextPage is set and a request is attempted; the page
        // guard can still skip that request.
        loadMoreListener = new LinearEndlessScrollListener((LinearLayoutManager) mRV.getLayoutManager(), 2) {
            @Override
            public boolean onLoadMore() {
                if (nextPage != null) {
                    requestRecentVisits();
                    return true;
                }
                return false;
            }
        };
        mRV.addOnScrollListener(loadMoreListener);
    }

    public static class RecentVisitAdapter extends BaseRecyclerAdapter<RecentVisitBean, ViewHolder> {
        @Override
        public ViewHolder createViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void bindItem(ViewHolder holder, int position) {
            holder.bindVisit(getItem(position));
        }

        @Override
        public int getLayoutId() {
            return 2131558662;
        }
    }

    public static class ViewHolder extends BaseItemViewHolder {

        @BindView(2131362763)
        TextView title;

        @BindView(2131362759)
        TextView content;

        @BindView(2131362762)
        TextView time;

        @BindView(2131362760)
        View divider;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData2(Object data) {
            bindVisit((RecentVisitBean) data);
        }

        public void bindVisit(RecentVisitBean data) {
            // Calls super.setData2 so the base holder still records the data; calling setData2
            // here would loop back into this method.
            super.setData2(data);
            title.setText(DateUtils2.formatDate(data.updated_at.getTime()));
            // Only one of title and divider is visible: a row with l_show_date true shows the date
            // title, and any other row, including a null flag, shows the divider.
            title.setVisibility(data.l_show_date != null && data.l_show_date ? View.VISIBLE : View.GONE);
            divider.setVisibility(data.l_show_date == null || !data.l_show_date ? View.VISIBLE : View.GONE);

            // A null msg or an empty message clears content, so a reused row does not keep the
            // previous visit's text.
            if(data.msg != null && !TextUtils.isEmpty(data.msg.message)) {
                SpannableString spanString = new SpannableString(Global.capitalize(data.msg.message));
                // highlight the leading relation name
                ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(2131100833));
                spanString.setSpan(span, 0, data.msg.relation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setText(spanString);
            } else {
                content.setText(null);
            }
            time.setText(DateUtils2.formatElapsed(data.updated_at.getTime()));
        }
    }

}

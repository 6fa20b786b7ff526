/*
 * Shows a RecyclerView list of countries, with each row carrying a name, a dialing number and an
 * optional letter header. Rows are inflated from the shared item layout and filled by the holder.
 * The holder decides whether to show the header by calling back into getPositionForSection on the
 * enclosing adapter's data, so only the first row of each letter shows it.
 */
package com.seltanex.soltefen.views.login.views.area;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

import java.util.Locale;

public class CountryAdapter extends BaseRecyclerAdapter<CountrySortModel> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new CountryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_get_country_code, parent, false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, CountrySortModel data) {
        CountryHolder countryHolder = (CountryHolder) holder;
        countryHolder.bindData(realPosition, data);
    }

    /**
     * 返回首字母等于section的第一条item的位置，'*'返回0，找不到返回-1
     */
    public int getPositionForSection(int section) {
        // The section arrives as a char widened to int, so comparing it with firstChar works
        // directly; '*' is handled as the top of the list.
        if (section != '*') {
            for (int i = 0; i < mDatas.size(); i++) {
                String sortStr = mDatas.get(i).sortLetters;
                if (!TextUtils.isEmpty(sortStr)) {
                    // Rows with an empty sortLetters are skipped, and the scan starts from index 0
                    // on every call, so its cost grows with the list size.
                    char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        } else {
            return 0;
        }
        return -1;
    }

    class CountryHolder extends BaseHolder {

        @BindView(R.id.country_catalog)
        TextView sortKeyTV;
        @BindView(R.id.country_name)
        TextView countryNameTV;
        @BindView(R.id.country_number)
        TextView countryCodeTV;

        public CountryHolder(View itemView) {
            super(itemView);
        }

        public void bindData(int position, CountrySortModel data) {
            // Entries without a sort letter get a header only when they sit at position 0, and
            // that header shows the comm_area string instead of a letter.
            if (TextUtils.isEmpty(data.sortLetters)){
                if (position == 0){
                    sortKeyTV.setVisibility(View.VISIBLE);
                    sortKeyTV.setText(R.string.comm_area);
                }else {
                    sortKeyTV.setVisibility(View.GONE);
                }
            }else {
                //获得您第一个字符相同的第一条item Position，如果== Position，则继续显示sortKeyTV
                // 获取sort key的首字母,
                char section = data.sortLetters.toUpperCase(Locale.CHINESE).charAt(0);

                // 判断是显示还是隐藏条目头部的sort key标题
                if (position == getPositionForSection(section)) {
                    // The header appears only on the first row whose letter matches; with letters
                    // A, A, B, position 1 gets 0 back from the search, so its header stays hidden.
                    sortKeyTV.setVisibility(View.VISIBLE);
                } else {
                    sortKeyTV.setVisibility(View.GONE);
                }

                // The text is set even when the header is hidden, so a recycled holder never keeps
                // a stale letter.
                sortKeyTV.setText(data.sortLetters);
            }
            countryNameTV.setText(data.countryName);
            countryCodeTV.setText(data.countryNumber);
        }
    }
}

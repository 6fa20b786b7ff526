/*
 * Shows a list of ways to earn coins, with the amount each one grants. The credit rules arrive
 * through the launching intent, and the row names come from a string array resource. The inner
 * adapter pairs each row position with one rules field to build the tip text. Rows are recycled
 * through a view holder, so every bind first resets the row to its default styling and then
 * applies the settings for its position.
 */
package com.seltanex.soltefen.BigCircle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ActionBarTitleView;
import com.seltanex.soltefen.server.model.BigCircleCreditRules;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class BigCirclePointTipsActivity extends ActivityBase {

    private BigCirclePointTipsAdapter mAdapter;

    private ListView mListView;

    /**
     * Set from the intent and read by the adapter on every row bind. It stays null when no
     * serializable extra is stored under "tag", and then every amount row shows empty text.
     */
    private BigCircleCreditRules mCreditRules;


    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

        // The cast throws ClassCastException if a different serializable type is stored under this
        // key.
        mCreditRules = (BigCircleCreditRules) getIntent().getSerializableExtra("tag");

    }

    @Override
    public int onCreateBase() {
        return R.layout.bigcircle_pointtips_activity;
    }

    @Override
    protected void initActivityBaseView() {
        mActionBar = getActionBar();
        mActionBar.setCustomView(new ActionBarTitleView(this, Global.getString(R.string.bigCirclePointTipsTitle)));

        mListView = (ListView)findViewById(R.id.bigcircle_pointtips_listview);
    }

    @Override
    protected void loadDataOnCreate() {
        mAdapter = new BigCirclePointTipsAdapter();
        // Needs mListView to be assigned already. The adapter reads mCreditRules only inside
        // getView, so the rules just have to be set before rows are drawn.
        mListView.setAdapter(mAdapter);
    }



    /**
     * The row count follows the name array, not the rules object. Positions 0 to 5 map to the
     * init, login, social, post, vip and vvip fields, and position 6 is a fixed text row.
     */
    private class BigCirclePointTipsAdapter extends BaseAdapter {


        private String[] bigCircleNameArr;

        private class ViewHolder{
            LinearLayout itemLL;
            View topView;
            ImageView iconView;
            TextView pointNameTV;
            TextView pointTipTV;
        }

        private LayoutInflater layoutInflater;

        public BigCirclePointTipsAdapter() {
            layoutInflater = LayoutInflater.from(BigCirclePointTipsActivity.this);

            // The array length decides how many rows appear, and a null array gives zero rows
            // through getCount.
            bigCircleNameArr = Global.getStringArray(R.array.bigCirclePointsName);
        }

        @Override
        public int getCount() {
            return bigCircleNameArr != null ? bigCircleNameArr.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row is inflated and its child views are looked up once. The holder is then
            // kept as the view's tag, so recycled rows skip findViewById.
            if(convertView == null){
                convertView = layoutInflater.inflate(R.layout.bigcircle_pointtips_item, null);

                holder = new ViewHolder();
                holder.topView = convertView.findViewById(R.id.bigcircle_pointtips_item_topView);
                holder.itemLL = (LinearLayout) convertView.findViewById(R.id.bigcircle_pointtips_item_LL);
                holder.iconView = (ImageView) convertView.findViewById(R.id.bigcircle_pointtips_item_pointIcon);
                holder.pointNameTV = (TextView) convertView.findViewById(R.id.bigcircle_pointtips_item_pointName);
                holder.pointTipTV = (TextView) convertView.findViewById(R.id.bigcircle_pointtips_item_pointTips);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Recycled views keep the styling of whatever position they last showed. The top view
            // visibility, icon, background and tip color are therefore restored here before the
            // cases below override them.
            holder.topView.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.image_get_points);
            holder.itemLL.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
            holder.pointTipTV.setTextColor(getResources().getColor(R.color.soltefen_txt_orange));

            switch (position){
                case 0:{
                    holder.topView.setVisibility(View.VISIBLE);
                    if( mCreditRules != null ){
                        // Positive amounts get an explicit plus, while zero and negatives print as
                        // they are. So init 5 gives "+5", 0 gives "0" and -3 gives "-3", each
                        // followed by the coins2 string.
                        holder.pointTipTV.setText( ( mCreditRules.init > 0 ? "+" : "" )+ mCreditRules.init + Global.getString( R.string.coins2 ) );
                    }else {
                        holder.pointTipTV.setText("");
                    }
                }
                break;
                case 1:{
                    if( mCreditRules != null ){
                        holder.pointTipTV.setText( ( mCreditRules.login > 0 ? "+" : "" )+ mCreditRules.login + Global.getString( R.string.coins2 ) );
                    }else {
                        holder.pointTipTV.setText("");
                    }

                    // Rows 1, 3 and 5 switch to a white background, while rows 0, 2, 4 and 6 keep
                    // the default background set above.
                    holder.itemLL.setBackgroundColor(getResources().getColor(R.color.white));
                }
                break;
                case 2:{
                    if( mCreditRules != null ){
                        holder.pointTipTV.setText( ( mCreditRules.social > 0 ? "+" : "" )+ mCreditRules.social + Global.getString( R.string.coins2 ) );
                    }else {
                        holder.pointTipTV.setText("");
                    }
                }
                break;
                case 3:{
                    if( mCreditRules != null ){
                        holder.pointTipTV.setText( ( mCreditRules.post > 0 ? "+" : "" )+ mCreditRules.post + Global.getString( R.string.coins2 ) );
                    }else {
                        holder.pointTipTV.setText("");
                    }

                    holder.itemLL.setBackgroundColor(getResources().getColor(R.color.white));
                    // Row 3 stands apart by its red tip text and its second points icon.
                    holder.pointTipTV.setTextColor(getResources().getColor(R.color.soltefen_txt_red));
                    holder.iconView.setImageResource(R.drawable.image_get_points2);
                }
                break;
                case 4:{
                    if( mCreditRules != null ){
                        holder.pointTipTV.setText( ( mCreditRules.vip > 0 ? "+" : "" ) + mCreditRules.vip + Global.getString( R.string.coins2 ) );
                    }else {
                        holder.pointTipTV.setText("");
                    }

                    // Rows 0 and 4 are the only ones with the top view visible.
                    holder.topView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(R.drawable.icon_vip_big1);
                }
                break;
                case 5:{
                    if( mCreditRules != null ){
                        holder.pointTipTV.setText( ( mCreditRules.vvip > 0 ? "+" : "" )+ mCreditRules.vvip + Global.getString( R.string.coins2 ) );
                    }else {
                        holder.pointTipTV.setText("");
                    }

                    holder.itemLL.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.iconView.setImageResource(R.drawable.icon_vip_big2);
                }
                break;
                case 6:{
                    holder.pointTipTV.setTextColor(getResources().getColor(R.color.soltefen_txt_lightGray));
                    holder.iconView.setImageResource(R.drawable.icon_vip_big3);
                    // Row 6 ignores the rules object and shows fixed light gray text even when
                    // rules are present.
                    holder.pointTipTV.setText(R.string.only4TestUser);
                }
                break;
            }

            // Position is always below getCount, which is the array length, so this index stays in
            // range.
            holder.pointNameTV.setText( bigCircleNameArr[position] );

            return convertView;
        }
    }
}

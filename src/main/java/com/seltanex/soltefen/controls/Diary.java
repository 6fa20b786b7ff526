/*
 * A diary card that inflates its own layout and fills in a text body, a date label and an author
 * label. It either shows a moment's text, date and author, or shows a placeholder with today's
 * date and the team name. The body is fixed at four lines for real content and five for the
 * placeholder.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.RelationshipModel;

import java.util.Date;

public class Diary extends RelativeLayout {
    private TextViewDiary tvContent;
    private TextView tvTime;
    private TextView imgBy;

    public Diary(Context context) {
        this(context, null);
    }

    public Diary(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.diary, this, true);
        tvContent = (TextViewDiary)super.findViewById(R.id.tvContent);
        tvTime = (TextView)findViewById(R.id.tvTime);
        imgBy = (TextView)findViewById(R.id.imgBy);
    }

    /**
     * This overload forwards to the full version with a comment count of 0.
     */
    public void setContent(Baby baby, String content, int month, int day, RelationshipModel createdBy) {
        setContent(baby, content, month, day, createdBy, 0);
    }
    public void setContent(Baby baby, String content, int month, int day, RelationshipModel createdBy, int comments) {
        tvContent.setText(content);
        // The date label comes from the month and day numbers, not from a Date; DateHelper does
        // the formatting.
        tvTime.setText(DateHelper.ymddayFromMD(month, day));

        // Setting both the minimum and the maximum to 4 pins the body at exactly four lines, so
        // every card has the same height whether the text is short or long.
        tvContent.setMaxLines(4);
        tvContent.setMinLines(4);
        // The author label is drawn from the relationship model by ViewHelper, the same helper
        // PhotoFrame uses for its own author label.
        ViewHelper.setByImage(imgBy, createdBy);
    }

    public void setEmptyHomeContent() {
        tvContent.setMaxLines(5);
        tvContent.setMinLines(5);
        tvContent.setText(R.string.label_no_moments_home_diary);
        tvTime.setText(DateHelper.prettifyDate(new Date()));

        imgBy.setText(Global.getString(R.string.team_name));
        imgBy.setTextColor(Global.getColor(R.color.light_gray));
        // A negative skew slants the glyphs to the right, which gives the team name a faux-italic
        // look. The change is made on the label's Paint, so it lasts for later text set on this
        // view.
        imgBy.getPaint().setTextSkewX(-0.1f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

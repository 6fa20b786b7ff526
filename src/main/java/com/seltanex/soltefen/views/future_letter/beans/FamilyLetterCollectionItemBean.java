/*
 * A single row of a letter collection list, where content_type picks which field group applies:
 * banner, tips, header or letter. For letter rows it wraps an ObmeTix in mTC and offers binding
 * helpers that fill views handed in by the caller: the sender or receiver avatars and titles, the
 * read or locked state icon, a preview icon or text, the hidden-content lines, and a countdown
 * drawn as paired digit images. open() sends a tap on the row to a web page, the read screen or
 * the letter editor.
 */
package com.seltanex.soltefen.views.future_letter.beans;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.EventTracker;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import app.babies.FamilyMemberCache;
import app.letter.LetterStatusCache;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterReadActivity;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FamilyLetterCollectionItemBean {

    /**
     * Values for content_type. TYPE_LETTER rows carry a ObmeTix in mTC; the other types use
     * the field groups marked below.
     */
    public static final int TYPE_HEADER = 0;
    /** banner image. */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_DIVIDER = 2;
    public static final int TYPE_LETTER = 3;
    public static final int TYPE_TIPS = 4;
    public static final int TYPE_LOADING = 5;
    /** normal empty. */
    public static final int TYPE_NORMAL_EMPTY = 6;

    /**
     * Indexed by one decimal digit, 0 to 9. setCannotReadTime shows topNums[d] and bottomNums[d]
     * as the two halves of the same digit, so both arrays must keep ten entries in digit order.
     */
    public static final int[] topNums = new int[] {
            R.drawable.group_16_0,
            R.drawable.group_16_1,
            R.drawable.group_16_2,
            R.drawable.group_16_3,
            R.drawable.group_16_4,
            R.drawable.group_16_5,
            R.drawable.group_16_6,
            R.drawable.group_16_7,
            R.drawable.group_16_8,
            R.drawable.group_16_9
    };
    public static final int[] bottomNums = new int[] {
            R.drawable.group_16_01,
            R.drawable.group_16_11,
            R.drawable.group_16_21,
            R.drawable.group_16_31,
            R.drawable.group_16_41,
            R.drawable.group_16_51,
            R.drawable.group_16_61,
            R.drawable.group_16_71,
            R.drawable.group_16_81,
            R.drawable.group_16_91
    };

    // used for type banner
    public String picture;
    /**
     * Size of the banner picture, paired with picture.
     */
    public int picture_width;
    public int picture_height;
    public String open_url;
    // used for type tips
    public String block_tips;
    // used for type header
    public String block_title;
    public String block_sub_title;

    // used for type letter
    public long babyId = -1;
    public ObmeTix mTC;
    /**
     * Holds one of the TYPE_ constants. The no-argument constructor leaves it at 0, which equals
     * TYPE_HEADER.
     */
    public int content_type;

    public FamilyLetterCollectionItemBean() {
    }

    public FamilyLetterCollectionItemBean(int content_type) {
        this.content_type = content_type;
    }

    /**
     * Calls tc.init() and then tc.initFromDB() before storing tc, so tc must not be null. The row
     * is always created as TYPE_LETTER.
     */
    public FamilyLetterCollectionItemBean(ObmeTix tc) {
        tc.init();
        tc.initFromDB();
        mTC = tc;

        this.content_type = TYPE_LETTER;
    }

    /**
     * True if the letter is opened, new, blocked or sent by the current user. mTC is read without
     * a null check, so call this only on letter rows.
     */
    public boolean canRead() {
        return mTC.isOpend() || mTC.isNew() || mTC.blocked || mTC.isFromMe();
    }

    public String getBlockSubTitle() {
        return block_sub_title;
    }

    /**
     * Returns null for rows without a letter. taken_at_gmt goes to java.util.Date as epoch
     * milliseconds. Blocked letters get the timeline label and others get the send-time label,
     * followed by the formatted date in both cases.
     */
    public String getCanReadTimeStr() {
        if (mTC == null) {
            return null;
        }

        Date date = new Date(mTC.taken_at_gmt);
        if (mTC.blocked) {
            return Global.getStringResource(R.string.family_letter_timeline_text) + DateUtils2.formatDateDefault(date);
        } else {
            return Global.getStringResource(R.string.family_letter_send_time) + DateUtils2.formatDateDefault(date);
        }
    }

    /**
     * A non-empty open_url takes priority over any letter on the row. It logs a tracking event and
     * passes the parsed URL to UriIntentFactory.createWebIntent.
     */
    public void open(Context context) {
        if (!TextUtils.isEmpty(open_url)) {
            EventTracker.trackEventWithSource(null, "letter_insurance_webpage", "from", "letters");
            UriIntentFactory.createWebIntent(context, Uri.parse(open_url));
        } else if (mTC != null) {
            // Because && binds tighter than ||, this reads as: not blocked AND (not from me OR
            // (not insurance AND has a reveal date)). A received letter that is not blocked takes
            // the read path. An own letter takes that path only if it is non-insurance and dated.
            // Blocked letters, own insurance letters and own undated letters open in the editor
            // with an empty third argument.
            if (!mTC.blocked && (!mTC.isFromMe() || !mTC.isInsurance() && mTC.getRevelOnYYYYMMDD() != null)) {
                // If a received letter cannot be read yet, the tap does nothing.
                if (canRead()) {
                    // The letter id is added to LetterStatusCache before the read screen opens.
                    LetterStatusCache.getInstance().appendLetter(mTC.getId());
                    FutureLetterReadActivity.launch(context, mTC);
                }
            } else {
                FutureLetterWriteActivity.launchEditor(context, mTC, "");
            }
        }
    }

    /**
     * Both views are hidden first, so a reused row keeps no old preview when the letter has no
     * moments. Only the first moment decides what is shown. ivIcon and tvTitle are null-checked
     * only in these first steps.
     */
    public void setCanReadContent(TextView tvTitle, ImageView ivIcon) {
        if (tvTitle != null) {
            tvTitle.setVisibility(View.GONE);
        }
        if (ivIcon != null) {
            ivIcon.setVisibility(View.GONE);
        }
        if (mTC == null) {
            return;
        }
        if (mTC.content == null) {
            return;
        }
        if (mTC.content.moments == null || mTC.content.moments.isEmpty()) {
            return;
        }

        // The first moment is cast to NMoment. Video and picture moments share the photo icon,
        // audio gets the audio icon, and any other moment shows its text.
        NMoment moment = (NMoment) mTC.content.moments.get(0);
        if (moment.isVideo() || moment.isPicture()) {
            ivIcon.setImageResource(R.drawable.btn_item_photo);
            ivIcon.setVisibility(View.VISIBLE);
        } else if (moment.isAudio()) {
            ivIcon.setImageResource(R.drawable.btn_item_audio);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(moment.content);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects at least three TextViews: index 0 for the send date, 1 for the receive date and 2
     * for the receiver email. With no letter, every given view is cleared.
     */
    public void setCannotReadContent(TextView[] tvContents) {
        if (mTC == null) {
            if (tvContents != null) {
                for (TextView tc : tvContents) {
                    tc.setText(null);
                }
            }
            return;
        }

        tvContents[0].setText(Global.getStringResource(R.string.family_letter_hide_content_send) + Global.getStringResource(R.string.symbol_colon) +
                mTC.getPostDateStr());
        tvContents[1].setText(Global.getStringResource(R.string.family_letter_hide_content_receive) + Global.getStringResource(R.string.symbol_colon) +
                mTC.getReceiveDateStr());

        // spanned stays null when there is no receive email, so the third view is cleared.
        // Otherwise the address is wrapped in an HTML font tag with a fixed colour.
        Spanned spanned = null;
        if (!TextUtils.isEmpty(mTC.getReceiveEmail())) {
            spanned = Html.fromHtml(
                    Global.getStringResource(R.string.family_letter_hide_content_receiver_email_location) + Global.getStringResource(R.string.symbol_colon) +
                            "<font color='#64BEFF'>" + mTC.getReceiveEmail() + "</font>");
        }
        tvContents[2].setText(spanned);
    }

    /**
     * Uses six ImageViews as three top and bottom pairs: indices 0-1 for hundreds, 2-3 for tens
     * and 4-5 for units. The whole group is hidden when the countdown is below 1.
     */
    public void setCannotReadTime(ViewGroup llGroup, ImageView[] ivTime) {
        if (mTC == null) {
            llGroup.setVisibility(View.GONE);
            return;
        }

        int countdown = mTC.getCountdown();
        if (countdown < 1) {
            llGroup.setVisibility(View.GONE);
            return;
        } else {
            llGroup.setVisibility(View.VISIBLE);
        }
        // Only three digits fit, so a countdown of 1000 or more shows as 999.
        if (countdown > 999) {
            countdown = 999;
        }

        // Example: 57 gives hundreds 0, tens 5 and units 7. 305 gives 3, 0 and 5.
        int hundreds, tens, units;
        hundreds = countdown / 100;
        tens = countdown % 100 / 10;
        units = countdown % 10;

        // Leading zeros are hidden. The tens pair is hidden only when hundreds is also zero, so
        // 305 still shows its middle 0, while 7 shows a single digit.
        if (hundreds < 1) {
            ivTime[0].setVisibility(View.GONE);
            ivTime[1].setVisibility(View.GONE);
        } else {
            ivTime[0].setImageResource(topNums[hundreds]);
            ivTime[1].setImageResource(bottomNums[hundreds]);
            ivTime[0].setVisibility(View.VISIBLE);
            ivTime[1].setVisibility(View.VISIBLE);
        }

        if (hundreds < 1 && tens < 1) {
            ivTime[2].setVisibility(View.GONE);
            ivTime[3].setVisibility(View.GONE);
        } else {
            ivTime[2].setImageResource(topNums[tens]);
            ivTime[3].setImageResource(bottomNums[tens]);
            ivTime[2].setVisibility(View.VISIBLE);
            ivTime[3].setVisibility(View.VISIBLE);
        }

        if (hundreds < 1 && tens < 1 && units < 1) {
            ivTime[4].setVisibility(View.GONE);
            ivTime[5].setVisibility(View.GONE);
        } else {
            ivTime[4].setImageResource(topNums[units]);
            ivTime[5].setImageResource(bottomNums[units]);
            ivTime[4].setVisibility(View.VISIBLE);
            ivTime[5].setVisibility(View.VISIBLE);
        }
    }

    /**
     * A blocked letter shows the withdraw icon and never the lock. Otherwise the icon shows the
     * direction (sent or received), and the lock is visible only while canRead() is false. mTC
     * must not be null.
     */
    public void showObmeTixState(ImageView ivState, ImageView ivLock) {
        if (mTC.blocked) {
            ivState.setImageResource(R.drawable.ic_letter_withdraw);
            ivLock.setVisibility(View.GONE);
        } else {
            ivState.setImageResource(mTC.isFromMe() ? R.drawable.ic_letter_send : R.drawable.ic_letter_receive);
            ivLock.setVisibility(canRead() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Expects at least three avatar views and two title views. more and tvMore are touched only
     * when the letter has a non-null receiver list.
     */
    public void showObmeTixTitles(ImageView[] ivAvatars, TextView[] tvTitles, ViewGroup more, TextView tvMore) {
        if (mTC == null) {
            return;
        }

        String members = null;
        List<IMember> people = new ArrayList<>();

        // Receivers are listed only for own or blocked letters. Up to three of them are taken for
        // names and avatars.
        if (mTC.isFromMe() || mTC.blocked) {
            List<IMember> sendPeople = mTC.getToMembers();
            if (sendPeople != null) {
                int allCount = sendPeople.size();
                final int showMaxCount = 3;
                int MAX_COUNT = Math.min(allCount, showMaxCount);
                StringBuilder sbMembers = new StringBuilder();
                // Joining trace: with five receivers A to E, the names become A, separator, B, the
                // last-pair joiner, C, then the "and others" text formatted with 5, and the more
                // view shows "+2". With two receivers it becomes A, joiner, B. With one it is just
                // A.
                for (int i = 0; i < MAX_COUNT; i++) {
                    people.add(sendPeople.get(i));

                    sbMembers.append(sendPeople.get(i).getMDisplayName(true));

                    if (i == MAX_COUNT - 1) {
                        if (allCount > showMaxCount) {
                            // last shown name, followed by the total count of receivers
                            sbMembers.append(ResourceUtils.getFormattedString(R.string.family_letter_send_and_other_people_group, allCount));

                            more.setVisibility(View.VISIBLE);
                            tvMore.setText("+" + (allCount - MAX_COUNT));
                        } else {
                            more.setVisibility(View.GONE);
                        }
                    } else if (i == MAX_COUNT - 2) {
                        // joins the last two shown names
                        sbMembers.append(ResourceUtils.getString(R.string.family_letter_send_to_members_group_p1));
                    } else {
                        // separator between earlier names
                        sbMembers.append(ResourceUtils.getString(R.string.family_letter_send_to_members_group));
                    }
                }

                members = sbMembers.toString();
            }
        }
        // With no receivers, the sender found by user_id in FamilyMemberCache fills the first
        // avatar, or the default avatar if the sender is not cached. The other two avatar slots
        // are hidden.
        if (people.isEmpty()) {
            IMember member = FamilyMemberCache.getInstance().getMember(mTC.user_id + "");
            if (member != null) {
                member.showMemberAvatar(ivAvatars[0]);
            } else {
                ivAvatars[0].setImageResource(R.drawable.default_avatar_08);
            }

            ivAvatars[1].setVisibility(View.GONE);
            ivAvatars[2].setVisibility(View.GONE);
        } else {
            // Each listed receiver fills its matching avatar, and every slot past people.size() is
            // hidden.
            for (int i = 0; i < ivAvatars.length; i++) {
                if (i < people.size()) {
                    people.get(i).showMemberAvatar(ivAvatars[i]);
                    ivAvatars[i].setVisibility(View.VISIBLE);
                } else {
                    ivAvatars[i].setVisibility(View.GONE);
                }
            }
        }

        // With no receiver names, the first title names the sender by display name, or shows the
        // unknown string if the sender is not cached.
        if (TextUtils.isEmpty(members)) {
            IMember member = FamilyMemberCache.getInstance().getMember(mTC.user_id + "");
            if (member != null) {
                tvTitles[0].setText(Global.getFormattedString(R.string.family_letter_send_people_format, member.getMDisplayName()));
            } else {
                tvTitles[0].setText(ResourceUtils.getString(R.string.unknown));
            }
        } else {
            tvTitles[0].setText(ResourceUtils.getFormattedString(R.string.family_letter_send_to_members_format, members));
        }

        // The second title is hidden for blocked letters. Otherwise it shows the offline reveal
        // text when reveal_on is null, or the sending date in short form.
        if (mTC.blocked) {
            tvTitles[1].setVisibility(View.GONE);
        } else {
            if (mTC.reveal_on == null) {
                tvTitles[1].setText(ResourceUtils.getString(R.string.reveal_on) + mTC.getRevealOfflineString());
            } else {
                tvTitles[1].setText(ResourceUtils.getString(R.string.future_letter_sending) + DateUtils2.formatDateShort(mTC.reveal_on, false));
            }
            tvTitles[1].setVisibility(View.VISIBLE);
        }
    }
}

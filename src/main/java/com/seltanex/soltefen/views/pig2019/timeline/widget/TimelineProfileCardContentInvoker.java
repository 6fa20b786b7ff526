/*
 * Captures every argument of one timeline profile card call so that call can be run again. The
 * Compose runtime calls invoke with a Composer and a changed-flags value. invoke then passes all
 * fifteen stored values, plus those two, to
 * TimelineProfileCardContentKt.restartTimelineProfileCardContent. The fields are final and set
 * once in the constructor, so each rerun sees exactly the values of the call that built this
 * object.
 */
package com.seltanex.soltefen.views.pig2019.timeline.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.pig2019.timeline.viewmodel.AIAvatarCardViewModel;

import kotlin.jvm.functions.Function2;

public final class TimelineProfileCardContentInvoker implements Function2 {
    public final Modifier modifier;
    public final IMember member;
    public final String label;
    public final String subtitle;
    public final String caption;
    public final boolean showBadge;
    public final boolean selected;
    public final long momentId;
    public final MutableState state;
    public final int index;
    public final NTagServerBean tagBean;
    public final AIAvatarCardViewModel viewModel;
    public final int width;
    public final int height;
    public final int flags;

    public TimelineProfileCardContentInvoker(Modifier modifier, IMember member, String label, String subtitle, String caption, boolean showBadge, boolean selected, long momentId, MutableState state, int index, NTagServerBean tagBean, AIAvatarCardViewModel viewModel, int width, int height, int flags) {
        this.modifier = modifier;
        this.member = member;
        this.label = label;
        this.subtitle = subtitle;
        this.caption = caption;
        this.showBadge = showBadge;
        this.selected = selected;
        this.momentId = momentId;
        this.state = state;
        this.index = index;
        this.tagBean = tagBean;
        this.viewModel = viewModel;
        this.width = width;
        this.height = height;
        this.flags = flags;
    }

    /**
     * Both parameters arrive untyped through Function2. composer is cast to Composer and changed
     * to Integer, so a caller passing other types fails with ClassCastException before the card
     * function runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return TimelineProfileCardContentKt.restartTimelineProfileCardContent(this.modifier, this.member, this.label, this.subtitle, this.caption, this.showBadge, this.selected, this.momentId, this.state, this.index, this.tagBean, this.viewModel, this.width, this.height, this.flags, (Composer) composer, (Integer) changed);
    }
}

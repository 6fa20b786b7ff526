package app.milestone.viewmodel

import androidx.lifecycle.ViewModel
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean

/**
 * Shared by the milestone recommendation screen and its pages (scoped to the activity): the
 * milestone groups, one list per page, and the id of the member they are recommended for.
 */
class SelectionViewModel : ViewModel() {

    /** One group of milestones per page; null until loaded. */
    var items: List<List<NTagServerBean>>? = null
        private set

    /** Member id the milestones are shown for. */
    var selectedId: String? = null

    fun setMilestoneGroups(groups: List<List<NTagServerBean>>?) {
        items = groups
    }
}

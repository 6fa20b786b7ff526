package com.seltanex.soltefen.views.pig2019.timeline.widget

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import aiface.AiFaceHelper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.IMember

class TimelineProfileCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Each field is Compose state, so assigning it recomposes the card content.
     */
    private var mMember by mutableStateOf<IMember?>(null)
    private var mAvatar by mutableStateOf<String?>(null)
    private var mName by mutableStateOf<String?>(null)
    private var mBirthdayAge by mutableStateOf<String?>(null)
    private var mIsVip by mutableStateOf(false)
    private var mIsVipPlus by mutableStateOf(false)
    private var mVipExpiration by mutableLongStateOf(0L)

    // Handed to the content as a state object, not as its value
    private var isBaby: MutableState<Boolean> = mutableStateOf(false)
    private var familyCount by mutableIntStateOf(1)

    init {
        // The card's viewModel() looks for its owner up the view tree as it composes; a card the
        // list keeps for reuse is detached from the screen and composes there too, so the card
        // holds the activity's owner itself.
        setViewTreeViewModelStoreOwner(context as? ViewModelStoreOwner)
        LayoutInflater.from(context).inflate(R.layout.layout_timeline_profile_card, this, true).findViewById<ComposeView>(R.id.compose_view)!!.apply {
            // The card is also a RecyclerView row: the composition is disposed when the view is
            // detached, unless it is only being pooled.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                TimelineProfileCardContent(
                    member = mMember,
                    avatar = mAvatar,
                    title = mName,
                    subtitle = mBirthdayAge,
                    showProfileVipLogo = mIsVip,
                    showVipLogo = mIsVipPlus,
                    momentCount = mVipExpiration,
                    showEditGuide = isBaby,
                    familyCount = familyCount
                )
            }
        }
    }

    private inline fun runOnMainThread(crossinline action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            // Off the main thread the update is queued through the view's message queue, so every
            // state write happens on the main thread.
            this.post { action() }
        }
    }

    fun refresh(member: IMember?) {
        runOnMainThread {
            mMember = member
            mAvatar = member?.mAvatar
            mName = member?.mName
            mBirthdayAge = member?.mDisplayBirthdayAge
            // A null member gives false.
            isBaby.value = member?.let { AiFaceHelper.isGeneratedTipShown(it.babyId) } == true
            mIsVip = member?.isMVIP() == true
            mIsVipPlus = member?.isVipPlus() == true
            mVipExpiration = member?.getMVIPExpiration() ?: 0L
            // Falls back to 1, the initial value, when there is no member or no count.
            familyCount = member?.familyMembersCount ?: 1
        }
    }

    /**
     * Only the avatar changes; the next refresh overwrites it with the member's avatar.
     */
    fun refreshAvatar(avatar: String?) {
        runOnMainThread {
            mAvatar = avatar
        }
    }
}

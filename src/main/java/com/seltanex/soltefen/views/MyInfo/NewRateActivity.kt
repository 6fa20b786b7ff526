/*
 * Shows a five-star rating screen, reached through the companion's launchers, which pass the
 * caller's origin as the "from" extra. Tapping a star stores a score from 1 to 5, shows the
 * confirm button with a label chosen by that score, and lights the stars up one after another.
 * Confirm posts a UserRatedEvent, passes the score and origin to RateHelper, marks the user as
 * rated and closes. Skip logs the skip, posts the same event, marks the user as not rated and
 * closes. loadDataOnCreate reads binding and fromWhere, so initActivityBaseView must have run
 * first.
 */
package com.seltanex.soltefen.views.MyInfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.databinding.NewRateActivityBinding
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.RateHelper
import com.seltanex.soltefen.helper.ViewHelper
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.repository.server.factory.UserServerFactory
import com.seltanex.soltefen.views.MyInfo.event.UserRatedEvent
import org.greenrobot.eventbus.EventBus

class NewRateActivity : BaseActivityV2() {
    /**
     * The order is star1 to star5, so index i is the star worth i + 1; clickStar relies on this.
     */
    var stars: Array<ImageView>? = null

    /**
     * Stays 0 until a star is tapped.
     */
    var rate = 0
    var fromWhere: String? = null

    private lateinit var binding: NewRateActivityBinding

    override fun initActivityBaseView() {
        binding = NewRateActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.newRateConfirmBtn.setOnClickListener {
            clickConfirmBtn()
        }
        binding.newRateSkipBtn.setOnClickListener {
            clickSkipBtn()
        }
        binding.newRateBack.setOnClickListener {
            onBackPressed()
        }

        // Pushes the back button below the status bar, which loadDataOnCreate makes transparent.
        ViewHelper.resetLayoutParams(binding.newRateBack).setTopMargin(DeviceUtils.statusBarHeight).requestLayout()

        stars = arrayOf(
            binding.newRateStar1,
            binding.newRateStar2,
            binding.newRateStar3,
            binding.newRateStar4,
            binding.newRateStar5
        )

        stars!!.forEach { star ->
            star.setOnClickListener {
                clickStar(star)
            }
        }

        fromWhere = intent.getStringExtra("from")
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {}

    override fun onCreateBase(): Int {
        return R.layout.new_rate_activity
    }

    override fun loadDataOnCreate() {
        hideActionBar()
        ImmersionBar.with(this)
            .transparentBar()
            .statusBarDarkFont(true)
            .navigationBarEnable(false)
            .init()

        THStatisticsUtils.recordEventOnlyToOurServer("enter_rating_page", fromWhere)
        // For this origin the skip button is hidden, leaving confirm or back.
        if ("feedback_with_new_user" == fromWhere) {
            binding.newRateSkipBtn.visibility = View.GONE
        }
    }

    fun clickStar(v: View) {
        when(v.id) {
            R.id.new_rate_star1 -> rate = 1
            R.id.new_rate_star2 -> rate = 2
            R.id.new_rate_star3 -> rate = 3
            R.id.new_rate_star4 -> rate = 4
            R.id.new_rate_star5 -> rate = 5
        }

        // A score above 3 picks go_to_rate: 4 or 5 gives go_to_rate, while 1 to 3 gives
        // go_to_tucao.
        binding.newRateConfirmBtn.setText(if (rate > 3) R.string.go_to_rate else R.string.go_to_tucao)
        binding.newRateConfirmBtn.visibility = View.VISIBLE

        // With rate 3, indices 0 to 2 are animated to selected and indices 3 and 4 are reset to
        // unselected at once.
        for (i in 0..4) {
            if (i < rate) {
                starAnim(i, stars!![i])
            } else {
                stars!![i].setImageResource(R.drawable.rate_star_unselected)
            }
        }
    }

    fun starAnim(index: Int, v: ImageView) {
        // This does not remove delayed callbacks posted by earlier taps, which is why the callback
        // checks rate again.
        v.animate().cancel()
        val animation = AnimationUtils.loadAnimation(this, R.anim.scale_and_back)
        // Delays each star by 50 ms per index, so the third star (index 2) lights at 100 ms.
        v.postDelayed({
            // Tapping 5 and then 2 quickly leaves index 4's earlier callback pending; rate is now
            // 2, so that star stays unselected.
            if (index < rate) {
                v.setImageResource(R.drawable.rate_star_selected)
                v.startAnimation(animation)
            }
        }, index * 50L)
    }

    fun clickConfirmBtn() {
        EventBus.getDefault().post(UserRatedEvent())
        RateHelper.handleRating(this, rate.toFloat(), fromWhere)
        UserServerFactory.setMarkedState(true)
        finish()
    }

    fun clickSkipBtn() {
        // Reads the same "from" extra that was stored in fromWhere.
        THStatisticsUtils.recordEventOnlyToOurServer("rating_page_click_event", intent.getStringExtra("from"), "skip")
        EventBus.getDefault().post(UserRatedEvent())
        UserServerFactory.setMarkedState(false)
        finish()
    }

    companion object {
        fun getIntent(context: Context, fromWhere: String): Intent {
            return Intent(context, NewRateActivity::class.java).apply {
                putExtra("from", fromWhere)
            }
        }

        fun launchActivity(context: Context, fromWhere: String) {
            context.startActivity(getIntent(context, fromWhere))
        }
    }
}

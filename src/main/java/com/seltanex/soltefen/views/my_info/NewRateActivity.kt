/*
 * Rating screen where the user picks one to five stars and then submits or skips. clickStar stores
 * the chosen rating and recolors the stars, animateStar staggers the red ones, and submitRating
 * hands the rating and the from origin to RateHelper. Both submit and skip post a
 * TopbarResetEvent, set the notify switch (true on submit, false on skip) and close the screen.
 */
package com.seltanex.soltefen.views.my_info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import analytics.EventTracker
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import app.ui.binding.ActionBarBinding
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.RateHelper
import com.seltanex.soltefen.helper.ViewUtils
import com.seltanex.soltefen.repository.server.factory.UserApi
import eventbus.EventDispatcher
import feedbackui.TopbarResetEvent

class NewRateActivity : BaseActivityV2() {

    companion object {
        /**
         * The origin travels as the from extra and is used for tracking and for hiding the skip
         * button.
         */
        fun start(context: Context, fromWhere:String) {
            context.startActivity(createIntent(context, fromWhere))
        }
        fun createIntent(context: Context, fromWhere:String) : Intent {
            val i = Intent(context,NewRateActivity::class.java)
            i.putExtra("from",fromWhere)
            return i
        }
    }

    /**
     * Stays 0 until a star is tapped.
     */
    private var rating = 0
    private var stars: Array<ImageView>? = null
    private var fromWhere:String?=null

    private lateinit var binding: ActionBarBinding

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {}


    override fun initActivityBaseView() {
        binding = ActionBarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.labelOne.setOnClickListener{
           submitRating()
        }
        binding.labelTwo.setOnClickListener {
           skipRating()
        }

        binding.iconOne.setOnClickListener{
           onBackPressed()
        }

        ViewUtils.wrapMargins(binding.iconOne)
            .topMargin(DensityUtils.statusBarHeight)
            .commit()

        // Order matters: clickStar colors the first rating entries of this array, left to right.
        stars = arrayOf(
            binding.iconTwo,
            binding.iconThree,
            binding.iconFour,
            binding.iconFive,
            binding.iconSix,
        )
        for (iv in stars!!) {
            iv.setOnClickListener(View.OnClickListener {
               clickStar(iv)
            })
        }

        // loadDataOnCreate reads fromWhere for tracking and for the check that hides skip for
        // feedback_with_new_user, and it is only set here.
        fromWhere = intent.getStringExtra("from")

    }

    override fun loadDataOnCreate() {
        hideActionBar()

        ImmersionBar.with(this)
            .transparentBar()
            .statusBarDarkFont(true)
            .navigationBarEnable(false)
            .init()

        EventTracker.trackFailureEvent("enter_rating_page",fromWhere)

        if ("feedback_with_new_user" == fromWhere){
            binding.labelTwo.visibility =View.GONE
        }
    }

    override fun onCreateBase(): Int {
        return R.layout.activity_new_rate_layout
    }


    private fun submitRating(){
       EventDispatcher.getDefault().post(TopbarResetEvent())
       // If no star was tapped, the rating passed is 0f.
       RateHelper.handleRating(this, rating.toFloat(), fromWhere)
        UserApi.updateNotifySwitch(true)
        finish()
    }

    private fun skipRating(){
        EventTracker.trackFailureReasons("rating_page_click_event",intent.getStringExtra("from"),"skip")
        EventDispatcher.getDefault().post(TopbarResetEvent())
        UserApi.updateNotifySwitch(false)
        finish()
    }

    /**
     * count is the star's zero-based index and it turns red after count × 50 ms, so with rating 3
     * stars 0, 1 and 2 change at 0, 50 and 100 ms.
     */
    fun animateStar(count: Int, v: ImageView) {
        v.animate().cancel()
        val anim: Animation = AnimationUtils.loadAnimation(this, R.anim.star_animation)
        v.postDelayed({
            // The rating is checked again when the delay ends, so a lower rating tapped meanwhile
            // keeps this star from turning red.
            if (count < rating) {
                v.setImageResource(R.drawable.v5_rate_us_star_red)
                v.startAnimation(anim)
            }
        }, count * 50L)
    }

   fun clickStar(v: View) {
        // An id outside the five listed leaves the rating unchanged.
        when (v.id) {
            R.id.press_first -> rating = 1
            R.id.press_second -> rating = 2
            R.id.press_third -> rating = 3
            R.id.press_fourth -> rating = 4
            R.id.press_fifth -> rating = 5
        }
        // The label text depends on whether the rating is above 3, and the label is made visible
        // once any star is tapped.
        binding.labelOne.setText(if (rating > 3) R.string.viko_ab08 else R.string.viko_ab09)
        binding.labelOne.visibility = View.VISIBLE
        for (i in 0 until 5) {
            // Stars at or past the rating turn gray at once, with no delay or animation.
            if (i < rating) animateStar(i, stars!![i]) else stars!![i].setImageResource(R.drawable.v5_rate_us_star_gray)
        }
    }

}

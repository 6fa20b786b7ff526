/*
 * A ConstraintLayout that inflates a fixed layout with a title, description, icon, three buttons
 * and a close control, configured through chainable setters that each return this. Text setters
 * store the value and also write the view at once, hiding the view when the text is null.
 * onAttachedToWindow installs click listeners and rewrites the stored texts through notifyUI.
 * Click actions live in nullable fields that are read only when a click happens, so they can be
 * set before or after attach. show and the showX methods change visibility without touching text.
 */
package com.seltanex.soltefen.views.pig2019.widgets

import android.content.Context
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.seltanex.soltefen.databinding.LayoutBabyDataRemoveBinding
import click.ClickUtils
import com.seltanex.soltefen.helper.ResourceUtils
import com.raldevio.shop.R

class TimelineMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Because attachToRoot is true, the children are added to this view and inflate returns this
     * view.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.layout_baby_data_remove, this, true)
    /**
     * The binding is created lazily on the first access to binding, from the children that were
     * already inflated.
     */
    private val bindingDelegate = lazy { LayoutBabyDataRemoveBinding.bind(rootView) }
    private val binding: LayoutBabyDataRemoveBinding by bindingDelegate

    /**
     * A null action means a click does nothing beyond the fast-click check.
     */
    private var btn1Action: (() -> Unit)? = null
    private var btn2Action: (() -> Unit)? = null
    private var btn3Action: (() -> Unit)? = null
    private var closeAction: (() -> Unit)? = null

    /**
     * These values are written back to the views by notifyUI on each attach.
     */
    private var title: CharSequence? = null

    private var desc: CharSequence? = null

    private var btn1Text: CharSequence? = null

    private var btn2Text: CharSequence? = null

    private var btn3Text: CharSequence? = null


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.run {

            // Each listener ignores rapid repeated clicks
            dataRemoveBtn1.setOnClickListener {
                if (ClickUtils.isFastClick(it)) return@setOnClickListener
                btn1Action?.invoke()
            }

            dataRemoveBtn2.setOnClickListener {
                if (ClickUtils.isFastClick(it)) return@setOnClickListener
                btn2Action?.invoke()
            }


            dataRemoveBtn3.setOnClickListener {
                if (ClickUtils.isFastClick(it)) return@setOnClickListener
                btn3Action?.invoke()
            }

            dataRemoveClose.setOnClickListener {
                if (ClickUtils.isFastClick(it)) return@setOnClickListener
                closeAction?.invoke()
            }

        }
        // notifyUI only rewrites text. Visibility set earlier by the setters stays as it was.
        notifyUI()
    }

    private fun notifyUI() {
        binding.run {
            dataRemoveTitle.text = title
            dataRemoveDesc.text = desc

            dataRemoveBtn1.text = btn1Text
            dataRemoveBtn2.text = btn2Text
            dataRemoveBtn3.text = btn3Text

        }
    }


    /**
     * A null text hides the button and clears its text, and a non-null text shows it. The same
     * rule holds for btn2Text and btn3Text.
     */
    fun btn1Text(btn1Text: CharSequence?): TimelineMaskView {
        this.btn1Text = btn1Text
        binding.dataRemoveBtn1.run {
            isVisible = btn1Text != null
            text = btn1Text
        }
        return this
    }

    fun btn2Text(btn2Text: CharSequence?): TimelineMaskView {
        this.btn2Text = btn2Text
        binding.dataRemoveBtn2.run {
            isVisible = btn2Text != null
            text = btn2Text
        }
        return this
    }

    fun btn3Text(btn3Text: CharSequence?): TimelineMaskView {
        this.btn3Text = btn3Text
        binding.dataRemoveBtn3.run {
            isVisible = btn3Text != null
            text = btn3Text
        }
        return this
    }


    /**
     * Each omitted argument defaults to null, so that button is hidden. For example,
     * btnsText("OK") shows only button 1 and hides buttons 2 and 3.
     */
    fun btnsText(
        btn1Text: CharSequence? = null,
        btn2Text: CharSequence? = null,
        btn3Text: CharSequence? = null
    ): TimelineMaskView {
        btn1Text(btn1Text)
        btn2Text(btn2Text)
        btn3Text(btn3Text)
        return this
    }



    /**
     * Passing no method sets movementMethod to null, which removes any earlier one. The highlight
     * is made transparent on every call.
     */
    @JvmOverloads
    fun desc(desc: CharSequence?, method: MovementMethod? = null): TimelineMaskView {
        this.desc = desc
        binding.dataRemoveDesc.run {
            isVisible = desc != null
            text = desc
            movementMethod = method
            highlightColor = ResourceUtils.getColor(R.color.transparent)
        }
        return this
    }

    /**
     * A null id hides the icon. A non-null id only sets the image, so an icon hidden by an earlier
     * null call stays hidden.
     */
    fun icon(@DrawableRes resId: Int?): TimelineMaskView {
        if (resId == null) {
            binding.dataRemoveIcon.isVisible = false
            return this
        }
        binding.dataRemoveIcon.setImageResource(resId)
        return this
    }

    /**
     * Replaces all four actions in one call, in the order button 1, button 2, button 3, close.
     */
    fun onClick(
        action1: () -> Unit,
        action2: () -> Unit,
        action3: () -> Unit,
        close: () -> Unit
    ): TimelineMaskView {
        return this.apply {
            onClickBtn1(action1)
            onClickBtn2(action2)
            onClickBtn3(action3)
            onClickClose(close)
        }
    }


    fun onClickBtn1(action: () -> Unit): TimelineMaskView {
        this.btn1Action = action
        return this
    }


    fun onClickBtn2(action: () -> Unit): TimelineMaskView {
        this.btn2Action = action
        return this
    }


    fun onClickBtn3(action: () -> Unit): TimelineMaskView {
        this.btn3Action = action
        return this
    }

    fun onClickClose(action: () -> Unit): TimelineMaskView {
        this.closeAction = action
        return this
    }

    /**
     * 全部显示
     */
    fun show(
        btn1: Boolean = true,
        btn2: Boolean = true,
        btn3: Boolean = true,
        close: Boolean = true
    ): TimelineMaskView {
        // Every flag defaults to true, so show() makes all four controls visible. This overrides
        // the hiding done by the text setters: after btn1Text(null), show() displays button 1 with
        // no text.
        return this.apply {
            showBtn1(btn1)
            showBtn2(btn2)
            showBtn3(btn3)
            showClose(close)
        }
    }


    fun showBtn1(isShow: Boolean = true): TimelineMaskView {
        binding.dataRemoveBtn1.isVisible = isShow
        return this
    }

    fun showBtn2(isShow: Boolean = true): TimelineMaskView {
        binding.dataRemoveBtn2.isVisible = isShow
        return this
    }

    fun showBtn3(isShow: Boolean = true): TimelineMaskView {
        binding.dataRemoveBtn3.isVisible = isShow
        return this
    }


    fun showClose(isShow: Boolean = true): TimelineMaskView {
        binding.dataRemoveClose.isVisible = isShow
        return this
    }

    /**
     * Follows the same rule as the button text setters. A null title hides the title view and
     * clears its text.
     */
    fun title(title: CharSequence?): TimelineMaskView {
        this.title = title
        binding.dataRemoveTitle.run {
            isVisible = title != null
            text = title
        }
        return this
    }

}

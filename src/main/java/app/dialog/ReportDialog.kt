package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.CompoundButton
import app.ui.binding.OptionsPanelBinding
import analytics.EventTracker
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment

class ReportDialog(context: Context) : BaseDialog(context, R.style.BaseDialogTheme),
    CompoundButton.OnCheckedChangeListener {

    companion object {

        /**
         * The report type string becomes the tracked event action, and the event id becomes the
         * target.
         */
        fun showEventReport(eventInfo: NEvents, context: Context) {
            val reportDialog = ReportDialog(context).apply {
                setReportType("event_report")
                setTargetId(eventInfo.id)
            }
            reportDialog.show()
        }

        fun showMomentReport(moment: NMoment, context: Context) {
            val reportDialog = ReportDialog(context).apply {
                setReportType("moment_report")
                setTargetId(moment.id)
            }
            reportDialog.show()
        }
    }

    private val selectedTags = mutableListOf<String>()
    private var reportType: String = ""
    private var targetId: String = ""

    /**
     * Set in onCreate before the listeners are attached.
     */
    private lateinit var binding: OptionsPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OptionsPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化监听
        setupListeners()
    }

    private fun submit() {

        val comToString = joinSelectedTags()

        // Nothing is tracked unless the type, the target and at least one tag are all present. The
        // dialog still closes because the click handler dismisses after submit.
        if (TextUtils.isEmpty(reportType) || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(comToString)) {
            return
        }
        EventTracker.trackEventDetailed(
            null,
            reportType,
            "value",
            targetId,
            "subvalue",
            comToString
        )

        ToastUtils.showToastText(Global.getStringResource(R.string.report_success))
        // Tags are cleared only after a tracked submit.
        selectedTags.clear()
    }

    /**
     * 提交的 Report 类型内容
     */
    private fun joinSelectedTags(): String = buildString {
        selectedTags.forEach {
            append(it)
            append(',')
        }
        // Drops the trailing comma left by the loop.
        if (isNotEmpty()) {
            deleteCharAt(lastIndex)
        }
    }

    private fun setupListeners() {
        setAnimated(false)

        // 重置
        selectedTags.clear()

        // 可点击选项
        binding.optionOne.setOnCheckedChangeListener(this)
        binding.optionTwo.setOnCheckedChangeListener(this)
        binding.optionThree.setOnCheckedChangeListener(this)
        binding.optionFour.setOnCheckedChangeListener(this)

        // 取消
        binding.titleText.setOnClickListener {
            dismiss()
        }

        // 提交报告
        binding.subtitleText.setOnClickListener {
            // Dismisses whether or not submit tracked anything.
            submit()
            dismiss()
        }
    }

    // 传递 event 还是 moment
    fun setReportType(type: String) {
        this.reportType = type
    }

    // 传递 event id 还是 moment id
    fun setTargetId(id: String) {
        this.targetId = id
    }

    /**
     * 处理选项
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The tag is the button's visible label, so the tracked value is that text. A blank label
        // is ignored.
        val selectedTag = buttonView.text.toString()
        if (TextUtils.isEmpty(selectedTag)) {
            return
        }

        // The contains check keeps a tag from being added twice. Unchecking removes it.
        if (isChecked && !selectedTags.contains(selectedTag)) {
            selectedTags.add(selectedTag)
        } else {
            selectedTags.remove(selectedTag)
        }
    }
}

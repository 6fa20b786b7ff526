package app.dialog

import android.view.View
import app.support.BaseDialogFragment
import app.ui.binding.ComposeBinding2
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.event.ViewerCalendarPermissionDialogEvent
import com.seltanex.soltefen.views.calendar.view.viewerCalendarPermissionDialog

/**
 * 提示对象查看有效日历的 Dialog
 */
class CalendarPermissionDialog(private val event: ViewerCalendarPermissionDialogEvent) : BaseDialogFragment() {

    /**
     * 监听查看权限请求响应
     */
    private var confirmListener: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_calendar_permission

    override fun isDimEnabled(): Boolean = false

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)

        val binding = ComposeBinding2.bind(view)
        binding.composeView.setContent {
            // Cancel only dismisses. Submit runs the confirm listener first and then dismisses, so
            // an unset listener just closes the dialog.
            viewerCalendarPermissionDialog(
                calendar = event.schedule,
                description =
                Global.getFormattedString(R.string.invite_calendar_permission_description,
                    event.babyName, event.creatorRelation),
                onCancel = {
                    dismiss()
                },
                onSubmit = {
                    confirmListener?.invoke()
                    dismiss()
                })
        }

        // Width is fixed at 291dp and height is passed as null.
        setSize(DensityUtils.dpToPx(291), null)
        // Not cancelable, so a back press or an outside tap does not close it; only the two
        // buttons do.
        setCancelable(false)
    }

    /**
     * Must be set before the user submits, or the submit does nothing beyond dismissing.
     */
    fun setConfirmListener(listener: () -> Unit) {
        this.confirmListener = listener
    }
}

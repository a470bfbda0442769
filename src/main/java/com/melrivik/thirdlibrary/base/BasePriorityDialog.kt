/*
 * Dialog base that routes show() through DialogPriorityUtil's queue unless forceShow is set.
 * Whenever such a dialog is dismissed, it asks that utility to show the next dialog.
 */
package com.melrivik.thirdlibrary.base

import android.app.Activity
import com.melrivik.thirdlibrary.utils.DialogPriorityUtil

abstract class BasePriorityDialog(context: Activity) : BaseDialog(context) {
    var forceShow = false

    abstract fun getPriority(): Int

    override fun dismiss() {
        super.dismiss()
        DialogPriorityUtil.showNextDialog(false)
    }

    override fun show() {
        if (forceShow) {
            super.show()
        } else {
            // A finishing activity moves the queue on and this dialog is neither queued nor shown.
            if (activity.isFinishing) {
                DialogPriorityUtil.showNextDialog(false)
                return
            }
            val priorityDialog = DialogPriorityUtil.PriorityDialog(this, getPriority())
            // 同优先级的弹窗已在队列中时不再入队
            val isQueued = DialogPriorityUtil.getQueue().any { it?.level == priorityDialog.level }
            val shouldShow = !isQueued
                    && DialogPriorityUtil.currentDialog?.dialog?.isShowing != true
                    && DialogPriorityUtil.currentBaseDialog?.isShowing != true
            if (shouldShow) {
                DialogPriorityUtil.currentDialog = priorityDialog
                DialogPriorityUtil.enqueue(priorityDialog)
                super.show()
            } else if (!isQueued) {
                DialogPriorityUtil.enqueue(priorityDialog)
            }
        }
    }
}

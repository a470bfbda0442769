/*
 * Keeps a shared list of pending dialogs sorted by level, lower first, and shows its head one at a
 * time. The shown dialog stays queued and is recorded in currentDialog until showNextDialog(false)
 * removes it and shows the next head; heads whose activity is finishing are dropped the same way.
 */
package com.melrivik.thirdlibrary.utils

import androidx.annotation.Keep
import app.keepalive.AppUtils
import com.melrivik.thirdlibrary.base.BasePriorityDialog

/**
 * description：主要用于判断Dialog显示的优先级
 */
object DialogPriorityUtil {

    /**
     * 当前队首正在显示的弹窗，出队时用于判断是否是当前对象
     * */
    var currentDialog: PriorityDialog? = null

    var currentBaseDialog: BasePriorityDialog? = null

    private val dialogs: ArrayList<PriorityDialog> by lazy { arrayListOf<PriorityDialog>() }
    fun getQueue(): ArrayList<PriorityDialog> {
        return dialogs
    }


    fun showNextDialog(dismissSelf: Boolean) {
        // dismissSelf true only clears currentBaseDialog and leaves the queue unchanged.
        if (dismissSelf) {
            currentBaseDialog = null
        } else {
            currentDialog?.let {
                if (getQueue().contains(it)) {
                    getQueue().remove(it)
                    currentDialog = null
                }
            }
        }
        if (getQueue().isEmpty()) {
            return
        }
        currentDialog = AppUtils.nonNullList(getQueue())[0]
        if (currentDialog?.dialog?.activity?.isFinishing == true) {
            showNextDialog(false)
            return
        }
        currentDialog?.dialog?.apply {
            forceShow = true
            show()
        }
    }

    fun enqueue(dialog: PriorityDialog) {
        var index = -1
        // 找到第一个优先级不高于新弹窗的位置
        run loop@{
            // Equal levels go before existing ones: with levels [1, 3], a new 3 lands at index 1,
            // giving [1, 3new, 3]; a new 5 matches nothing and is appended.
            getQueue().forEachIndexed { i, it ->
                if (dialog.level <= it.level) {
                    index = i
                    return@loop
                }
            }
        }
        AppUtils.runSafely {
            if (index >= getQueue().size || index == -1) {
                getQueue().add(dialog)
            } else {
                getQueue().add(index, dialog)
            }
        }
    }

    /**
     * @param level 值越小，说明优先级越高
     * */
    @Keep
    data class PriorityDialog(val dialog: BasePriorityDialog, val level: Int = -1)
}

package app.runtime

import android.app.Activity
import java.util.Stack

/**
 * 管理所有 Activity 的栈
 */
object ActivityStack {

    /** 使用 Stack 存储Activity */
    private val activityStackLazy: Stack<Activity> by lazy { Stack<Activity>() }

    /** 获取 Activity栈 */
    fun getActivityStack(): Stack<Activity> = activityStackLazy

}

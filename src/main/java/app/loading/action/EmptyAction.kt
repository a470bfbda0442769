package app.loading.action

/**
 * 空操作
 */
object EmptyAction : () -> Unit { override fun invoke() {} }

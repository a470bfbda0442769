/*
 * Permission-result callback that, on grant, calls launch on the parent's scope with the
 * configured permissions and, otherwise, has the owner retry.
 */
package app.news.load

import app.news.permission.PermissionConfig

class PageLoadRetryAction(private val parent: FetchBlock) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            parent.scope.launch(PermissionConfig.PERMISSIONS)
        } else {
            parent.owner.retry(parent.callback, parent.scope)
        }
    }
}

/*
 * Boolean callback that hides the binding's cons1 container when the result is true and shows it
 * when the result is false.
 */
package app.news.load

import app.keepalive.AppUtils
import com.cyveto.maiqi.databinding.AdapterAuthorizeViewBinding

class AuthorizeViewVisibilityAction(
    private val binding: AdapterAuthorizeViewBinding
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        val container = binding.cons1
        AppUtils.setVisible(container, !result)
    }
}

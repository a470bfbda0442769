/*
 * Callback whose mode picks the page it opens: 0 the user agreement, 1 the privacy policy, with
 * current milliseconds appended as query parameter t.
 */
package unnamed

import app.config.AppConfig
import app.util.AppHelper
import kotlin.jvm.internal.Lambda

class StartLogLambda(@JvmField val mode: Int) : Lambda<Unit>(0), () -> Unit {

   override fun invoke() {
      when (this.mode) {
         0 -> AppHelper.openWebPage(AppConfig.userAgreementUrl + "?t=" + System.currentTimeMillis(), "")
         1 -> AppHelper.openWebPage(AppConfig.privacyPolicyUrl + "?t=" + System.currentTimeMillis(), "")
         else -> throw NullPointerException()
      }
   }

   /**
    * Shared instances: START opens the agreement and STOP the privacy policy.
    */
   companion object {
      @JvmField
      val START: StartLogLambda = StartLogLambda(0)

      @JvmField
      val STOP: StartLogLambda = StartLogLambda(1)
   }

}

/*
 * Abstract LoadCallback for AdMaterial loads that drops every onError call. Its isValid and reset
 * throw NullPointerException, so subclasses must override them.
 */
package app.notify.ad

import app.ad.listener.LoadCallback
import ad.cache.AdException
import ad.cache.AdMaterial

abstract class AdListenerAdapter : LoadCallback<AdMaterial> { 
    open fun isValid(material: AdMaterial?): Boolean = throw NullPointerException()
    
    open fun reset() {
        throw NullPointerException()
    }
    
    override fun onError(exception: AdException?) {
    }
}

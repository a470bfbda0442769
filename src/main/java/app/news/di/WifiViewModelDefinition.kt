/*
 * Koin definition that returns a new WifiViewmodel on each call without reading the scope or
 * parameters; appModule registers its companion instance.
 */
package app.news.di

import com.zennora.model.WifiViewmodel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class WifiViewModelDefinition : (Scope, DefinitionParameters) -> WifiViewmodel {
    override fun invoke(scope: Scope, params: DefinitionParameters): WifiViewmodel {
        return WifiViewmodel()
    }

    companion object {
        val instance = WifiViewModelDefinition()
    }
}

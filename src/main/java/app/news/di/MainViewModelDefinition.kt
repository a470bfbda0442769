/*
 * Koin definition that returns a new MainViewModel on each call without reading the scope or
 * parameters; appModule registers its companion instance.
 */
package app.news.di

import com.zennora.model.MainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class MainViewModelDefinition : (Scope, DefinitionParameters) -> MainViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MainViewModel {
        return MainViewModel()
    }

    companion object {
        val instance = MainViewModelDefinition()
    }
}

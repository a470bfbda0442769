/*
 * Koin definition that returns a new SplashViewModel on each call, ignoring the scope and
 * parameters it receives; appModule registers its companion instance.
 */
package app.news.di

import com.zennora.model.SplashViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class SplashViewModelDefinition : (Scope, DefinitionParameters) -> SplashViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): SplashViewModel {
        return SplashViewModel()
    }

    companion object {
        val instance = SplashViewModelDefinition()
    }
}

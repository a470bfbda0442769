/*
 * Koin definition that ignores its scope and parameters and returns a new BaseViewModel on every
 * call; appModule registers its single companion instance.
 */
package app.news.di

import com.melrivik.thirdlibrary.base.BaseViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class BaseViewModelDefinition : (Scope, DefinitionParameters) -> BaseViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): BaseViewModel {
        return BaseViewModel()
    }

    companion object {
        val instance = BaseViewModelDefinition()
    }
}

/*
 * Koin definition that returns a new NewsViewmodel on each call without reading the scope or
 * parameters; appModule registers its companion instance.
 */
package app.news.di

import com.zennora.model.NewsViewmodel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class NewsViewModelDefinition : (Scope, DefinitionParameters) -> NewsViewmodel {
    override fun invoke(scope: Scope, params: DefinitionParameters): NewsViewmodel {
        return NewsViewmodel()
    }

    companion object {
        val instance = NewsViewModelDefinition()
    }
}

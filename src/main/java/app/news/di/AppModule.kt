/*
 * Builds the Koin module that registers five view models, each created through the shared
 * companion instance of its definition function object.
 */
package app.news.di

import org.koin.dsl.module as createModule
import org.koin.androidx.viewmodel.dsl.viewModel

val appModule = createModule {
    viewModel(definition = BaseViewModelDefinition.instance)
    viewModel(definition = MainViewModelDefinition.instance)
    viewModel(definition = WifiViewModelDefinition.instance)
    viewModel(definition = SplashViewModelDefinition.instance)
    viewModel(definition = NewsViewModelDefinition.instance)
}

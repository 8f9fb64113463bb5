/*
 * Supplies ViewModels to a ViewModelProvider, passing the repository manager into base view models
 * by reflection and handing every other ViewModel to the stock factory.
 */
package com.mz.recovery.la.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.repo.RepositoryManager

import java.lang.reflect.InvocationTargetException

/**
 * Builds BaseViewModel subclasses through a public constructor that takes the shared
 * RepositoryManager; any other ViewModel goes to the default no-argument path.
 */
class BaseViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check matches BaseViewModel itself as well as any subclass of it.
        if (BaseViewModel::class.java.isAssignableFrom(modelClass)) {
            val dataService = RepositoryManager.getInstance()
            try {
                // getConstructor finds only a public constructor whose single parameter is exactly
                // RepositoryManager, so a constructor with extra parameters ends in
                // NoSuchMethodException.
                return modelClass.getConstructor(RepositoryManager::class.java)
                    .newInstance(dataService)
            } catch (e: NoSuchMethodException) {
                // Each reflective failure is rethrown as a RuntimeException that names the class;
                // for InvocationTargetException the exception thrown by the constructor stays
                // reachable through the cause chain.
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }
        // This falls through to NewInstanceFactory, which needs a no-argument constructor.
        return super.create(modelClass)
    }
}

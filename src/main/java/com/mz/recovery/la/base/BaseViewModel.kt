/*
 * Base class for view models. It resolves the Settings, Room and network repositories from the
 * manager once, at construction. launchUI runs suspend work in viewModelScope and routes any
 * Exception it throws to errorLiveData.
 */
package com.mz.recovery.la.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.AppLog
import app.repo.RepositoryManager
import app.data.RoomRepository
import app.config.NetRepository
import app.prefs.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class BaseViewModel(repository: RepositoryManager) : ViewModel() {


    val preRepo: Settings = repository.getRepository(Settings::class.java)
    val dbRepo: RoomRepository = repository.getRepository(RoomRepository::class.java)
    val netRepo: NetRepository = repository.getRepository(NetRepository::class.java)

    /**
     * Created on first access, so observers and launchUI share one instance.
     */
    val errorLiveData: MutableLiveData<Exception> by lazy {
        MutableLiveData<Exception>()
    }

    /**
     * The catch runs in viewModelScope's main-thread context, which the errorLiveData value setter
     * requires.
     */
    fun launchUI(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            AppLog.e("BaseViewModel", "request url", e)
            errorLiveData.value = e;
        }
    }
}

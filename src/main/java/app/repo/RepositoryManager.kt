/*
 * Builds one shared registry that maps class names to the three repository objects created in
 * init, and returns them with their own type.
 */
package app.repo

import com.mz.recovery.la.App

import app.config.NetRepository
import app.data.RoomRepository
import app.init.Initializer
import app.prefs.Settings

import java.util.HashMap

/**
 * @describe Managing the repositories.
 */
class RepositoryManager{

    val repositoryMap = HashMap<String, Initializer>()

    fun <T : Initializer> getRepository(cls: Class<T>): T {
        // A class with no entry fails on !! with a NullPointerException, and the cast is
        // unchecked.
        return repositoryMap[cls.name]!! as T
    }

    init {
        repositoryMap[Settings::class.java.name] = Settings(App.getInstance())
        repositoryMap[RoomRepository::class.java.name] = RoomRepository(App.getInstance())
        repositoryMap[NetRepository::class.java.name] = NetRepository()
    }

    companion object {
        @Volatile
        private var instance: RepositoryManager? = null

        @JvmStatic
        fun getInstance() = instance ?: synchronized(this) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two managers.
            instance ?: RepositoryManager().also { instance = it }
        }
    }
}

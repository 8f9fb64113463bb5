package app.repo

import com.mz.recovery.la.App

import app.config.NetRepo
import app.data.DbRepository
import app.init.Initializer
import app.prefs.PreRepository

import java.util.HashMap

/**
 * @describe Managing the repositories.
 */
class RepositoryManager{

    private val repositories = HashMap<String, Initializer>()

    /**
     * Works only for the three classes registered in init. Any other class fails on !! with a
     * NullPointerException.
     */
    fun <T : Initializer> getRepository(cls: Class<T>): T {
        return repositories[cls.name]!! as T
    }

    /**
     * Runs on the first getInstance call, so App.getInstance() must already return the
     * application.
     */
    init {
        repositories[PreRepository::class.java.name] = PreRepository(App.getInstance())
        repositories[DbRepository::class.java.name] = DbRepository(App.getInstance())
        repositories[NetRepo::class.java.name] = NetRepo()
    }

    companion object {
        @Volatile
        private var instance: RepositoryManager? = null

        @JvmStatic
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: RepositoryManager().also { instance = it }
        }
    }
}

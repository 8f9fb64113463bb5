/*
 * Gives the Settings repository as a function, so lazy can use it.
 */
package com.mz.recovery.la.ui

import app.prefs.Settings
import app.repo.RepositoryManager

object SplashConfigFactory : () -> Settings {
    override fun invoke() = RepositoryManager
        .getInstance()
        .getRepository(Settings::class.java)
}

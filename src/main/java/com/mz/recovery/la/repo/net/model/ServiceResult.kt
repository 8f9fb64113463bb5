/*
 * Generic reply envelope; code and message default to 0 and empty.
 */
package com.mz.recovery.la.repo.net.model

import androidx.annotation.Keep

@Keep
data class ServiceResult<T>(var code: Int = 0, var message: String = "", var data: T)

/*
 * Payload of user replies; userId is nullable, so check it before use.
 */
package com.mz.recovery.la.repo.net.model

import androidx.annotation.Keep

@Keep
data class UserResult(var state: Int, var message: String, var userId: String?)

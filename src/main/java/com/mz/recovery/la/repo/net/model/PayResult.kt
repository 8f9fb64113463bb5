/*
 * Payload of payment replies; orderId is nullable, so check it before use.
 */
package com.mz.recovery.la.repo.net.model

import androidx.annotation.Keep

@Keep
data class PayResult(var code: Int, var message: String, var orderId: String?)

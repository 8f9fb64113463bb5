/*
 * Retrofit interface whose suspend functions send form-encoded POSTs and unwrap each reply into a
 * ServiceResult envelope. The three order endpoints and the order lookup return PayResult, while
 * login and key checks return UserResult. Each must be called from a coroutine.
 */
package com.mz.recovery.la.repo.net

import androidx.annotation.Keep
import com.mz.recovery.la.repo.net.model.PayResult
import com.mz.recovery.la.repo.net.model.ServiceResult
import com.mz.recovery.la.repo.net.model.UserResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@Keep
interface ServiceApi {
    @FormUrlEncoded
    @POST("/zyfpay/createPay")
    suspend fun createZyfOrder(@Field("product") product: Int, @Field("user") user: String): ServiceResult<PayResult>

    @FormUrlEncoded
    @POST("/pay/aliPay/preOrder")
    suspend fun preOrderAliPay(@Field("product") product: Int, @Field("user") user: String): ServiceResult<PayResult>

    @FormUrlEncoded
    @POST("/pay/wxPay/preOrder")
    suspend fun preOrderWeiXin(@Field("product") product: Int, @Field("user") user: String): ServiceResult<PayResult>

    /**
     * Unlike the order calls, this sends a userId and orderId instead of product and user.
     */
    @FormUrlEncoded
    @POST("/pay/order")
    suspend fun queryPayResult(@Field("userId") userId: String, @Field("orderId") orderId: String): ServiceResult<PayResult>

    /**
     * The name and pwd values go into the form body as passed.
     */
    @FormUrlEncoded
    @POST("/user/login")
    suspend fun login(@Field("product") product: Int, @Field("type") type: Int, @Field("name") name: String, @Field("pwd") pwd: String): ServiceResult<UserResult>

    /**
     * Sends only the key field and returns the same UserResult shape as login.
     */
    @FormUrlEncoded
    @POST("/user/activeKey")
    suspend fun checkActiveKey(@Field("key") key: String): ServiceResult<UserResult>

}

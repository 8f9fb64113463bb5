package app.config

import app.init.Initializer
import com.mz.recovery.la.repo.net.ServiceApi
import com.mz.recovery.la.repo.net.model.PayResult
import com.mz.recovery.la.repo.net.model.UserResult
import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's server: ServiceApi over HttpClientHolder.client, each call returning the data of its
 * ServiceResult. Network and HTTP errors are thrown to the caller.
 */
class NetRepository : Initializer {

    companion object {
        /** System property holding the server's address, ending in "/". */
        const val SERVER_PROPERTY = "recovery.server"
        /** The stand-in server (stubs/) on this machine. */
        const val DEFAULT_SERVER = "http://localhost:8080/"
        /** The remote config's path; ServiceApi names none, so it is a plain one from the root. */
        const val CONFIG_PATH = "/config"
        /** The product number the requests carry; the code names none, so it is the one the app's pages carry. */
        const val PRODUCT = 1001
    }

    private var service: ServiceApi? = null
    private var serviceUrl: String? = null

    /** Read on every call, so a changed setting takes effect at the next request. */
    val baseUrl: String
        get() = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER)

    @Synchronized
    private fun api(): ServiceApi {
        val url = baseUrl
        if (service == null || serviceUrl != url) {
            service = Retrofit.Builder()
                .baseUrl(url)
                .client(HttpClientHolder.client)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
                .create(ServiceApi::class.java)
            serviceUrl = url
        }
        return service!!
    }

    /**
     * Asks for the remote config; ConfigCallback applies the answer on the OkHttp thread.
     */
    override fun init() {
        val request = Request.Builder().url(baseUrl.toHttpUrl().resolve(CONFIG_PATH)!!).build()
        HttpClientHolder.client.newCall(request).enqueue(ConfigCallback())
    }

    suspend fun checkActive(key: String): UserResult = api().checkActiveKey(key).data

    suspend fun checkPayResult(userId: String, orderId: String): PayResult = api().queryPayResult(userId, orderId).data

    suspend fun login(type: Int, name: String, pwd: String): UserResult = api().login(PRODUCT, type, name, pwd).data

    suspend fun createAliOrder(userId: String): PayResult = api().preOrderAliPay(PRODUCT, userId).data

    suspend fun createWeiXinOrder(userId: String): PayResult = api().preOrderWeiXin(PRODUCT, userId).data

    suspend fun createZyfOrder(userId: String): PayResult = api().createZyfOrder(PRODUCT, userId).data
}

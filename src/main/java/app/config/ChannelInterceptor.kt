/*
 * Adds a "channel" header to every request passing through this OkHttp interceptor. The value
 * comes from ChannelUtil, or from the CHANNEL manifest meta-data entry when ChannelUtil returns
 * null or empty. If either lookup throws, the error is logged and the header is sent with an empty
 * string.
 */
package app.config

import android.content.pm.PackageManager
import app.util.AppLog
import app.channel.ChannelUtil
import com.mz.recovery.la.App
import okhttp3.Interceptor
import okhttp3.Response

class ChannelInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()

        val builder = originRequest.newBuilder()

        val context = App.getInstance()

        val channel = try {
            // 1. 通过 application 拿到渠道号
            val appChannel = ChannelUtil.getChannel(context.applicationContext)
            // A missing meta-data bundle makes getString throw a NullPointerException, which the
            // catch below turns into an empty channel.
            if (appChannel.isNullOrEmpty()) {
                // 2. 获取失败时，兜底从 AndroidManifest.xml 中读取渠道号
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ).metaData.getString("CHANNEL") ?: ""
            } else {
                appChannel
            }
        } catch (e: Exception) {
            AppLog.e(AppLog.tag, "GetChannel", e)
            ""
        }

        // addHeader appends rather than replaces, so a request that already has a channel header
        // ends up with two.
        val newBuilder = builder.addHeader("channel", channel).build()

        return chain.proceed(newBuilder)
    }

}

/*
 * Parses a JSON configuration body from an OkHttp response and writes its values straight into the
 * persisted Settings repository. It stores the VIP price and payment support type, then looks up
 * this install's channel and sets closeAd from the matching entry of "adConfigList". The channel
 * comes from ChannelUtil, falls back to the CHANNEL manifest meta-data entry, and becomes an empty
 * string if either lookup throws. A null or empty body leaves every stored setting unchanged.
 */
package app.config

import android.content.pm.PackageManager
import android.util.Log
import app.channel.ChannelUtil
import app.util.AppLog
import app.prefs.Settings
import app.repo.RepositoryManager
import com.mz.recovery.la.App
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class ConfigCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
    }

    @Suppress("DEPRECATION")
    override fun onResponse(call: Call, response: Response) {
        // string() reads the whole body into memory, and OkHttp lets it be read only once, so the
        // text is kept in this local for all later steps.
        val body = response.body?.string()
        body?.let {
            if (it.isEmpty()) return
            Log.i("Config", it)
            try {
                // Each assignment to a Settings property below persists through its preference
                // delegate at once, so fields written before a later exception stay written.
                val settings = RepositoryManager.getInstance().getRepository(Settings::class.java)
                val data = JSONObject(it)

                // vip price
                val vipPrice = data.optInt("vip_price", 28)
                // The fallback of 28 matches the default in Settings.vipPrice, so a missing key
                // stores the same value a fresh install reads.
                settings.vipPrice = vipPrice

                // pay support type
                val paySupportType = data.optInt("pay_support_type", 0)
                settings.paySupportType = paySupportType

                // calculate ad close or display
                val channelList = data.optJSONArray("adConfigList")
                // Without this array, closeAd keeps whatever value was stored before.
                channelList?.let { jsonArray ->

                    var curChannel = kotlin.run {
                        var strTmp: String? = ""
                        try {
                            val app = App.getInstance()
                            val appContext = app.applicationContext
                            strTmp = ChannelUtil.getChannel(appContext)
                            // The manifest meta-data is read only when ChannelUtil returns null or
                            // empty.
                            if (strTmp.isNullOrEmpty()) {
                                // 获取meta中 key 对应的渠道信息  CHANNEL == key
                                val appInfo = app.packageManager.getApplicationInfo(
                                    app.packageName,
                                    PackageManager.GET_META_DATA
                                )
                                // 渠道标识
                                strTmp = appInfo.metaData.getString("CHANNEL") ?: ""
                            }
                        } catch (e: Exception) {
                            AppLog.e(AppLog.tag, "GetChannel", e)
                            strTmp = ""
                        }
                        strTmp
                    }

                    // Every matching entry overwrites closeAd, so the last match wins: with
                    // entries [{name:"a",open:true},{name:"a",open:false}] and channel "a",
                    // closeAd ends as true.
                    for (i in 0..<jsonArray.length()) {
                        val channelData = jsonArray.optJSONObject(i)
                        // Array items that are not JSON objects are skipped.
                        if (channelData == null) continue
                        // optString returns an empty string for a missing name, so when the
                        // channel is empty an entry with no name also matches.
                        if (channelData.optString("name") == curChannel) {
                            // A matching entry without an "open" key counts as closed, which sets
                            // closeAd to true.
                            val open = channelData.optBoolean("open", false)
                            // open --> !ad close, !open --> ad close
                            settings.closeAd = !open
                        }
                    }
                }
            } catch (e: Exception) {
                // Malformed JSON or a failed lookup ends up here; only the stack trace is printed.
                e.printStackTrace()
            }
        }
    }
}

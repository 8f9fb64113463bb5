/*
 * Groups user and app flags as delegated properties, all stored in the "user_pre_name" preferences
 * file. Each read and write goes through PrefProperty, so each access hits SharedPreferences, and
 * a write persists right away. The default given to each delegate is what callers see until that
 * key is first written.
 */
package app.prefs

import android.content.Context
import app.init.Initializer

class Settings(val context: Context): Initializer {

    private var isLogin: Boolean by PrefProperty(context, "user_pre_name", "is_login", false)
    var firstOpen: Boolean by PrefProperty(context, "user_pre_name", "is_first_open", true)
    var isFirstPermission: Boolean by PrefProperty(context, "user_pre_name", "is_first_permission", true)
    var activeKey: String by PrefProperty(context, "user_pre_name", "active_key", "")
    /**
     * ConfigCallback writes this flag as the inverse of the matching channel's "open" value, so
     * true means ads are closed.
     */
    var closeAd: Boolean by PrefProperty(context, "user_pre_name", "show_ad", false)
    /**
     * Keep this default in step with the fallback of 28 used in ConfigCallback.
     */
    var vipPrice: Int by PrefProperty(context, "user_pre_name", "vip_price_key", 28)
    var paySupportType: Int by PrefProperty(context, "user_pre_name", "pay_support_type", 0)
    var userId: String by PrefProperty(context, "user_pre_name", "user_id", "")
    var userAccount: String by PrefProperty(context, "user_pre_name", "user_account", "")
    /**
     * Private, so it can only be changed through the getter and setter pair below.
     */
    private var personalizedAd: Boolean by PrefProperty(context, "user_pre_name", "personalized_ad", true)

    fun isPersonalizedAdEnabled() = personalizedAd

    fun setPersonalizedAdEnabled(enabled: Boolean) {
        personalizedAd = enabled
    }

    override fun init() {
    }
}

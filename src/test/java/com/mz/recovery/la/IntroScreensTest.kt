/*
 * Covers the personalised-ad switch screen and the permission intro. The ad SDK's answers are read
 * from its ATSDK log lines, and permission answers are fed straight into
 * onRequestPermissionsResult. The intro asks for phone access under request code 2, then storage
 * under 3, and opens MainActivity when done, or at once when every permission is already held.
 */
package com.mz.recovery.la

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Switch
import android.widget.TextView
import com.mz.recovery.la.ui.AdSwitchActivity
import com.mz.recovery.la.ui.SplashPermissionActivity
import com.mz.recovery.la.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class IntroScreensTest : AppTest() {

    /**
     * Newest ATSDK line starting with setPersonalizedAdStatus; last throws NoSuchElementException
     * when no such line exists.
     */
    private fun lastAdStatus() = ShadowLog.getLogsForTag("ATSDK").last { it.msg.startsWith("setPersonalizedAdStatus") }.msg

    @Test
    fun personalisedAdSwitchFlipsStoredFlagAndTellsSdk() {
        val screen = start<AdSwitchActivity>()
        val switch = screen.findViewById<Switch>(R.id.sw_personalized_ad_switch)
        // The switch starts on, so status 1 has been sent; one tap on the row turns it off, stores
        // false and sends status 2.
        assertTrue(switch.isChecked)
        assertEquals("setPersonalizedAdStatus 1", lastAdStatus())
        screen.click(R.id.ll_personalized_ad_switch)
        assertFalse(switch.isChecked)
        assertFalse(settings.isPersonalizedAdEnabled())
        assertEquals("setPersonalizedAdStatus 2", lastAdStatus())
        screen.click(R.id.iv_navigation_back)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun permissionIntroAsksPhoneThenStorageThenOpensMain() {
        val screen = start<SplashPermissionActivity>()
        val title = screen.findViewById<TextView>(R.id.tv_title)
        assertEquals("设备权限说明", title.text)
        val phone = shadowOf(screen).lastRequestedPermission
        // The first request is phone state alone, under code 2.
        assertEquals(2, phone.requestCode)
        assertEquals(Manifest.permission.READ_PHONE_STATE, phone.requestedPermissions.single())
        // Refused phone access still goes on to storage.
        screen.onRequestPermissionsResult(2, phone.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The title switches to the storage text, and the storage request carries two permissions,
        // so its answer needs two results.
        assertEquals("存储权限说明", title.text)
        val storage = shadowOf(screen).lastRequestedPermission
        assertEquals(3, storage.requestCode)
        screen.onRequestPermissionsResult(3, storage.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(screen.isFinishing)
        // ATSDK init is logged once the permission flow ends.
        assertTrue(ShadowLog.getLogsForTag("ATSDK").any { it.msg.startsWith("init") })
    }

    @Test
    fun permissionIntroWithEverythingHeldOpensMainAtOnce() {
        // All three permissions are granted beforehand, so no request is made and MainActivity
        // opens at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = start<SplashPermissionActivity>()
        assertEquals(null, shadowOf(screen).lastRequestedPermission)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}

package com.change.pifu.god.call

import android.app.Activity
import android.app.role.RoleManager
import android.content.Context

/**
 * Stand-in for the call screen library (not served). Showing a picture on the call screen needs
 * the system's default-dialer role, so this hands on to the platform's RoleManager.
 */
class CallShowManager private constructor() {

    fun isSupported(): Boolean = roleManager()?.isRoleAvailable(RoleManager.ROLE_DIALER) == true

    fun isEnabled(): Boolean = roleManager()?.isRoleHeld(RoleManager.ROLE_DIALER) == true

    /** Asks the system for the dialer role. */
    fun requestEnable(activity: Activity) {
        val roleManager = activity.getSystemService(RoleManager::class.java)
        activity.startActivityForResult(roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER), REQUEST_ROLE)
    }

    private fun roleManager(): RoleManager? {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        return app?.getSystemService(RoleManager::class.java)
    }

    companion object {
        private const val REQUEST_ROLE = 1026
        private val instance = CallShowManager()

        fun getInstance(): CallShowManager = instance
    }
}

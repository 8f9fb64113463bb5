/*
 * Creates an AdManager from the activity itself in onCreate, so subclasses must call
 * super.onCreate before they use adManager.
 */
package com.mz.recovery.la.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.startup.AdManager

abstract class BaseCompatActivity : AppCompatActivity() {

    lateinit var adManager: AdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adManager = AdManager(this)
    }
}

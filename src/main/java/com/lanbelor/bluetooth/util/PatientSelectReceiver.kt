/*
 * Connects an activity to patient broadcasts. Construction registers a receiver for the patient
 * action, guarded by a permission, and also registers application lifecycle callbacks that remove
 * both the receiver and themselves when that same activity is destroyed. requestPatientSelection
 * only sends the select broadcast. A later broadcast with the patient action has its "data" extra
 * handed to the listener. Callers never unregister anything themselves, so the instance must be
 * built while the activity is alive.
 */
package com.lanbelor.bluetooth.util

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import com.lanbelor.bluetooth.presentation.model.IBluetoothPatientModel

class PatientSelectReceiver(val activity: Activity, val listener: OnPatientListener) {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.lanbelor.bluetooth.action.patient" == intent.action) {
                val data = intent.getParcelableExtra<IBluetoothPatientModel>("data")
                listener.onPatientReceived(data)
            }
        }
    }

    interface OnPatientListener {
        fun onPatientReceived(patient: IBluetoothPatientModel)
    }

    init {
        // The permission argument limits delivery to senders holding that permission. The null
        // scheduler means onReceive runs on the main thread.
        activity.registerReceiver(receiver, IntentFilter("com.lanbelor.bluetooth.action.patient"), "com.lanbelor.bluetooth.permission.PATIENT", null)
        // Unregisters the receiver and itself once the owning activity is destroyed
        activity.application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityDestroyed(here: Activity?) {
                // The callbacks fire for every activity in the application, so only the captured
                // activity's destruction triggers cleanup.
                if (here == activity) {
                    activity.unregisterReceiver(receiver)
                    // Removing the callback object itself stops the application from keeping a
                    // reference to this activity after it is gone.
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
        })
    }

    fun requestPatientSelection() {
        activity.sendBroadcast(Intent("com.lanbelor.bluetooth.action.select.patient"))
    }

    /**
     * Empty defaults for every callback let a subclass override only the one it needs, as the init
     * block does with onActivityDestroyed.
     */
    abstract class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity?) {
        }

        override fun onActivityResumed(activity: Activity?) {
        }

        override fun onActivityStarted(activity: Activity?) {
        }

        override fun onActivityDestroyed(activity: Activity?) {
        }

        override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        }

        override fun onActivityStopped(activity: Activity?) {
        }

        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        }
    }
}

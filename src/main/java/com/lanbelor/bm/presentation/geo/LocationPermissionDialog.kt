/*
 * Shows a dialog that asks for the location permission and cannot be dismissed without a choice.
 * The positive button opens this app's details page in system settings. The negative button
 * finishes the calling activity. The event argument is not read by the code shown.
 */
package com.lanbelor.bm.presentation.geo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.v7.app.AlertDialog

import com.lanbelor.bm.data.entity.event.LocationDeniedEvent

object LocationPermissionDialog {
    @JvmStatic
    fun showLocationDeniedDialog(context: Activity, event: LocationDeniedEvent?) {
        // Turning off cancel means back or an outside tap cannot close the dialog, so the user
        // must choose one of the two buttons.
        AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("当前操作必需“位置”权限才能继续, 请在设置界面打开“位置”权限")
                .setPositiveButton("去设置", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // If no activity can handle the settings intent, the exception is only
                        // printed. The dialog still closes and the activity stays open.
                        try {
                            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
                .setNegativeButton("取消", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        context.finish()
                    }
                })
                .show()
    }
}

/*
 * Screen where the user chooses how to buy a prescription: online payment or at a pharmacy, each
 * opening MedicineStoreListActivity with the prescription model received as an intent extra. It
 * also serves as the presenter's view. On every resume it asks the presenter to load nearby
 * stores, supplying a GPS location and the medicine ids. It shows a progress dialog while the
 * request runs and lists the store names when data arrives. A broadcast receiver and an event bus
 * subscription are registered once the views exist and are removed in finish.
 */
package com.lanbelor.bm.presentation.view.prescription.impl

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import android.support.annotation.Keep
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.bm.lib.common.android.utils.CommonUtils
import com.bm.lib.common.android.common.Debugger
import com.bm.lib.common.android.presentation.receiver.FinishOnActionReceiver
import com.bm.lib.common.android.presentation.ui.BaseActivity
import com.bm.lib.common.android.presentation.util.AppUtils
import com.example.beautifulmumu.R
import com.lanbelor.bm.aspect.annotations.PermissionRequired
import com.lanbelor.bm.data.entity.Location
import com.lanbelor.bm.data.entity.enums.PrescriptionOrderType
import com.lanbelor.bm.data.entity.event.LocationDeniedEvent
import com.lanbelor.bm.presentation.geo.LocationPermissionDialog
import com.lanbelor.bm.presentation.model.IPrescriptionModel
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreSelectModel
import com.lanbelor.bm.presentation.presenter.prescription.StoreSelectPresenter
import com.lanbelor.bm.presentation.view.prescription.MedicineStoreLocateView
import com.lanbelor.bm.service.LocationManager

import kotlin.properties.Delegates

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable

@EActivity(R.layout.activity_purchaseway)
@Keep
open class PurchaseWayActivity : BaseActivity(), MedicineStoreLocateView {
    @Bean
    protected lateinit var locationManager: LocationManager

    @Bean
    protected lateinit var presenter: StoreSelectPresenter

    @Extra(FLAG_MODEL)
    protected lateinit var model: IPrescriptionModel

    private var receiver: FinishOnActionReceiver? = null

    var pd: ProgressDialog? = null

    /**
     * The layout changes only when the value actually changes. Because the starting value is
     * false, assigning false first does nothing, and storeBuy keeps its layout visibility until a
     * non-empty result sets it true.
     */
    private var storeVisibility: Boolean by Delegates.observable(false) { property, old, new ->
        if (old != new) {
            findViewById<RelativeLayout>(R.id.storeBuy)?.visibility = if (new) View.VISIBLE else View.GONE
        }
    }

    @AfterViews
    protected fun initPurchaseWay() {
        header.setHeaderTitle(R.string.title_purchaseway)
        header.showBackButton()
        /** action */
        val filter = IntentFilter("com.lanbelor.bm.action.medicinesuccess")
        // The receiver is built for the same action string as the filter and kept in a field so
        // finish can unregister it.
        receiver = FinishOnActionReceiver(this, "com.lanbelor.bm.action.medicinesuccess")
        registerReceiver(receiver, filter)
        /** presenter*/
        presenter.setValue(this)
        /** eventbus */
        CommonUtils.registerEvents(this)
    }

    /**
     * This undoes the registrations made in initPurchaseWay, and it runs only when finish is
     * called.
     */
    override fun finish() {
        AppUtils.unregisterReceiverSafely(this, receiver)
        CommonUtils.unregisterEvents(this)
        super.finish()
    }

    @Click(R.id.baseheader_back, R.id.onlineBuy, R.id.store)
    protected fun click(v: View) {
        when (v.id) {
            R.id.onlineBuy -> {
                MedicineStoreListActivity.launch(this, model, PrescriptionOrderType.ONLINE_PAY)
            }
            R.id.store -> {
                MedicineStoreListActivity.launch(this, model, PrescriptionOrderType.MEDICINE_STORE)
            }
            R.id.baseheader_back -> onBackPressed()
        }
    }

    override fun onPageTitle(): String = "选择药店"

    /**
     * Each return to this screen starts a new location fix and store search.
     */
    override fun onResume() {
        super.onResume()
        applyStore()
    }

    /**
     * The annotation names both location permissions and LocationDeniedEvent, the event type that
     * onLocationPermissionDenied receives.
     */
    @PermissionRequired(event = LocationDeniedEvent::class, value = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
    fun applyStore() {
        presenter.loadStores()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationPermissionDenied(event: LocationDeniedEvent) {
        LocationPermissionDialog.showLocationDeniedDialog(this, event)
    }

    /**
     * The presenter calls this for a location error with code 12; it passes null where the event
     * handler passes the event.
     */
    override fun showPermissionDialog() = LocationPermissionDialog.showLocationDeniedDialog(this, null)

    override fun location(): Observable<Location> = locationManager.locateWithGps()

    /**
     * Returns null when the model holds no medicines, and that null goes straight into the store
     * search.
     */
    override fun medicineIds(): List<String>? = model.medicines?.get()?.map { it.medicineId }

    override fun beginRequest() {
        // Each request replaces pd with a new dialog, so finishRequest dismisses only the latest
        // one.
        pd = AppUtils.showProgressDialog(this@PurchaseWayActivity, "正在获取药店信息，请稍候..")
    }

    override fun finishRequest() {
        pd?.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onData(data: List<IMedicineStoreSelectModel>) {
        // The in-store option appears only when at least one store came back. The names are joined
        // with commas into allStores, and an empty list leaves just the fixed prefix.
        storeVisibility = !data.isEmpty()
        findViewById<TextView>(R.id.allStores).text = "目前跟我们合作的药房有:${data.joinToString(",") { it.name.get() }}"
    }

    companion object {
        const val FLAG_MODEL = "_flag_model"

        /**
         * Body of applyStore as the ApplyStoreClosure (AspectJ around closure) runs it.
         */
        @JvmStatic
        fun applyStore_aroundBody0(activity: PurchaseWayActivity, joinPoint: org.aspectj.lang.JoinPoint) {
            activity.applyStore()
        }

        @JvmStatic
        fun launch(context: Context, model: IPrescriptionModel?) {
            // A null model is logged and the launch is skipped. A non-null model must also be
            // Parcelable, or the cast below throws.
            if (model == null) {
                Debugger.printSimpleLog("IPrescriptionModel为空")
                return
            }
            val intent = Intent(context, PurchaseWayActivity_::class.java)
            intent.putExtra(FLAG_MODEL, model as Parcelable)
            context.startActivity(intent)

        }
    }
}

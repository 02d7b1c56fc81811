/*
 * Extends PurchaseWayActivity with view wiring, field setup and a launch builder. onCreate builds
 * a runtime join point and passes it to onCreateAroundAdvice, which calls onCreateBody.
 * onCreateBody makes this instance's OnViewChangedNotifier current and calls initFields, which
 * registers the activity as a listener, creates the presenter and location manager, and reads the
 * model extra. It then restores the previous notifier and sets the layout. Each setContentView
 * fires the notifier, which calls onViewChanged to attach click listeners and call
 * initPurchaseWay. PurchaseWayIntentBuilder starts the activity and passes the model under the
 * "_flag_model" extra key.
 */
package com.lanbelor.bm.presentation.view.prescription.impl

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.annotation.Keep
import android.support.v4.app.ActivityCompat
import android.view.View
import android.view.ViewGroup

import com.example.beautifulmumu.R
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect
import com.lanbelor.bm.presentation.model.IPrescriptionModel
import com.lanbelor.bm.presentation.presenter.prescription.ContextStoreSelectPresenter
import com.lanbelor.bm.service.LocationManagerSingleton

import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * HasViews lets onViewChanged find views through internalFindViewById. OnViewChangedListener is
 * how the notifier calls back after each setContentView.
 */
@Keep
class PurchaseWayActivity_ : PurchaseWayActivity(), HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; listeners registered while it is the current notifier get attached
     * to it.
     */
    private val onViewChangedNotifier = OnViewChangedNotifier()

    /**
     * onCreateJoinPoint must already be set by the companion init. makeJP joins it with this
     * instance and the bundle argument.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // onCreate runs through the ActivityCreateAspect around advice
        val onCreate1 =
            Factory.makeJP(
                onCreateJoinPoint,
                this@PurchaseWayActivity_,
                this@PurchaseWayActivity_,
                savedInstanceState
            )
        // The same join point goes in twice. The second copy, cast to ProceedingJoinPoint, is the
        // one passed on to onCreateBody.
        onCreateAroundAdvice(
            this@PurchaseWayActivity_,
            savedInstanceState,
            onCreate1,
            ActivityCreateAspect.aspectOf(),
            onCreate1 as ProceedingJoinPoint
        )
    }

    /**
     * The order matters. This notifier must be current before initFields, so the registration
     * lands on it. It is put back after super.onCreate. setContentView runs last, so
     * notifyViewChanged reaches this activity once the fields are set.
     */
    private fun onCreateBody(savedInstanceState: Bundle?, joinPoint: JoinPoint) {
        val previousNotifier: OnViewChangedNotifier? = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
        initFields(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        setContentView(R.layout.activity_purchaseway)
    }

    /**
     * Returns null when the id is not in the current layout, and onViewChanged relies on that.
     */
    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }

    /**
     * Must run while this activity's notifier is current. It reads the model from the launching
     * intent before super.onCreate runs.
     */
    private fun initFields(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        presenter = ContextStoreSelectPresenter.create(this)
        locationManager = LocationManagerSingleton.createSingleton(this)
        injectExtras()
    }

    /**
     * Each overload notifies after the layout is in place. Setting content again re-attaches the
     * click listeners and calls initPurchaseWay again.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        this.onViewChangedNotifier.notifyViewChanged(this)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        this.onViewChangedNotifier.notifyViewChanged(this)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        this.onViewChangedNotifier.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // The back button id comes from the com.lanbelor.im resource class, not this app's R.
        // Views missing from the layout are skipped by the null checks.
        val view_Back = hasViews.internalFindViewById<View>(com.lanbelor.im.R.id.baseheader_back)
        val view_Onlinebuy = hasViews.internalFindViewById<View>(R.id.onlineBuy)
        val view_navigation = hasViews.internalFindViewById<View>(R.id.store)
        // All three views route to the same click(view), which has to tell them apart by view id.
        if (view_Back != null) {
            view_Back.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@PurchaseWayActivity_.click(view)
                }
            })
        }
        if (view_Onlinebuy != null) {
            view_Onlinebuy.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@PurchaseWayActivity_.click(view)
                }
            })
        }
        if (view_navigation != null) {
            view_navigation.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@PurchaseWayActivity_.click(view)
                }
            })
        }
        initPurchaseWay()
    }

    /**
     * Each constructor sets at most one of the two fragment fields, and startForResult uses that
     * to pick the launcher.
     */
    class PurchaseWayIntentBuilder : ActivityIntentBuilder<PurchaseWayIntentBuilder> {

        private var fragment_: Fragment? = null
        private var fragmentSupport_: android.support.v4.app.Fragment? = null

        constructor(context: Context?) : super(context, PurchaseWayActivity_::class.java) {
        }

        /**
         * The !! throws NullPointerException if a null fragment is passed. The activity of a
         * detached fragment may be null.
         */
        constructor(fragment: Fragment?) : super(
            fragment!!.activity,
            PurchaseWayActivity_::class.java
        ) {
            fragment_ = fragment
        }

        constructor(fragment: android.support.v4.app.Fragment?) : super(
            fragment!!.activity,
            PurchaseWayActivity_::class.java
        ) {
            fragmentSupport_ = fragment
        }

        /**
         * Precedence is the support fragment, then the platform fragment, then the context. When
         * the context is not an Activity, plain startActivity is used and requestCode is dropped,
         * so no result comes back.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            val fragmentSupport_ = fragmentSupport_
            val fragment_ = fragment_
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode)
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions)
            } else {
                if (context is Activity) {
                    ActivityCompat.startActivityForResult(
                        context as Activity,
                        intent,
                        requestCode,
                        lastOptions
                    )
                } else {
                    context.startActivity(intent, lastOptions)
                }
            }
            // Built from the context whichever branch started the activity.
            return PostActivityStarter(context)
        }

        /**
         * injectExtras reads this key back with getParcelable, so the model passed must be
         * Parcelable at runtime.
         */
        fun withModel(model: IPrescriptionModel): PurchaseWayIntentBuilder {
            return super.extra("_flag_model", model)
        }

    }

    companion object {

        /**
         * Same literal as in withModel and injectExtras. All three must change together.
         */
        const val MODEL_EXTRA = "_flag_model"
        /**
         * Set once by the companion init and shared by every instance's onCreate.
         */
        private var onCreateJoinPoint: JoinPoint.StaticPart? = null

        /**
         * Describes executing onCreate(Bundle) on this class as a static join point part. makeJP
         * adds the instance and argument on each call.
         */
        private fun initJoinPoints() {
            val factory = Factory("PurchaseWayActivity_.java", PurchaseWayActivity_::class.java)
            onCreateJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "1",
                    "onCreate",
                    "com.lanbelor.bm.presentation.view.prescription.impl.PurchaseWayActivity_",
                    "android.os.Bundle",
                    "savedInstanceState",
                    "",
                    "void"
                ),
                117
            )
        }

        /**
         * Runs when the companion is first loaded, before any onCreate reads onCreateJoinPoint.
         */
        init {
            initJoinPoints()
        }

        /**
         * Calls onCreateBody directly with the proceeding join point. The null return is ignored
         * by onCreate.
         */
        private fun onCreateAroundAdvice(
            `activity_`: PurchaseWayActivity_,
            savedInstanceState: Bundle?,
            joinPoint: JoinPoint,
            aspect: ActivityCreateAspect,
            joinPoint1: ProceedingJoinPoint
        ): Any? {
            `activity_`.onCreateBody(savedInstanceState, joinPoint1)
            return null
        }

        /**
         * Each overload uses the matching builder constructor, and that choice decides how
         * startForResult launches.
         */
        @JvmStatic
        fun intent(context_: Context): PurchaseWayIntentBuilder {
            return PurchaseWayIntentBuilder(context_)
        }

        @JvmStatic
        fun intent(fragment: Fragment): PurchaseWayIntentBuilder {
            return PurchaseWayIntentBuilder(fragment)
        }

        @JvmStatic
        fun intent(supportFragment: android.support.v4.app.Fragment): PurchaseWayIntentBuilder {
            return PurchaseWayIntentBuilder(supportFragment)
        }

    }

    /**
     * A new intent re-reads the model. If the new intent has no "_flag_model" extra, the previous
     * model stays.
     */
    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        injectExtras()
    }

    /**
     * The model is left unchanged when extras are missing or lack the key. A value that is not an
     * IPrescriptionModel, or is null, makes the cast throw.
     */
    private fun injectExtras() {
        val extras = intent.extras
        if (extras != null && extras.containsKey("_flag_model")) {
            model = extras.getParcelable<Parcelable>("_flag_model") as IPrescriptionModel
        }
    }
}

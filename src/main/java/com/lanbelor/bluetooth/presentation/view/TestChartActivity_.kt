/*
 * Subclass of BaseChartActivity that runs setupCharts whenever a content view is set, plus
 * builders for intents that open it. onCreate installs its own OnViewChangedNotifier as the
 * current one and registers itself. It then runs the base onCreate, whose setContentView fires the
 * notifier and so onViewChanged, and afterwards puts the previous notifier back. IntentBuilder
 * chooses how to start the screen for a result from whichever host it was built with.
 */
package com.lanbelor.bluetooth.presentation.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.view.ViewGroup
import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class TestChartActivity_ : BaseChartActivity(), HasViews, OnViewChangedListener {

    private val notifier = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The notifier must be current while registering so the listener is attached to this
        // instance's notifier; restoring it afterwards leaves the shared static state as it was.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier)
        registerListener(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    /**
     * Lookup used by HasViews callers; it just delegates to findViewById.
     */
    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById<T>(id)
    }

    private fun registerListener(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    /**
     * Each overload notifies after the layout is in place, so every later setContentView call runs
     * setupCharts again and rebuilds the chart helpers.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        notifier.notifyViewChanged(this)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        notifier.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        notifier.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        setupCharts()
    }

    companion object {

        @JvmStatic
        fun intent(context: Context): TestChartActivity_.IntentBuilder {
            return TestChartActivity_.IntentBuilder(context)
        }

        @JvmStatic
        fun intent(fragment: android.app.Fragment): TestChartActivity_.IntentBuilder {
            return TestChartActivity_.IntentBuilder(fragment)
        }

        @JvmStatic
        fun intent(fragment: android.support.v4.app.Fragment): TestChartActivity_.IntentBuilder {
            return TestChartActivity_.IntentBuilder(fragment)
        }
    }

    class IntentBuilder : ActivityIntentBuilder<TestChartActivity_.IntentBuilder> {
        private var fragment: android.app.Fragment? = null

        private var supportFragment: android.support.v4.app.Fragment? = null

        constructor(context: Context) : super(context, TestChartActivity_::class.java)

        /**
         * The fragment constructors use the fragment's host activity as the context and keep the
         * fragment so startForResult can start the screen through it.
         */
        constructor(fragment: android.app.Fragment) : super(fragment.activity, TestChartActivity_::class.java) {
            this.fragment = fragment
        }

        constructor(fragment: android.support.v4.app.Fragment) : super(fragment.activity, TestChartActivity_::class.java) {
            this.supportFragment = fragment
        }

        /**
         * Order of preference: support fragment, then platform fragment, then an Activity context.
         * Any other context cannot receive a result, so it falls back to startActivity and
         * requestCode goes unused.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (supportFragment != null) {
                (supportFragment as android.support.v4.app.Fragment).startActivityForResult(intent, requestCode)
            } else if (fragment != null) {
                fragment!!.startActivityForResult(intent, requestCode, lastOptions)
            } else if (context is Activity) {
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
            } else {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }
    }

}

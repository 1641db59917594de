/*
 * Hosts the dashboard screen. It inflates a data-bound layout, places MainFragment in the main
 * content frame, and turns integer step codes from the start view model's session events into
 * navigation, VPN start, dialogs and changes to the tunnel switch. The switch and its row post
 * step 101 or 102 to the same view model. setJumperChecked detaches the switch listener while it
 * sets the switch, so updates made by code post no step. Card click events from two view models
 * swap in a details or network fragment with shared-element transitions. Launch intents and
 * activity results for request codes 15 and 1234 are turned into further steps or logged sources.
 */
package com.lantavia.yonly

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.transition.Fade
import androidx.work.WorkManager
import app.core.AppStateFactory
import app.core.ActivityObserver as ConnectionObserver
import app.core.CreatorViewModelFactory
import app.core.DataFactory
import app.core.Event
import app.core.SharedStateFactory
import app.core.RestartObserver as ShouldShowObserver
import app.core.StartViewModel
import com.lantavia.yonly.ToggleObserverFactory
import app.core.TrackerFactory
import app.analytics.AnalyticsTracker
import app.ixtelin.BlockingReasonReceiver
import app.feedback.FeedbackActivity
import app.client.main.databinding.ActivityMainNewBinding
import app.details.DetailsFragment
import app.network.dashboard.NetworkFragment
import app.details.transition.CardTransitionSet
import app.dashboard.DashboardAdapter as ActivityGridAdapter
import app.dashboard.CardItem
import app.dashboard.CardsViewModel
import app.dashboard.MainFragment
import app.restart.RestartDialog
import app.restart.RestartViewModel
import app.rateus.RateUsViewModel
import app.vpn.VpnManager
import app.device.services.check.PlayServicesCheck
import com.lantavia.yonly.home.followup.FollowUpDialog
import com.lantavia.yonly.onboarding.eula.EulaActivity
import com.lantavia.yonly.onboarding.permission.VpnPermissionActivity
import com.lantavia.yonly.onboarding.welcome.WelcomeActivity
import com.lantavia.yonly.settings.SettingsActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.core.start.*
import java.util.HashMap

class MainActivity : FeedbackActivity() {

    /**
     * Assigned in onCreate before any listener is attached; vibrateFeedback reads it, so calling
     * that helper before onCreate would throw UninitializedPropertyAccessException.
     */
    lateinit var hapticFeedback: Vibrator

    /**
     * Public so the companion helpers startVpn and stopVpn can reach it through their activity
     * argument; created on first access and reused afterwards.
     */
    val mainViewModel: StartViewModel by lazy {
        ViewModelProviders.of(
            this,
            CreatorViewModelFactory(AppStateFactory)
        ).get(StartViewModel::class.java)
    }

    /**
     * Each of the four view models is fetched lazily through CreatorViewModelFactory wrapped
     * around a different factory object, so each is created at its first use in onCreate.
     */
    private val bannerViewModel: RestartViewModel by lazy {
        ViewModelProviders.of(
            this,
            CreatorViewModelFactory(DataFactory)
        ).get(RestartViewModel::class.java)
    }

    private val tunnelViewModel: CardsViewModel by lazy {
        ViewModelProviders.of(
            this,
            CreatorViewModelFactory(SharedStateFactory)
        ).get(CardsViewModel::class.java)
    }

    private val statusViewModel: RateUsViewModel by lazy {
        ViewModelProviders.of(
            this,
            CreatorViewModelFactory(TrackerFactory)
        ).get(RateUsViewModel::class.java)
    }

    //##### Observers #####

    private val stateObserver = Observer<Event<Int>> { changeState ->
        if (changeState == null || changeState.handled) return@Observer

        // Any code not listed below, and a null content, falls to else and throws
        // IllegalArgumentException, so every step code the view model can emit needs a branch
        // here.
        when (changeState.getContentIfNotHandled()) {

            // Unchecks the switch first, then launches the permission result's intent with request
            // code 15 when its status is 1; onActivityResult turns that result into step 108 or
            // 107.
            15 -> {
                setJumperChecked(false)
                val permission = mainViewModel.permissionResult
                startActivityForResult(
                    if (permission != null && permission.status == 1) permission.intent else null,
                    15
                )
            }

            // Step 117 is posted by handleBlockReason when the repository is invalid or expired;
            // it is forwarded unchanged as a new Event to the cards view model's share controller.
            117 -> {
                tunnelViewModel.dashboardShareController.postValue(Event(117))
            }

            // 103 opens the settings screen as well
            103, R.string.settings_title -> {
                // R.string.settings_title is a resource id, so posting that id as a step also
                // opens settings.
                AnalyticsTracker.logFeatureOpened("settings", null, "dashboard")
                openSettings()
            }

            // Connects only when Play services are available; otherwise it shows an error and
            // turns the switch off.
            110 -> {
                plusChangeState()
            }

            // Step 111 follows a RESULT_OK for request code 1234 and rereads the activity's
            // current intent; handleBlockReason removes block_reason after use, so a second pass
            // does nothing.
            111 -> {
                handleBlockReason(intent)
            }

            101 -> {
                // Also cancels any WorkManager work tagged restart_delayed once the VPN start path
                // has run.
                startVpn(this)
                WorkManager.getInstance(this).cancelAllWorkByTag("restart_delayed")
            }

            102 -> {
                showReconnectDialog()
            }

            // Steps 104, 105 and 106 each open one onboarding screen and finish this activity.
            104 -> {
                sendIntentToWelcome()
            }

            105 -> {
                sendIntentToEULA()
            }

            106 -> {
                sendIntentToVPN()
            }

            // Steps 107 and 108 only set the switch, without posting a new step.
            107 -> {
                setJumperChecked(false)
            }

            108 -> {
                setJumperChecked(true)
            }

            else -> throw IllegalArgumentException("Wrong value")
        }
    }

    /**
     * A single instance observes card events from both mainViewModel and tunnelViewModel.
     */
    private val cardObserver = CardClickObserver()

    /**
     * Built lazily with this activity and attached to the restart view model's events in onCreate.
     */
    private val navigationObserver: Observer<Event<Int>> by lazy {
        ShouldShowObserver(this)
    }
    private val toggleObserver: Observer<Boolean> by lazy { ToggleObserverFactory(this) }

    /**
     * Vibrates, then posts 101 when the switch turns on and 102 when it turns off, the codes
     * stateObserver maps to starting the VPN and showing the reconnect dialog.
     */
    private val checkedChangeListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->

            vibrateFeedback(this)

            val viewModel = mainViewModel
            when {
                isChecked -> {
                    viewModel.postStep(101)
                }
                else -> {
                    viewModel.postStep(102)
                }
            }
        }

    /**
     * Removing the listener before setting isChecked stops a programmatic change from vibrating
     * and posting a step; for example step 107 calls this with false, and without the detach the
     * listener would post 102.
     */
    fun setJumperChecked(value: Boolean) {
        findCachedView<SwitchCompat>(R.id.jumperButton)?.setOnCheckedChangeListener(null)
        findCachedView<SwitchCompat>(R.id.jumperButton)?.isChecked = value
        findCachedView<SwitchCompat>(R.id.jumperButton)?.setOnCheckedChangeListener(
            checkedChangeListener
        )

    }


    //##### Logic #####

    private fun sendIntentToWelcome() {
        // Each onboarding helper logs the screen opened, starts it and finishes this activity.
        AnalyticsTracker.logFeatureOpened("onboarding", "welcome_screen", "launcher")
        val intent = Intent(this, WelcomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun sendIntentToEULA() {
        AnalyticsTracker.logFeatureOpened("onboarding", "accept_privacy", "launcher")
        val intent = Intent(this, EulaActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun sendIntentToVPN() {
        AnalyticsTracker.logFeatureOpened("onboarding", "explain_vpn_permission", "launcher")
        val intent = Intent(this, VpnPermissionActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun plusChangeState() {
        // With Play services present, it observes connection events with a new ConnectionObserver
        // and then asks the VpnManager instance's connector to connect.
        if (PlayServicesCheck.isPlayServices(this)) {
            mainViewModel.connectionEvents.observe(this, ConnectionObserver(this))
            VpnManager.sInstance.connector.connect(this)
            return
        }
        showPlayServicesError()
        setJumperChecked(false)
    }

    private fun showReconnectDialog() {
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().apply {
            fragmentManager.findFragmentByTag("reconnect.dialog")?.let { remove(it) }
        }
        RestartDialog().show(fragmentManager, "reconnect.dialog")
    }

    private fun openSettings() {
        // onActivityResult has no branch for request code 1001, so any result from settings is
        // ignored.
        startActivityForResult(Intent(this, SettingsActivity::class.java), 1001)
        overridePendingTransition(R.anim.slide_in_up, R.anim.static_activity)
    }


    /**
     * Maps view ids to views from their first lookup. setContentView runs once in onCreate, so
     * cached views stay valid. A null lookup is stored as null, and getOrPut treats it as absent
     * and looks again next call.
     */
    private val viewCache = HashMap<Int, View>()


    /**
     * The safe cast yields null when the view is missing or of another type, so callers either use
     * ?. or assert with !!.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(resId: Int): T? =
        viewCache.getOrPut(resId) { findViewById(resId) } as? T

    //##### Navigation #####

    private inner class CardClickObserver : Observer<Event<CardItem>> {
        /**
         * Null or already handled events are ignored. The four detection titles open
         * DetailsFragment, the network card opens NetworkFragment, and any other title throws.
         */
        override fun onChanged(t: Event<CardItem>?) {
            if (t == null) return
            if (t.handled) return

            val card = t.getContentIfNotHandled() as CardItem
            val animationIcon: ImageView?
            val animationTitle: TextView?
            when (card.titleRes) {
                R.string.secured_traffic, R.string.profiler, R.string.trackers,
                R.string.critical_threats -> {

                    // Shared elements come only from DetectionsHolder or ProfilerHolder; any other
                    // holder, or a null one, leaves both null and the details screen opens without
                    // a shared-element animation.
                    when (card.holder) {
                        is ActivityGridAdapter.DetectionsHolder -> {
                            animationIcon =
                                card.holder!!.itemView.findViewById(R.id.cardIcon)
                            animationTitle =
                                card.holder!!.itemView.findViewById(R.id.cardTitle)
                        }
                        is ActivityGridAdapter.ProfilerHolder -> {
                            animationIcon =
                                card.holder!!.itemView.findViewById(R.id.cardIcon)
                            animationTitle =
                                card.holder!!.itemView.findViewById(R.id.cardTitle)
                        }
                        else -> {
                            animationIcon = null
                            animationTitle = null
                        }
                    }

                    supportFragmentManager.beginTransaction().apply {
                        if (animationIcon != null) {
                            addSharedElement(
                                animationIcon,
                                getString(R.string.name_animation_card_icon)
                            )
                        }
                        if (animationTitle != null) {
                            addSharedElement(
                                animationTitle,
                                getString(R.string.name_animation_card_title)
                            )
                        }
                        replace(
                            findCachedView<FrameLayout>(R.id.mainContent)!!.id,
                            DetailsFragment().apply {
                                // screen_id carries the card's title resource id, and
                                // enable_top_section is true only when the card has no data.
                                arguments = Bundle().apply {
                                    putInt(
                                        "screen_id",
                                        card.titleRes
                                    )
                                    putBoolean(
                                        "enable_top_section",
                                        !card.haveData
                                    )
                                }
                                sharedElementEnterTransition = CardTransitionSet()
                                exitTransition = Fade()
                                enterTransition = Fade()
                                sharedElementReturnTransition = CardTransitionSet()
                            })
                        // Adding to the back stack lets Back pop the details screen and return to
                        // the dashboard fragment.
                        addToBackStack("details")
                        commit()
                    }
                }
                R.string.title_card_network -> {
                    supportFragmentManager.beginTransaction().apply {
                        // Assumes the holder is a CardsFirstScreenHolder; any other holder type
                        // throws ClassCastException here.
                        addSharedElement(
                            (card.holder as ActivityGridAdapter.CardsFirstScreenHolder).itemView.findViewById<CardView>(
                                R.id.networkCard
                            )
                                .findViewById<TextView>(R.id.networkCardTitle),
                            getString(R.string.name_animation_card_title)
                        )
                        addSharedElement(
                            (card.holder as ActivityGridAdapter.CardsFirstScreenHolder).itemView.findViewById<CardView>(
                                R.id.networkCard
                            )
                                .findViewById<ImageView>(R.id.icon),
                            getString(R.string.name_animation_card_icon)
                        )
                        replace(
                            findCachedView<FrameLayout>(R.id.mainContent)!!.id,
                            NetworkFragment().apply {
                                sharedElementEnterTransition = CardTransitionSet()
                                enterTransition = Fade()
                                exitTransition = Fade()
                                sharedElementReturnTransition = CardTransitionSet()
                            }
                        )
                        addToBackStack("details")
                        commit()
                    }
                }
                else -> throw Exception("Wrong item")
            }
        }
    }

    //##### Activity #####

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hapticFeedback = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // The generic inflate result is cast to the concrete binding so the viewModel and views
        // can be set on it.
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.activity_main_new
        ) as ActivityMainNewBinding
        val viewModel = mainViewModel
        binding.viewModel = viewModel
        binding.lifecycleOwner = this


        // All observers are bound to this activity's lifecycle, so they stop receiving events once
        // it is destroyed.
        mainViewModel.sessionEvents.observe(this, stateObserver)
        mainViewModel.cardEvents.observe(this, cardObserver)
        tunnelViewModel.cardEvents.observe(this, cardObserver)
        statusViewModel.showRateUs.observe(this, toggleObserver)

        val switchView = findCachedView<SwitchCompat>(R.id.jumperButton)
        if (switchView != null) {
            // Requires eulaAcceptedLiveData to hold a value already; a null value throws
            // NullPointerException through the !! operator.
            switchView.isChecked = mainViewModel.eulaAcceptedLiveData.value!!
        }
        binding.toggleSwitch.setOnCheckedChangeListener(checkedChangeListener)
        // A row tap posts 101 when eulaAcceptedLiveData is false and 102 otherwise, and logs an
        // explicit turn-on only in the first case.
        binding.rowLayout.setOnClickListener {
            vibrateFeedback(this)

            val clickViewModel = mainViewModel
            if (!mainViewModel.eulaAcceptedLiveData.value!!) {
                clickViewModel.postStep(101)
            } else {
                clickViewModel.postStep(102)
            }

            if (!mainViewModel.eulaAcceptedLiveData.value!!) {
                AnalyticsTracker.logDashboardToggle("tunnel_state", true, "explicit_turn_on")
            }
        }


        // Must run before isFromOnboarding is removed, because handleLaunchIntent uses that extra
        // to log the vpn_activity source.
        handleLaunchIntent(intent)

        // getBoolean yields false for a missing key, so this is null only when the intent has no
        // extras at all.
        val isFromOnboarding = intent?.extras?.getBoolean("isFromOnboarding")
        if (isFromOnboarding != null) {
            if (isFromOnboarding) {
                // Sets the switch directly after 3000 ms, not through setJumperChecked, so the
                // listener fires, vibrates and posts step 101.
                Handler().postDelayed({
                    findCachedView<SwitchCompat>(R.id.jumperButton)?.isChecked = true
                    AnalyticsTracker.logDashboardToggle("tunnel_state", true, "auto_turn_on")
                }, 3000)
            }
            intent.removeExtra("isFromOnboarding")
        }

        // Keeps the switch in step with the live data through setJumperChecked, so these updates
        // post no step.
        mainViewModel.eulaAcceptedLiveData.observe(this,
            Observer<Boolean> { setJumperChecked(it) })

        bannerViewModel.getEvents().observe(this, navigationObserver)

        // MainFragment is placed only on first creation; after recreation the fragment manager
        // restores the shown fragment and its back stack.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(
                    findCachedView<FrameLayout>(R.id.mainContent)!!.id,
                    MainFragment()
                )
                commit()
            }
        }
    }

    /**
     * Runs the same extra handling as onCreate for intents delivered to the existing activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handleLaunchIntent(intent)
        }
    }

    fun handleLaunchIntent(intent: Intent?) {
        // getInt returns 0 for a missing key, so a block reason of 0 counts as no block
        // notification.
        val fromBlockNotification = (intent?.extras?.getInt("block_reason") ?: 0) != 0

        // The first matching extra sets the source; an intent with a block reason and followup
        // true logs block_notif but still opens the follow-up dialog below.
        AnalyticsTracker.logFeatureOpened(
            "dashboard", null, when {
                fromBlockNotification -> "block_notif"
                intent?.extras?.getBoolean("followup") == true -> "follow_up_notif"
                intent?.extras?.getBoolean("disconnected") == true -> "disconnected_notif"
                intent?.extras?.get("isFromOnboarding") != null -> "vpn_activity"
                else -> "launcher"
            }
        )

        handleBlockReason(intent)

        val showFollowUp = intent?.extras?.getBoolean("followup") ?: false
        if (showFollowUp) {
            trackInteraction("followup")
            AnalyticsTracker.logFeatureOpened("followup", null, "notification")
            // The follow-up dialog uses request code 1001 and the same slide-in animation as
            // settings.
            startActivityForResult(Intent(this, FollowUpDialog::class.java), 1001)
            overridePendingTransition(R.anim.slide_in_up, R.anim.static_activity)
            // Each handled extra is removed so a later pass over the same Intent object does not
            // repeat it.
            intent?.removeExtra("followup")
        }

        if (intent?.extras?.getBoolean("disconnected", false) == true) {
            trackInteraction("disconnected")
            intent?.removeExtra("disconnected")
            mainViewModel.checkStep()
        }
    }

    /**
     * Only a nonzero reason counts. Step 117 is posted when the repository is invalid or expired,
     * and the extra is removed either way.
     */
    fun handleBlockReason(intent: Intent?) {
        val reason = (intent?.extras?.getInt("block_reason") ?: 0)
        if (reason != 0) {
            trackInteraction("blocked")

            val viewModel = mainViewModel
            if (!viewModel.yonlyRepository.isValid() || viewModel.yonlyRepository.isExpired()) {
                viewModel.postStep(117)
            }

            intent?.removeExtra("block_reason")
        }
    }

    fun trackInteraction(action: String) {
        // Every notification interaction is logged with the same interacted label and a null
        // second argument.
        AnalyticsTracker.logNotificationAction(action, null, "interacted")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val viewModel = mainViewModel

        when (requestCode) {
            // Request code 15 comes from step 15. RESULT_OK rechecks the step, turns the switch on
            // through 108 and sends m_product_configured only the first time; any other result
            // turns the switch off through 107.
            15 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {

                        viewModel.checkStep()
                        viewModel.postStep(108)
                        if (!viewModel.repository.isProductConfigured()) {
                            AnalyticsTracker.sendEvent("m_product_configured", null, true, false)
                            viewModel.repository.setProductConfigured(true)
                        }
                    }
                    else -> {
                        viewModel.postStep(107)
                    }
                }
            }

            // Request code 1234 posts step 111 only on RESULT_OK; other results, and request codes
            // not listed, are ignored.
            1234 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        viewModel.postStep(111)
                    }
                }
            }
        }


    }

    companion object {

        @JvmField
        val DEFAULT_FLAG = 0

        /**
         * Vibrates for 50 ms, using VibrationEffect on API 26 and above and the long overload on
         * older versions.
         */
        @JvmStatic
        fun vibrateFeedback(activity: MainActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.hapticFeedback.vibrate(
                    VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)
                )
            } else {
                activity.hapticFeedback.vibrate(50)

            }
        }


        @JvmStatic
        fun startVpn(activity: MainActivity) {
            // Does nothing unless VpnManager is initialized; otherwise it rechecks the step,
            // registers the blocking receiver on the application context and logs vpn_state ON.
            if (VpnManager.isInitialized()) {
                activity.mainViewModel.checkStep()

                BlockingReasonReceiver.register(activity.applicationContext)

                val params = Bundle()
                params.putString("state", "ON")

                val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                firebaseAnalytics.logEvent("vpn_state", params)
            }
        }

        @JvmStatic
        fun stopVpn(activity: MainActivity) {
            // Stopping the VPN and resetting session time need an initialized VpnManager, but
            // unregistering the receiver and logging vpn_state OFF run in every case.
            if (VpnManager.isInitialized()) {
                val mainViewModel = activity.mainViewModel
                VpnManager.sInstance.stopVpn()
                mainViewModel.sessionTimeRepository.reset()
                AnalyticsTracker.logDashboardToggle("tunnel_state", false, "explicit_turn_off")
            }

            BlockingReasonReceiver.unregister(activity.applicationContext)
            val params = Bundle()
            params.putString("state", "OFF")

            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            firebaseAnalytics.logEvent("vpn_state", params)
        }
    }
}

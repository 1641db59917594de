/*
 * Shows one detection in a dialog built from the argument bundle that show fills in. Threat level
 * 1 describes a tracker or ad domain with a country and a count. Any other level describes a
 * threat with a summary, a type and a time and date taken from the count. onCreate writes these
 * into SummaryViewModel fields before the layout binds them in onCreateView. Events on messages
 * dismiss the dialog, share text at once, or open a share chooser whose result dismisses it. When
 * a level 2 dialog is dismissed, RateUsViewModel decides whether a review is requested.
 */
package app.details.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.analytics.AnalyticsTracker
import app.core.AppHelper
import app.core.CreatorViewModelFactory
import app.core.Event
import app.rateus.RateUsManager
import app.rateus.RateUsViewModel
import app.ui.base.BaseDialogFragment
import app.ui.binding.ImageItemBinding
import com.lantavia.yonly.R
import java.text.NumberFormat
import java.util.Locale
// The Java singletons under the names this file calls them by
import app.analytics.AnalyticsTracker.INSTANCE as AnalyticsTracker
import app.rateus.RateUsManager.INSTANCE as RateUsManager

class DetectionDialog : BaseDialogFragment() {

    /**
     * Scoped to this dialog; onCreate fills it before any view exists and onCreateView binds it to
     * the layout.
     */
    private val viewModel: SummaryViewModel by lazy {
        ViewModelProviders
            .of(this, CreatorViewModelFactory(SummaryViewModelFactory.factory))
            .get(SummaryViewModel::class.java)
    }

    /**
     * Read only in onDismiss, to decide on a review request.
     */
    private val appViewModel: RateUsViewModel by lazy {
        ViewModelProviders
            .of(this, CreatorViewModelFactory(ReportFactory.factory))
            .get(RateUsViewModel::class.java)
    }

    private val eventObserver = Observer<Event<Int>> {
        // Action 101 closes the dialog, 102 shares a tracker or ad count, 103 opens a share
        // chooser for a threat, and any other action is ignored.
        it.getContentIfNotHandled()?.let { action ->
            when (action) {
                101 ->
                    dismiss()
                102 -> {
                    AnalyticsTracker.logFeatureOpened("share", null, "trackers")
                    // The plural quantity is the count parsed back from hostName, which onCreate
                    // formatted with English grouping: 1234 becomes "1,234" and parses back to
                    // 1234. The same text is passed as a format argument, and the dialog closes
                    // right after the share call.
                    AppHelper.shareText(
                        requireActivity(),
                        requireContext().resources.getQuantityString(
                            viewModel.getShareTitle(),
                            NumberFormat.getInstance(Locale.ENGLISH)
                                .parse(viewModel.hostName.get() ?: "0")
                                ?.toInt() ?: 0,
                            viewModel.hostName.get()!!,
                            requireContext().getString(R.string.play_store_link)
                        ),
                        false
                    )
                    dismiss()
                }
                103 -> {
                    AnalyticsTracker.logFeatureOpened("share", null, "threats")
                    // The threat name is lowercased in the default locale. The dialog stays open
                    // until onActivityResult sees request code 1002.
                    val shareWebpageText = requireContext().getString(
                        viewModel.getShareTitle(),
                        viewModel.name.lowercase(Locale.getDefault()),
                        requireContext().getString(R.string.play_store_link)
                    )
                    val intent = AppHelper.createShareIntent(requireActivity(), shareWebpageText, false, null)
                    startActivityForResult(Intent.createChooser(intent, null), 1002)
                }
                else ->
                    Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
        // The bundle and both strings must be present or these lines throw; an absent int or long
        // key reads as 0.
        val threatLevel = arguments?.getInt("dialog.type")!!
        val threat = arguments?.getString("detection")!!
        val threatType = arguments?.getString("detection_type")!!
        val count = arguments?.getLong("count")!!
        // Int.MIN_VALUE when no tracker type was passed
        val trackerType = arguments?.getInt("trackers_type",
            Int.MIN_VALUE)

        viewModel.threatLevel = threatLevel

        // Level 1 fills the tracker or ad layout; every other level, not only 2, takes the threat
        // branch below.
        if (threatLevel == 1) {
            trackerType?.let {
                // Type 0 is a tracker and 1 is an ad. A count of exactly 1 picks the singular
                // label, while 0 or 5 pick the plural. Any other type, including Int.MIN_VALUE,
                // only sets the tracker title and leaves trackerCount unset.
                when (it) {
                    0 -> {
                        viewModel.titleRes.set(R.string.tracker)
                        viewModel.trackerCount.set(
                            if (count != 1L) {
                                R.string.trackers
                            } else {
                                R.string.tracker
                            }
                        )
                    }
                    1 -> {
                        viewModel.titleRes.set(R.string.ad)
                        viewModel.trackerCount.set(
                            if (count != 1L) {
                                R.string.ads
                            } else {
                                R.string.ad
                            }
                        )
                    }
                    else -> viewModel.titleRes.set(R.string.tracker)
                }
                // Stores the raw type, Int.MIN_VALUE included.
                viewModel.category = trackerType
            }
            viewModel.countRes.set(R.string.country)
            viewModel.subtitle.set(threat)
            viewModel.adCount.set(R.string.button_share)
            // Here the detection type is a country code; an empty code gives an empty display
            // name, which switches on the unknown-country label.
            viewModel.name = Locale("", threatType).getDisplayCountry(Locale.getDefault())
            if (viewModel.name.isEmpty()) {
                viewModel.showEmpty.set(true)
                viewModel.labelRes = R.string.name_unknown_country
            }
            viewModel.iconRes.set(AppHelper.getFlagResource(threatType))
            // Flag content is shown only when a country code was passed.
            viewModel.showContent.set(threatType.isNotEmpty())
            // Uses English grouping so that action 102 can parse this text back into a number.
            viewModel.hostName.set(NumberFormat.getInstance(Locale.ENGLISH).format(count))
            viewModel.showProgress.set(true)
        } else {
            // Keeps what comes before the last dot: "x.y.z" gives "x.y", and a string with no dot
            // is kept whole. The count is then used as a timestamp for both the time and the date.
            val threatSummary = threat.substringBeforeLast(".")
            viewModel.summary = threatSummary
            viewModel.countRes.set(R.string.type)
            viewModel.trackerCount.set(R.string.time)
            viewModel.subtitle.set(threatSummary)
            viewModel.adCount.set(R.string.button_share_with_friend)
            viewModel.name = threatType
            viewModel.hostName.set(viewModel.timeFormat.format(count))
            viewModel.sourceName.set(viewModel.dateFormat.format(count))
            viewModel.showProgress.set(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated against the container with attachToRoot false, as dialogs attach their own
        // view.
        val binding = DataBindingUtil.inflate<ImageItemBinding>(inflater,
            R.layout.dialog_detection,
            container,
            false)
        binding.model = viewModel

        // Tied to the view lifecycle, so events stop reaching the dialog once its view is
        // destroyed.
        viewModel.messages.observe(this.viewLifecycleOwner, eventObserver)
        binding.lifecycleOwner = this.viewLifecycleOwner

        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Share chooser returned
        if (requestCode == 1002) {
            // Dismisses whatever result code the chooser returns.
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only level 2 dialogs can lead to a review request, and only when trigger 4 is allowed.
        if (viewModel.threatLevel == 2) {
            if (appViewModel.canShowForTrigger(4))
                activity?.let { RateUsManager.requestReview(it, "critical_threat") }
        }
    }

    override fun onViewDestroyed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Any dialog already under the tag is removed in its own committed transaction before a
         * new one with fresh arguments is shown. A null trackerType leaves the key out, so
         * onCreate reads Int.MIN_VALUE.
         */
        fun show(activity: FragmentActivity,
                 threatLevel: Int,
                 detectionUrl: String,
                 detectionType: String,
                 count: Long,
                 trackerType: Int?) {
            val manager = activity.supportFragmentManager
            val transaction = manager.beginTransaction()
            val fragment = manager.findFragmentByTag("detection.dialog")
            if (fragment != null) {
                transaction.remove(fragment)
                transaction.commit()
            }
            val bundle = Bundle()
            bundle.putInt("dialog.type", threatLevel)
            bundle.putString("detection", detectionUrl)
            bundle.putString("detection_type", detectionType)
            bundle.putLong("count", count)
            trackerType?.let { bundle.putInt("trackers_type", it) }
            val dialog = DetectionDialog()
            dialog.arguments = bundle
            dialog.show(manager, "detection.dialog")
        }

        /**
         * Tracker and ad rows (TrackersFragment) pass the visit count as an Int.
         */
        fun show(activity: FragmentActivity,
                 threatLevel: Int,
                 detectionUrl: String,
                 detectionType: String,
                 count: Int,
                 trackerType: Int?) {
            // Widens the count to Long and reuses the main overload.
            show(activity, threatLevel, detectionUrl, detectionType, count.toLong(), trackerType)
        }

        /**
         * Threat rows (CriticalThreatsFragment): the host, the threat type and the detection time,
         * which onCreate reads back as "detection", "detection_type" and "count". The dialog sets
         * no click listener of its own, so clickListener is not used.
         */
        fun show(activity: FragmentActivity,
                 detectionType: Int,
                 subtitleText: String,
                 headerText: String,
                 eventTimestamp: Long,
                 clickListener: View.OnClickListener?) {
            // Passes no tracker type, so the "trackers_type" key is left out of the bundle.
            show(activity, detectionType, subtitleText, headerText, eventTimestamp, null as Int?)
        }
    }
}

/*
 * Binds the GIF dashboard card: nine LiveData sources of a DashboardViewModel drive texts,
 * visibilities, an icon and a GIF thumbnail, and four click handlers call back into the view
 * model. The setters, invalidateAll() and the per-source change handlers mark bits in dirtyFlags
 * under the binding's lock. executeBindings() snapshots and clears those bits, re-registers and
 * reads only the dirty sources, then writes only the views whose group was dirty. Each click
 * listener is a ClickListener carrying a source id that comes back through onItemClick(), which
 * routes the id to view model actions such as navigation, reset or saving the GIF selection. The
 * thumbnail is loaded with Glide under a Firebase Performance trace named load_gif.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.core.AppHelper
import app.data.PerformanceImageListener as ImageLoadListener
import app.dashboard.DashboardViewModel
import app.network.ConnectionRepository
import app.ui.listeners.ClickListener
import com.lantavia.yonly.R
import com.google.firebase.perf.metrics.Trace
import java.util.Locale
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MediatorLiveData
import com.bumptech.glide.Glide
import com.google.firebase.perf.FirebasePerformance
import com.lantavia.yonly.BR
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestListener

/**
 * Binding for the GIF dashboard card. Fields 0 to 8 own bits 0x1 to 0x100, setModel owns 0x200 and
 * invalidateAll() owns 0x400.
 */
open class GifDashboardBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : FrameCardBinding(
    component, view, 9,
    bindings[8] as FrameLayout?, bindings[7] as TextView?, bindings[0] as ConstraintLayout?,
    bindings[13] as ConstraintLayout?, bindings[4] as FrameLayout?, bindings[14] as View?,
    bindings[15] as View?, bindings[6] as TextView?, bindings[1] as TextView?, bindings[2] as TextView?,
    bindings[12] as ImageView?
), ClickListener.ClickCallback {

    /**
     * Sixteen slots: 0 to 12 are views found by binding tags, and 13 to 15 are views found through
     * sViewsWithIds. The 9 passed to the base equals the registration ids 0 to 8 used in
     * executeBindings().
     */
    constructor(component: DataBindingComponent?, view: View) :
            this(component, view, ViewDataBinding.mapBindings(component, view, 16, null, sViewsWithIds))

    var dirtyFlags: Long = -1
    val mboundView10: Group
    val mboundView11: Group
    val mboundView3: ImageView
    val mboundView5: TextView
    val mboundView9: TextView
    val mCallback36: View.OnClickListener
    val mCallback39: View.OnClickListener
    val mCallback40: View.OnClickListener
    val mCallback37: View.OnClickListener

    // The base's views under the names this binding uses (gif_area: bindings[8] the safe / scan
    // button, [7] the retry text, [0] the root, [4] the share / navigate button, [2] the infected
    // text, [12] the GIF image).
    val scanButton: FrameLayout get() = cardFrame
    val retryButton: TextView get() = titleText
    val actionView: ConstraintLayout get() = cardLayout
    val navigateView: FrameLayout get() = contentFrame
    val infectedText: TextView get() = thirdText
    val thumbnail: ImageView get() = iconView

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // These views have no expressions and are located by view id. The slots they receive
            // are passed to the base.
            sViewsWithIds.put(R.id.container_infected, 13)
            sViewsWithIds.put(R.id.separator_horizontal, 14)
            sViewsWithIds.put(R.id.separator_vertical, 15)
        }
    }

    init {
        // The lookup tags are cleared on every bound view, both the base's and this class's own.
        // The root then keeps only the R.id.dataBinding tag set below.
        scanButton.setTag(null)
        retryButton.setTag(null)
        actionView.setTag(null)
        navigateView.setTag(null)
        mboundView10 = bindings[10] as Group
        mboundView10.setTag(null)
        mboundView11 = bindings[11] as Group
        mboundView11.setTag(null)
        mboundView3 = bindings[3] as ImageView
        mboundView3.setTag(null)
        mboundView5 = bindings[5] as TextView
        mboundView5.setTag(null)
        mboundView9 = bindings[9] as TextView
        mboundView9.setTag(null)
        infectedText.setTag(null)
        firstText.setTag(null)
        secondText.setTag(null)
        thumbnail.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // The second argument is the id that onItemClick() receives. Per the assignments in
        // executeBindings(), mCallback37 is 1 for navigateView, mCallback36 is 2 for retryButton,
        // mCallback39 is 3 for scanButton and mCallback40 is 4 for thumbnail.
        mCallback36 = ClickListener(this, 2)
        mCallback39 = ClickListener(this, 3)
        mCallback40 = ClickListener(this, 4)
        mCallback37 = ClickListener(this, 1)
        // Replaces the initial -1 with 0x400, which still reaches every group mask as well as the
        // one-time listener and tint block.
        invalidateAll()
    }

    /**
     * Marks 0x200. Every group mask in executeBindings() includes it, so a new model re-reads all of its
     * sources.
     */
    override fun setModel(model: DashboardViewModel?) {
        this.model = model
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x200L
        }
        notifyPropertyChanged(32)
        requestRebind()
    }

    /**
     * Called with the id carried by the ClickListener that fired. Each branch reads model once and
     * does nothing while it is null, so clicks before setModel() have no effect. Ids other than 1
     * to 4 fall through and do nothing.
     */
    final override fun onItemClick(sourceId: Int, callbackView: View?) {
        when (sourceId) {
            1 -> {
                val viewModel = model
                if (viewModel != null) {
                    viewModel.postNavigation(109)
                }
            }
            2 -> {
                val viewModel = model
                if (viewModel != null) {
                    viewModel.resetDashboard()
                }
            }
            3 -> {
                val viewModel = model
                if (viewModel != null) {
                    viewModel.showSafeState()
                    viewModel.repository.update(null)
                    viewModel.repository.refresh()
                    viewModel.postNavigation(113)
                }
            }
            4 -> {
                val viewModel = model
                if (viewModel != null) {
                    // The GIF can only be switched while a connection is available
                    if (ConnectionRepository.INSTANCE.isConnected()) {
                        // vpnState must hold a value here: all three reads use !!, which throws a
                        // NullPointerException on null. That one flag is saved as the selection,
                        // pushed into refreshTrigger and logged; for example, true logs change_gif
                        // with state on.
                        val repository = viewModel.tenorRepository
                        repository.setSelectionSaved(viewModel.vpnState.value!!)
                        val vpnEnabled: Boolean = viewModel.vpnState.value!!
                        viewModel.refreshTrigger.setValue(vpnEnabled)
                        viewModel.postNavigation(112)
                        val state = if (viewModel.vpnState.value!!) "on" else "off"
                        viewModel.karmaManager.logEvent("change_gif", state, result = "success")
                    }
                }
            }
        }
    }

    public override fun executeBindings() {
        var dirtyFlagsLocal: Long
        synchronized(this) {
            // Bits are copied and cleared under the lock. A source that changes while the views
            // are being written sets a fresh bit for the next pass.
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0L
        }
        val viewModel = model
        var firstTextRes = 0
        var iconVisibility = 0
        var iconRes = 0
        var secondaryVisibility = 0
        var combinedStatus: Pair<*, *>? = null
        var criticalCountMessage: String? = null
        var infectedMessage: String? = null
        var subtextVisibility = 0

        // 0x7ff spans bits 0x1 to 0x400, and each inner mask is one source bit plus 0x200 and
        // 0x400. Example: blockReasonResId emits and 0x80 is set, so only the 0x680 group reads
        // its source and only infectedText is rewritten.
        if ((dirtyFlagsLocal and 0x7ffL) != 0L) {
            if ((dirtyFlagsLocal and 0x601L) != 0L) {
                val firstTextLive: LiveData<Int>? =
                        if (viewModel != null) viewModel.firstTextLive as LiveData<Int> else null
                updateLiveDataRegistration(0, firstTextLive)
                firstTextRes = ViewDataBinding.safeUnbox(firstTextLive?.value)
            }
            if ((dirtyFlagsLocal and 0x602L) != 0L) {
                val iconVisibilityLive: LiveData<Int>? =
                        if (viewModel != null) viewModel.iconVisibilityLive as LiveData<Int> else null
                updateLiveDataRegistration(1, iconVisibilityLive)
                iconVisibility = ViewDataBinding.safeUnbox(iconVisibilityLive?.value)
            }
            if ((dirtyFlagsLocal and 0x604L) != 0L) {
                val iconResLive: LiveData<Int>? =
                        if (viewModel != null) viewModel.iconResLive as LiveData<Int> else null
                updateLiveDataRegistration(2, iconResLive)
                iconRes = ViewDataBinding.safeUnbox(iconResLive?.value)
            }
            if ((dirtyFlagsLocal and 0x608L) != 0L) {
                val secondaryVisibilityLive: LiveData<Int>? =
                        if (viewModel != null) viewModel.secondaryVisibilityLive as LiveData<Int> else null
                updateLiveDataRegistration(3, secondaryVisibilityLive)
                secondaryVisibility = ViewDataBinding.safeUnbox(secondaryVisibilityLive?.value)
            }
            if ((dirtyFlagsLocal and 0x610L) != 0L) {
                // This source is taken without a LiveData<Int> cast. Its value is read as a Pair,
                // and a null value leaves combinedStatus null.
                val combinedStatusLive = viewModel?.combinedStatusLive
                updateLiveDataRegistration(4, combinedStatusLive)
                combinedStatus = combinedStatusLive?.value as Pair<*, *>?
            }
            if ((dirtyFlagsLocal and 0x660L) != 0L) {
                // The message needs both values, so secondText (0x20) and criticalCount (0x40)
                // share this group. The first is a format resource id and the second is its
                // argument.
                val secondTextLive: LiveData<Int>?
                val criticalCountLive: LiveData<Int>?
                if (viewModel != null) {
                    secondTextLive = viewModel.secondTextLive as LiveData<Int>
                    criticalCountLive = viewModel.criticalCountLive as LiveData<Int>
                } else {
                    criticalCountLive = null
                    secondTextLive = null
                }
                updateLiveDataRegistration(5, secondTextLive)
                updateLiveDataRegistration(6, criticalCountLive)
                val secondTextValue = secondTextLive?.value
                val criticalCount = criticalCountLive?.value
                val secondTextRes = ViewDataBinding.safeUnbox(secondTextValue)
                criticalCountMessage = root.context.getString(secondTextRes, criticalCount)
            }
            if ((dirtyFlagsLocal and 0x680L) != 0L) {
                val blockReasonLive: LiveData<Int>? =
                        if (viewModel != null) viewModel.blockReasonResId as LiveData<Int> else null
                updateLiveDataRegistration(7, blockReasonLive)
                val blockReasonRes = ViewDataBinding.safeUnbox(blockReasonLive?.value)
                // A missing id unboxes to 0. The reason is lowercased with the device's default
                // locale and then inserted as the argument of dashboard_gif_infected_text.
                val blockReason: String? = root.context.getString(blockReasonRes)
                val blockReasonLower = blockReason?.lowercase(Locale.getDefault())
                infectedMessage = infectedText.resources.getString(R.string.dashboard_gif_infected_text, blockReasonLower)
            }
            if ((dirtyFlagsLocal and 0x700L) != 0L) {
                val subtextVisibilityLive: LiveData<Int>? =
                        if (viewModel != null) viewModel.subtextVisibility as LiveData<Int> else null
                updateLiveDataRegistration(8, subtextVisibilityLive)
                subtextVisibility = ViewDataBinding.safeUnbox(subtextVisibilityLive?.value)
            }
        }
        // 0x400 is only set by invalidateAll(), so listeners and tints are bound once
        if ((dirtyFlagsLocal and 0x400L) != 0L) {
            // A setModel() pass leaves the listeners and tints alone, because 0x200 is not tested
            // here.
            scanButton.setOnClickListener(mCallback39)
            retryButton.setOnClickListener(mCallback36)
            navigateView.setOnClickListener(mCallback37)
            val startIconText = mboundView5
            val startIconTint = ViewDataBinding.getColorFromResource(startIconText, R.color.tint_gif_area_icons)
            // tints the start compound drawable
            startIconText.compoundDrawables[0].setTint(startIconTint)
            val iconText = mboundView9
            AppHelper.setDrawableTint(iconText, ViewDataBinding.getColorFromResource(iconText, R.color.tint_gif_area_icons))
            thumbnail.setOnClickListener(mCallback40)
        }
        // Each write below reuses the mask of the group that computed its value. Defaults of 0 or
        // null therefore never reach a view whose group was clean in this pass.
        if ((dirtyFlagsLocal and 0x608L) != 0L) {
            // mboundView10 and mboundView11 are ConstraintLayout Groups, so one visibility value
            // applies to every view the group references.
            mboundView10.setVisibility(secondaryVisibility)
        }
        if ((dirtyFlagsLocal and 0x700L) != 0L) {
            mboundView11.setVisibility(subtextVisibility)
        }
        // The icon image and the icon visibility come from separate sources (ids 2 and 1), so a
        // visibility change does not reapply the image.
        if ((dirtyFlagsLocal and 0x604L) != 0L) {
            AppHelper.setImageResource(mboundView3, iconRes)
        }
        if ((dirtyFlagsLocal and 0x602L) != 0L) {
            mboundView3.setVisibility(iconVisibility)
        }
        if ((dirtyFlagsLocal and 0x680L) != 0L) {
            val view = infectedText
            // The !! holds here: the same 0x680 test guarded the assignment of infectedMessage,
            // and Resources.getString() returns a non-null String.
            AppHelper.setColoredText(view, ViewDataBinding.getColorFromResource(view, R.color.text_gif_bottom_word_infected),
                    infectedMessage!!)
        }
        if ((dirtyFlagsLocal and 0x601L) != 0L) {
            // firstTextRes is a string resource id, so setText(int) resolves it.
            firstText.setText(firstTextRes)
        }
        if ((dirtyFlagsLocal and 0x660L) != 0L) {
            TextViewBindingAdapter.setText(secondText, criticalCountMessage)
        }
        if ((dirtyFlagsLocal and 0x610L) != 0L) {
            val view = thumbnail
            // With no status value nothing is requested, and the thumbnail keeps whatever it
            // showed before.
            if (combinedStatus != null) {
                val trace: Trace = FirebasePerformance.getInstance().newTrace("load_gif")
                // The trace is started before the request and handed to ImageLoadListener together
                // with the view and the status pair.
                trace.start()
                val requestManager = Glide.with(view.context)
                // The first value of the pair must be a String or null, since the as String? cast
                // throws a ClassCastException for any other type.
                val url = combinedStatus.first as String?
                // falls back to the second value when no URL is set
                val source: Any? = url ?: combinedStatus.second
                val builder = requestManager.asDrawable()
                builder.load(source)
                // skipMemoryCache(true) makes Glide bypass its in-memory cache for this request,
                // so each bind reloads from the disk cache or the source.
                val request = builder.skipMemoryCache(true)
                val listener = ImageLoadListener(view, combinedStatus, trace)
                request.listener(listener as RequestListener<Drawable>)
                request.into(view)
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Replaces all flags with 0x400. That bit also triggers the one-time listener and tint setup
     * in executeBindings().
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1024L
        }
        requestRebind()
    }

    /**
     * Ids follow the registration order in executeBindings(). Id 4 is the combinedStatus source, which is cast
     * to MediatorLiveData instead of LiveData.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeItemFirstTextLive(obj as LiveData<*>?, fieldId)
            }
            1 -> {
                return onChangeItemIconVisibilityLive(obj as LiveData<*>?, fieldId)
            }
            2 -> {
                return onChangeItemIconResLive(obj as LiveData<*>?, fieldId)
            }
            3 -> {
                return onChangeItemSecondaryVisibilityLive(obj as LiveData<*>?, fieldId)
            }
            4 -> {
                return onChangeItemCombinedStatusLive(obj as MediatorLiveData<*>?, fieldId)
            }
            5 -> {
                return onChangeItemSecondTextLive(obj as LiveData<*>?, fieldId)
            }
            6 -> {
                return onChangeItemCriticalCountLive(obj as LiveData<*>?, fieldId)
            }
            7 -> {
                return onChangeItemBlockReasonResIdLive(obj as LiveData<*>?, fieldId)
            }
            8 -> {
                return onChangeItemSubtextVisibilityLive(obj as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeItemFirstTextLive(itemFirstTextLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                // Each handler ORs only its own bit, from 0x1 for id 0 up to 0x100 for id 8, and
                // keeps other pending bits. Returning true lets the ViewDataBinding base request
                // the rebind.
                dirtyFlags = dirtyFlags or 1L
            }
            return true
        }
        return false
    }

    private fun onChangeItemIconVisibilityLive(itemIconVisibilityLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
            }
            return true
        }
        return false
    }

    private fun onChangeItemIconResLive(itemIconResLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4L
            }
            return true
        }
        return false
    }

    private fun onChangeItemSecondaryVisibilityLive(itemSecondaryVisibilityLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8L
            }
            return true
        }
        return false
    }

    private fun onChangeItemCombinedStatusLive(itemCombinedStatusLive: MediatorLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeItemSecondTextLive(itemSecondTextLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onChangeItemCriticalCountLive(itemCriticalCountLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    private fun onChangeItemBlockReasonResIdLive(itemBlockReasonResIdLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x80L
            }
            return true
        }
        return false
    }

    private fun onChangeItemSubtextVisibilityLive(itemSubtextVisibilityLive: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x100L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            // Only BR.model is handled; any other id returns false and leaves the binding
            // unchanged.
            BR.model -> setModel(variable as DashboardViewModel?)
            else -> return false
        }
        return true
    }
}

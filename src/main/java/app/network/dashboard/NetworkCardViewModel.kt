package app.network.dashboard

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.core.YonlyStateStore
import app.network.ConnectionRepository
import com.lantavia.yonly.R

/**
 * This class represents base network card view model. It notifies for changes in VPN state and internet availability.
 *
 * @param mainRepository main state store
 * @constructor Creates a new NetworkCardViewModel object.
 */
abstract class NetworkCardViewModel internal constructor(mainRepository: YonlyStateStore) : ViewModel() {

    /** VPN state.  */
    val vpnState = mainRepository.getEnabledLiveData()

    /** Contains values for visibility / hiding card  */
    private val visibilityLiveData = MediatorLiveData<Int>()

    /** Contains values for card description  */
    private val descriptionLiveData = MediatorLiveData<Int>()

    /** Contains values for card icon  */
    private val iconLiveData = MediatorLiveData<Int>()

    /* Observes connection and VPN changes for the card visibility, description and icon. */
    init {
        // Each output merges the connection and VPN sources. Whichever source changes, its
        // observer reads the other one's current value.
        visibilityLiveData.addSource(ConnectionRepository.INSTANCE.getConnectionLive(),
            CardStateObserver(CardStateObserver.KIND_CONNECTION_TO_VISIBILITY, this))
        visibilityLiveData.addSource(vpnState,
            CardStateObserver(CardStateObserver.KIND_VPN_TO_VISIBILITY, this))
        descriptionLiveData.addSource(ConnectionRepository.INSTANCE.getConnectionLive(),
            CardStateObserver(CardStateObserver.KIND_CONNECTION_TO_DESCRIPTION, this))
        descriptionLiveData.addSource(vpnState,
            CardStateObserver(CardStateObserver.KIND_VPN_TO_DESCRIPTION, this))
        // These initial values are shown until a source emits. They match the disconnected state.
        descriptionLiveData.value = R.string.description_card_network
        iconLiveData.addSource(ConnectionRepository.INSTANCE.getConnectionLive(),
            CardStateObserver(CardStateObserver.KIND_CONNECTION_TO_ICON, this))
        iconLiveData.addSource(vpnState,
            CardStateObserver(CardStateObserver.KIND_VPN_TO_ICON, this))
        iconLiveData.value = R.drawable.emoji_disappointed_face
    }

    /**
     * Card visibility.
     *
     * @return live data with the card visibility
     */
    val visibilityData: LiveData<Int>
        get() = visibilityLiveData

    /**
     * Live card description, driven by updateState in subclasses.
     */
    val descriptionData: LiveData<Int>
        get() = descriptionLiveData

    /**
     * Live card icon: disappointed when offline, victory hand when connected, whatever the VPN
     * state.
     */
    val iconData: LiveData<Int>
        get() = iconLiveData

    /**
     * Whenever the dependencies are met, then this method is called in order to determine the new state of the view.
     *
     * @param isConnected current connection state
     * @param isVpnEnabled current VPN state
     */
    protected abstract fun updateState(isConnected: Boolean, isVpnEnabled: Boolean)

    /**
     * This class is the default observer for the state of a card. It takes into consideration the connection status
     * and the VPN state in order to update the visibility, description or icon of the card.
     */
    private class CardStateObserver internal constructor(
        /** Determines the type of observer.  */
        private val kind: Int,
        /** Parent view model.  */
        private val viewModel: NetworkCardViewModel
    ) : Observer<Boolean> {

        override fun onChanged(o: Boolean?) {
            // A VPN state that has no value yet counts as disabled.
            val vpnEnabled: Boolean = viewModel.vpnState.value ?: false
            when (kind) {

                // The !! operators assume that neither source ever emits null.
                KIND_CONNECTION_TO_VISIBILITY -> updateVisibility(viewModel, o!!, vpnEnabled)

                // The connection is read from the repository, not from the connection LiveData,
                // when the VPN changes.
                KIND_VPN_TO_VISIBILITY -> updateVisibility(viewModel, ConnectionRepository.INSTANCE.isConnected, o!!)
                KIND_CONNECTION_TO_DESCRIPTION -> viewModel.updateState(o!!, vpnEnabled)
                KIND_VPN_TO_DESCRIPTION -> viewModel.updateState(ConnectionRepository.INSTANCE.isConnected, o!!)
                KIND_CONNECTION_TO_ICON -> updateIcon(viewModel, o!!, vpnEnabled)
                KIND_VPN_TO_ICON -> updateIcon(viewModel, ConnectionRepository.INSTANCE.isConnected, o!!)
                else -> {
                }
            }
        }

        companion object {

            internal const val KIND_CONNECTION_TO_VISIBILITY = 0

            internal const val KIND_VPN_TO_VISIBILITY = 1

            internal const val KIND_CONNECTION_TO_DESCRIPTION = 2

            internal const val KIND_VPN_TO_DESCRIPTION = 3

            internal const val KIND_CONNECTION_TO_ICON = 4

            internal const val KIND_VPN_TO_ICON = 5

            /**
             * Based on all dependencies, this method sets the icon of a card.
             *
             * @param viewModel   parent view model
             * @param isConnected current connection state
             * @param isVpnEnabled current VPN state
             */
            private fun updateIcon(viewModel: NetworkCardViewModel, isConnected: Boolean, isVpnEnabled: Boolean) {
                if (!isConnected) {
                    viewModel.iconLiveData.value = R.drawable.emoji_disappointed_face
                } else if (!isVpnEnabled) {
                    viewModel.iconLiveData.value = R.drawable.emoji_victory_hand
                } else {
                    viewModel.iconLiveData.value = R.drawable.emoji_victory_hand
                }
            }

            /**
             * Based on all dependencies, this method calculates visibility of a card.
             *
             * @param viewModel current view model
             * @param isConnected current connection state
             * @param isVpnEnabled current VPN state
             */
            private fun updateVisibility(viewModel: NetworkCardViewModel, isConnected: Boolean, isVpnEnabled: Boolean) {
                // Example: connected with the VPN on gives GONE, and every other combination gives
                // VISIBLE.
                if (isConnected && isVpnEnabled) {
                    viewModel.visibilityLiveData.value = View.GONE
                } else {
                    viewModel.visibilityLiveData.value = View.VISIBLE
                }
            }
        }
    }
}

/**
 * The Java getter's name for [YonlyStateStore]'s Kotlin property enabledLiveData, which the VPN
 * state above reads.
 */
private fun YonlyStateStore.getEnabledLiveData(): LiveData<Boolean> = enabledLiveData

/*
 * Runs the connect step synchronously on the caller's thread: it initialises the SDK, checks for a
 * client id, and writes the outcome straight into the activity's view model.
 */
package app.device.connect

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.core.AppStateFactory
import app.core.CreatorViewModelFactory
import app.core.StartViewModel
import com.common.android.connect.core.ConnectSdk
import com.common.android.shared.cloud.BdCloudComm

/**
 * MainActivity's step 110: registers the device with the Connect cloud and reports the result on
 * the activity's StartViewModel.connectionEvents, 1 once the device has its Nimbus client id
 * (ActivityObserver then starts the VPN), 0 otherwise.
 */
object CloudConnector {

    fun connect(activity: FragmentActivity) {
        ConnectSdk.init()
        // A null id and an empty id both count as not connected.
        val connected = !BdCloudComm.getNimbusClientId().isNullOrEmpty()
        // The activity's own view model (the same instance MainActivity.mainViewModel holds).
        val viewModel = ViewModelProvider(activity, CreatorViewModelFactory(AppStateFactory.INSTANCE))
            .get(StartViewModel::class.java)
        // Assigning value rather than posting it means connect must run on the main thread;
        // observers receive 1 or 0 at once.
        viewModel.connectionEvents.value = if (connected) 1 else 0
    }
}

/*
 * Base view model for the PIN screens. It collects four digits from key presses, counts them in
 * progress, and after the fourth digit waits 200 ms before calling the subclass's onPinEntered.
 * Subclasses update the bound fields through showTitle, showError and setInputEnabled, and send
 * integer codes to the screen with postEvent.
 */
package app.pin

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.Event
import app.data.TenorGifRepository
import com.lantavia.yonly.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class PinLockViewModel(
    @JvmField protected val pinLockRepository: PinStore,
    private val yonlyRepository: TenorGifRepository
) :
    ViewModel() {

    @JvmField val titleRes = ObservableField(R.string.title_activity_enter_pin)

    @JvmField val events = MutableLiveData<app.core.Event<Int>>()

    @JvmField val progress = ObservableField(0)

    /**
     * Indexed by progress, which stays between 0 and 3 whenever a digit is stored.
     */
    @JvmField protected val pinDigits = IntArray(4)

    @JvmField var errorRes = R.string.pin_lock_bad_input

    @JvmField val inputEnabled = ObservableField(true)

    suspend fun waitAfterPinEntered() {
        delay(200)
        onPinEntered()
    }

    abstract fun onPinEntered()

    fun onPinKeyPress(value: Int) {

        // A negative value deletes the last digit and never goes below zero, and so does any press
        // once four digits are in: with progress 4, pressing 5 gives progress 3.
        if (value < 0 || progress.get()!! >= 4) {
            if (progress.get()!! > 0) progress.set(progress.get()!! - 1)
            return
        }

        pinDigits[progress.get()!!] = value
        progress.apply { set(get()!! + 1) }
        if (progress.get()!! == 4) {
            // Runs in viewModelScope, so the delay is cancelled if the view model is cleared
            // first.
            viewModelScope.launch {
                waitAfterPinEntered()
            }
        }
    }

    open fun resetLock() {
        pinLockRepository.clearPin()
    }

    protected fun showTitle(resId: Int) {
        titleRes.set(resId)
        progress.set(0)
    }

    fun postEvent(id: Int) {
        events.value = Event(id)
    }

    protected fun setInputEnabled(useInput: Boolean) {
        inputEnabled.set(useInput)
    }

    protected fun showError(error: Int) {
        errorRes = error
        progress.set(0)
        // errorRes is set before 103 is posted, so an observer of that event reads the new
        // message; the progress reset restarts entry at the first digit.
        postEvent(103)
    }

    /**
     * Called by PinLockActivity when the forgot-PIN dialog has removed the reports (step 104):
     * the PIN goes as well, through each flow's resetLock (verify: unlocked; reset: asks for the
     * new PIN; set: nothing to clear).
     */
    fun onForgotPinConfirmed() {
        resetLock()
    }
}

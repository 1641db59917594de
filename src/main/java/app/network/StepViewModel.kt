/*
 * Exposes step events read-only. setStep wraps each step in a new Event and, because it uses
 * setValue, must run on the main thread.
 */
package app.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.Event

class StepViewModel : ViewModel() {

    private val stepEvents = MutableLiveData<Event<Int>>()
    fun getStepEvents(): LiveData<Event<Int>> = stepEvents

    fun setStep(step: Int) {
        stepEvents.setValue(Event(step))
    }
}

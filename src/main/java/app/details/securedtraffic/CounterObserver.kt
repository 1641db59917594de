/*
 * Forwards a LiveData counter to SecuredTrafficFragment.bindCounter, choosing the all-time or
 * today text view by kind.
 */
package app.details.securedtraffic

import androidx.lifecycle.Observer
import app.ui.binding.ContentSecuredTrafficBinding
import com.lantavia.yonly.R

// kind 0 binds the all-time counter, kind 1 binds today's counter
internal class CounterObserver(private val kind: Int,private val fragment: SecuredTrafficFragment, private val binding: ContentSecuredTrafficBinding) : Observer<Int?> {
    /**
     * A null value hides the chosen view rather than showing a count.
     */
    override fun onChanged(value: Int?) {
        when(kind) {
            0 -> SecuredTrafficFragment.bindCounter(fragment, binding.root.findViewById(R.id.allTimeExtra), value)
            1 -> SecuredTrafficFragment.bindCounter(fragment, binding.root.findViewById(R.id.dayExtra), value)
            else -> throw NullPointerException()
        }
        return
    }
}

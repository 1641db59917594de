/*
 * Wraps the three-argument Java constructor and gives isNetworkError a default of false.
 */
package app.data.builders

import app.data.ProfilerResponseState as State

/**
 * Kotlin-style constructor of the Java class app.data.ProfilerResponseState for ProfilingCallback,
 * which builds it with named arguments (Kotlin cannot pass those to a Java constructor). It lives
 * in its own package because a same-package function with the constructor's signature would
 * clash with it.
 */
fun ProfilerResponseState(isEnabled: Boolean, isNetworkError: Boolean = false): State {
    // The third constructor argument is always 0 here, and callers of this function cannot set it.
    return State(isEnabled, isNetworkError, 0)
}

/*
 * Holds a name string that each thread sets and reads independently.
 */
package app.vpn;

public class ThreadLabel {
    public ThreadLocal<String> name = new ThreadLocal<>();
}

/*
 * Lazily builds one instance with double-checked locking: a lock-free volatile read serves the
 * common case, and only the first callers synchronize.
 */
package app.common.util.base.holder;

import kotlin.jvm.functions.Function1;

/**
 * Holds one lazily created instance of T. The first {@link #getInstance} call builds it from its
 * argument with the creator; later calls return the same instance and ignore their argument.
 *
 * @param <T> type of the instance
 * @param <A> type of the creator's argument
 */
public class SingletonHolder<T, A> {

    private Function1<? super A, ? extends T> creator;
    /**
     * Volatile so that a thread skipping the lock sees a fully built instance.
     */
    private volatile T instance;

    public SingletonHolder(Function1<? super A, ? extends T> creator) {
        this.creator = creator;
    }

    public final T getInstance(A arg) {
        T current = instance;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            if (instance == null) {
                // A second check under the lock keeps two racing first callers from both building
                // an instance.
                instance = creator.invoke(arg);
                // The creator is not needed any more.
                creator = null;
            }
            return instance;
        }
    }
}

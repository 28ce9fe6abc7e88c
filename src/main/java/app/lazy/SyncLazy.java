/*
 * Computes a value on first access and caches it, with double-checked locking on a lock object.
 * The volatile _value lets readers see a finished value without locking. The initializer runs at
 * most once per successful initialisation; if it throws, _value stays unset and the next call
 * retries.
 */
package app.lazy;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class SyncLazy<T extends Object> implements Lazy<T>, Serializable {
    private volatile Object _value;
    private Function0<? extends T> initializer;
    private final Object lock;

    public SyncLazy(Function0<? extends T> initializer, Object lock) {
        this.initializer = initializer;
        this._value = UNINITIALIZED_VALUE.INSTANCE;
        // Without an external lock, the instance itself is the monitor.
        this.lock = lock == null ? this : lock;
    }

    // When bit 2 of the mask is set, the lock argument is ignored and this instance is used as lock.
    public SyncLazy(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    public boolean isInitialized() {
        return this._value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public T getValue() {
        Object value = this._value;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        // Fast path: once set, reads take no lock.
        if (value != uninitialized) {
            return (T) value;
        } else {
            synchronized (this.lock) {
                value = this._value;
                // Checked again under the lock, since another thread may have finished
                // initialising while this one waited.
                if (value == uninitialized) {
                    value = this.initializer.invoke();
                    this._value = value;
                    // Dropped after use so whatever the initializer references can be garbage
                    // collected.
                    this.initializer = null;
                }
            }

            return (T) value;
        }
    }

    @Override
    public String toString() {
        // Does not trigger initialisation; before first access it returns a fixed message.
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}

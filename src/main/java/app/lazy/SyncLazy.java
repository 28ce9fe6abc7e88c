package app.lazy;

import java.io.Serializable;

import app.functions.Initializer;
import app.runtime.DefaultConstructorMarker;

final class SyncLazy<T extends Object> implements Lazy<T>, Serializable {
    private volatile Object _value;
    private Initializer<? extends T> initializer;
    private final Object lock;

    public SyncLazy(Initializer<? extends T> initializer, Object lock) {
        this.initializer = initializer;
        this._value = UninitializedValue.INSTANCE;
        this.lock = lock == null ? this : lock;
    }

    // When bit 2 of the mask is set, the lock argument is ignored and this instance is used as lock.
    public SyncLazy(Initializer initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    public boolean isInitialized() {
        return this._value != UninitializedValue.INSTANCE;
    }

    @Override
    public T getValue() {
        Object value = this._value;
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        if (value != uninitialized) {
            return (T) value;
        } else {
            synchronized (this.lock) {
                value = this._value;
                if (value == uninitialized) {
                    value = this.initializer.invoke();
                    this._value = value;
                    this.initializer = null;
                }
            }

            return (T) value;
        }
    }

    @Override
    public String toString() {
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}

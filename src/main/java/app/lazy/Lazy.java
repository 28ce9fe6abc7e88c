package app.lazy;

public interface Lazy<T> {
    T getValue();
}

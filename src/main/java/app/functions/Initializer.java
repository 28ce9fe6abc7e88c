package app.functions;

public interface Initializer<T> {
    T invoke();
}

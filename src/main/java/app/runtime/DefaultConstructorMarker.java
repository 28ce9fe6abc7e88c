package app.runtime;

public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}

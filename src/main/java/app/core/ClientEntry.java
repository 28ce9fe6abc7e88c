/*
 * Holds one client's code and name from the server's client list; nothing can change them after
 * construction.
 */
package app.core;

public class ClientEntry {
    private String code;
    private String name;

    public ClientEntry(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

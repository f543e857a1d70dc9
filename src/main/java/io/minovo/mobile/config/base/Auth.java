package io.minovo.mobile.config.base;

/**
 * Credentials of a server, told apart by their "type" (GsonProvider picks the subclass by it).
 */
public abstract class Auth {

    public String type;

    public Auth() { /* public no-args constructor */ }

    public Auth(String type) {
        this.type = type;
    }

    /**
     * The value of the Authorization header these credentials give.
     */
    public abstract String getCredentials();
}

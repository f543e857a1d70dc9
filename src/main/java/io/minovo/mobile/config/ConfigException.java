package io.minovo.mobile.config;

/**
 * A configuration resource that cannot be read or does not hold a valid configuration.
 */
public class ConfigException extends RuntimeException {

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(Throwable cause) {
        super(cause);
    }
}

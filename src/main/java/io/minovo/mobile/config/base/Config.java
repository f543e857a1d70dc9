package io.minovo.mobile.config.base;

/**
 * A configuration read from a raw JSON resource by ConfigLoader, which calls validate() before
 * it hands the configuration out.
 */
public abstract class Config {

    /**
     * Throws ConfigException when the configuration cannot be used.
     */
    public abstract void validate();
}

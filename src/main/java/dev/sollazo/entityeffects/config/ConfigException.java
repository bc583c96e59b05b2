package dev.sollazo.entityeffects.config;

/** A config file that cannot be used; the message names the JSON path at fault. */
public class ConfigException extends Exception {

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}

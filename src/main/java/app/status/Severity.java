package app.status;

/** How a status banner is shown: a warning or an error. */
public enum Severity {
    WARNING, ERROR
}

/*
 * Pairs an error status with the throwable behind it and derives display text from both: the
 * status label, the throwable's message and a full stack trace as a string. Both fields are public
 * and final, set once in the constructor.
 */
package app.errors;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

import app.status.ErrorStatus;

@SuppressWarnings("WeakerAccess")
public class FailureReport implements Serializable {
    public final Throwable throwable;
    public final ErrorStatus status;

    public FailureReport(ErrorStatus status, Throwable throwable) {
        this.throwable = throwable;
        this.status = status;
    }

    public ErrorStatus getStatus() {
        return status;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getErrorMessage() {
        return getThrowable().getMessage();
    }

    public String getStatusName() {
        return status.getLabel();
    }

    /**
     * Prints the trace into an in-memory StringWriter, so the whole multi-line trace comes back as
     * one string.
     */
    public String getStackTraceText() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        getThrowable().printStackTrace(pw);
        return sw.toString();
    }

    @Override
    public String toString() {
        // A throwable with no message yields "label: null", from Java string concatenation of
        // null.
        return getStatusName() + ": " + throwable.getMessage();
    }

}

package app.status;

import androidx.annotation.Nullable;

/**
 * One status banner. Keys are told apart by id, so a key built anew for the same id (an
 * endpoint's error) replaces or clears the banner of the earlier one.
 */
public class StatusKey {
    public final String id;
    public final Severity severity;
    @Nullable
    public String message;

    public StatusKey(String id, Severity severity, @Nullable String message) {
        this.id = id;
        this.severity = severity;
        this.message = message;
    }

    public void setMessage(@Nullable String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StatusKey && id.equals(((StatusKey) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}

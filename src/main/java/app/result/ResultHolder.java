/*
 * Wraps one non-null result, given at construction, in a public mutable field.
 */
package app.result;

import androidx.annotation.NonNull;

public class ResultHolder<T extends Result> {
    public Result result;

    public ResultHolder(@NonNull T result) {
        this.result = result;
    }
}

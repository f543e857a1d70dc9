/*
 * Unchecked exception with the fixed message "Canceled" and no constructor arguments.
 */
package io.minovo.mobile.api.exceptions

class CanceledException : RuntimeException("Canceled") {
  companion object {}
}

/*
 * Unchecked exception whose message is fixed to "Parse Error", taking no arguments.
 */
package io.minovo.mobile.api.exceptions

class ParseErrorException : RuntimeException("Parse Error") {
  companion object {}
}

/*
 * Supplies the current time in milliseconds through a replaceable provider function.
 */
package app.runtime

object Clock {
  var nowProvider: () -> Long = System::currentTimeMillis

  fun currentTime(): Long = nowProvider.invoke()
}

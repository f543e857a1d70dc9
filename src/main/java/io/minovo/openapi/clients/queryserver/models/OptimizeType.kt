package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json

/**
 * The parameter for optimization.
 *
 * Values: QUICK,BEST,WALK,TRANSFERS,TRIANGLE
 *
 * @param value The value of the parameter.
 */
enum class OptimizeType(
/**
   * Get the enum value.
   */
  val `value`: String,
) {
  @Json(name = "QUICK")
  QUICK("QUICK"),
  @Json(name = "BEST")
  BEST("BEST"),
  @Json(name = "WALK")
  WALK("WALK"),
  @Json(name = "TRANSFERS")
  TRANSFERS("TRANSFERS"),
  @Json(name = "TRIANGLE")
  TRIANGLE("TRIANGLE");

  /**
   * Override [Enum.toString]
   */
  override fun toString(): String = value

  companion object {
    /**
     * Parse the given encoded parameter into a [OptimizeType].
     *
     * @param value The parameter to parse.
     * @return The appropriate [OptimizeType] or null if the parameter is unknown.
     */
    fun decode(`value`: Any?): OptimizeType? {
      if (value != null) {
        val valueStringLower = value.toString().lowercase()
        for (v in values()) {
          // Matches either the constant itself or its wire string ignoring case, so "quick" and
          // "Quick" both give QUICK.
          if (value == v || valueStringLower == v.toString().lowercase()) {
            return v
          }
        }
      }
      // Null and unrecognised input both return null rather than throwing.
      return null
    }

    /**
     * Encode the given [OptimizeType] into a parameter.
     *
     * @param value The [OptimizeType] to encode.
     * @return The encoded [OptimizeType].
     */
    fun encode(`value`: Any?): String? {
      // Only enum instances encode. A plain String such as "QUICK" yields null.
      if (value is OptimizeType) {
        return value.toString()
      }
      return null
    }
  }
}

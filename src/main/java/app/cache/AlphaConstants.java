/*
 * Shared opacity values as boxed Floats: none, low and high.
 */
package app.cache;

public class AlphaConstants {
    public static final Float alphaNone = 0.0f;
    public static final Float alphaHigh = 0.8f;
    public static final Float alphaLow = 0.2f;
}

/*
 * Finds the greatest common divisor with Euclid's remainder loop. lcm divides by the divisor
 * before multiplying, e.g. lcm(4, 6) = 4 * (6 / 2) = 12.
 */
package app.binary;

public class NumberMath
{
    public static long gcd(long a, long b)
    {
        while (b > 0)
        {
            long temp = b;
            b = a % b;
            a = temp;
        }

        return a;
    }

    public static long lcm(long a, long b)
    {
        return a * (b / gcd(a, b));
    }
}

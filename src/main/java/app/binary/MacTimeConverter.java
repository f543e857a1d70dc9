package app.binary;

import java.util.Date;

public class MacTimeConverter
{
    /**
     * Example: Unix time 0 maps to 2082844800 here.
     */
    private static final long RELATIVE_UNIX_TIME = 2082844800; // offset in seconds between the Unix epoch and this time base

    /**
     * Milliseconds are dropped by the integer division, so 1500 ms gives 1 + 2082844800.
     */
    public static long toMacTime(Date time)
    {
        return time.getTime() / 1000 + RELATIVE_UNIX_TIME;
    }

    public static Date fromMacTime(long time)
    {
        return new Date((time - RELATIVE_UNIX_TIME) * 1000);
    }
}

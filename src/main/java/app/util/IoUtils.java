/*
 * Reads a whole stream into a string and writes a string to a file.
 */
package app.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Scanner;

public class IoUtils {
    public static String readStream(InputStream stream) {
        Scanner s = new Scanner(stream);
        // \A matches only at the start of input, so next() returns everything; an empty stream
        // yields "".
        s.useDelimiter("\\A");
        String result = "";
        if (s.hasNext()) result = s.next();
        s.close();
        return result;
    }

    public static void writeText(String json, File file) throws FileNotFoundException {
        try {
            PrintWriter out = new PrintWriter(file);
            try {
                out.print(json);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Only opening the file can throw here, so the file is deleted and the same exception
            // is rethrown, which the narrow throws clause permits.
            file.delete();
            throw e;
        }
    }
}

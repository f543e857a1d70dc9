package app.util;

import androidx.annotation.Nullable;

import com.syvinor.shake.network.NetworkRequestBuilder;
import com.syvinor.shake.network.NetworkRequestsFilter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps tokens out of bug reports: the bug-report SDK passes every recorded network request
 * through this filter, which masks the Authorization header.
 */
public class AuthHeaderRedactor implements NetworkRequestsFilter {
    private static final int VISIBLE_CHARS = 4;

    /** The token's first characters and a mask, e.g. "eyJh***"; null stays null. */
    @Nullable
    public static String redactToken(@Nullable String token) {
        if (token == null) {
            return null;
        }
        return token.substring(0, Math.min(VISIBLE_CHARS, token.length() / 2)) + "***";
    }

    @Override
    public NetworkRequestBuilder filter(NetworkRequestBuilder request) {
        Map<String, String> headers = new LinkedHashMap<>(request.getRequestHeaders());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("Authorization".equalsIgnoreCase(header.getKey())) {
                String value = header.getValue();
                int space = value == null ? -1 : value.indexOf(' ');
                // "Bearer <token>" keeps its scheme; only the credentials are masked.
                header.setValue(space < 0 ? redactToken(value) : value.substring(0, space + 1) + redactToken(value.substring(space + 1)));
            }
        }
        return request.setRequestHeaders(headers);
    }
}

// Stand-in for the bug-report SDK (com.syvinor.shake): one network request as the SDK keeps it.
package com.syvinor.shake.network;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class NetworkRequestBuilder {
    private String url;
    private String method;
    private String statusCode;
    private String requestBody;
    private String responseBody;
    private Map<String, String> requestHeaders = new LinkedHashMap<>();
    private Map<String, String> responseHeaders = new LinkedHashMap<>();
    private Date timestamp;

    public String getUrl() {
        return url;
    }

    public NetworkRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public NetworkRequestBuilder setMethod(String method) {
        this.method = method;
        return this;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public NetworkRequestBuilder setStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public NetworkRequestBuilder setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public NetworkRequestBuilder setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public NetworkRequestBuilder setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
        return this;
    }

    public NetworkRequestBuilder setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
        return this;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public NetworkRequestBuilder setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}

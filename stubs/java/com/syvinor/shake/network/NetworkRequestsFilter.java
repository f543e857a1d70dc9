// Stand-in for the bug-report SDK (com.syvinor.shake): the filter every network request passes
// before the SDK keeps it. Returning null drops the request.
package com.syvinor.shake.network;

public interface NetworkRequestsFilter {
    NetworkRequestBuilder filter(NetworkRequestBuilder request);
}

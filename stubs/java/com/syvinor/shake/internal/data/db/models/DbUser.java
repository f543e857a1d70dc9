// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.data.db.models;

import java.util.Map;

public class DbUser {
    private int id;
    private String userId;
    private String endUserId;
    private Map<String, String> metadata;
    private boolean synced;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getEndUserId() {
        return endUserId;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public boolean isSynced() {
        return synced;
    }
}

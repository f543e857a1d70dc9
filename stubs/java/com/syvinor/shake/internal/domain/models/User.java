// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.domain.models;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class User {
    private int id;
    private String userId;
    private String endUserId;
    private Map<String, String> metadata;
    private boolean synced;

    public User(int id, String userId, String endUserId, Map<String, String> metadata, boolean synced) {
        this.id = id;
        this.userId = userId;
        this.endUserId = endUserId;
        this.metadata = metadata;
        this.synced = synced;
    }

    /** Each set bit of defaults takes that argument's default instead (id, userId, endUserId, metadata, synced). */
    public User(int id, String userId, String endUserId, Map<String, String> metadata, boolean synced, int defaults,
            DefaultConstructorMarker marker) {
        this((defaults & 1) != 0 ? 0 : id, (defaults & 2) != 0 ? "" : userId, (defaults & 4) != 0 ? "" : endUserId,
                (defaults & 8) != 0 ? MapsKt.<String, String>emptyMap() : metadata, (defaults & 16) == 0 && synced);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEndUserId() {
        return endUserId;
    }

    public void setEndUserId(String endUserId) {
        this.endUserId = endUserId;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}

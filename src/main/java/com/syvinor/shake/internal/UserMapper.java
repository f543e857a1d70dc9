package com.syvinor.shake.internal;

import com.syvinor.shake.internal.data.db.models.DbUser;
import com.syvinor.shake.internal.domain.models.User;

import java.util.Map;

public final class UserMapper {

    /**
     * A null entry or null fields fall back to id 0, empty user ids and unsynced. Metadata falls
     * back to an empty map.
     */
    public final User toUser(DbUser entry) {
        User user = new User(0, null, null, null, false, 31, null);
        user.setId(entry == null ? 0 : entry.getId());

        String _userId = entry == null ? null : entry.getUserId();
        if (_userId == null) {
            _userId = "";
        }
        user.setUserId(_userId);

        String _endUserId = entry == null ? null : entry.getEndUserId();
        if (_endUserId == null) {
            _endUserId = "";
        }
        user.setEndUserId(_endUserId);

        Map<String, String> _metadata = entry == null ? null : entry.getMetadata();
        if (_metadata == null) {
            _metadata = kotlin.collections.MapsKt.emptyMap();
        }
        user.setMetadata(_metadata);

        user.setSynced(entry != null ? entry.isSynced() : false);
        return user;
    }
}

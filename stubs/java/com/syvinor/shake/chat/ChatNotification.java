// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.chat;

public class ChatNotification {
    private final String id;
    private final String userId;
    private final String title;
    private final String message;

    public ChatNotification(String id, String userId, String title, String message) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}

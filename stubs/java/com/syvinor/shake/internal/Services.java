// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call. The SDK's service locator: each service is an
// in-memory store that keeps what is handed to it; nothing is sent anywhere.
package com.syvinor.shake.internal;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Services {
    private static final Map<String, List<Object>> SERVICES = new ConcurrentHashMap<>();

    private Services() {
    }

    private static Object get(String name) {
        return SERVICES.computeIfAbsent(name, key -> new CopyOnWriteArrayList<>());
    }

    public static Object reportRepository() {
        return get("reportRepository");
    }

    public static Object reportService() {
        return get("reportService");
    }

    public static Object draftRepository() {
        return get("draftRepository");
    }

    public static Object fileRepository() {
        return get("fileRepository");
    }

    public static Object formRepository() {
        return get("formRepository");
    }

    public static Object formConfigStore() {
        return get("formConfigStore");
    }

    public static Object reportLocalStore() {
        return get("reportLocalStore");
    }

    public static Object reportMapper() {
        return get("reportMapper");
    }

    public static Object draftStore() {
        return get("draftStore");
    }

    public static Object sessionRepository() {
        return get("sessionRepository");
    }

    public static Object ticketSessionStore() {
        return get("ticketSessionStore");
    }

    public static Object analytics() {
        return get("analytics");
    }

    public static Object sessionStore() {
        return get("sessionStore");
    }

    public static Object attachmentRepository() {
        return get("attachmentRepository");
    }

    public static Object chatRepository() {
        return get("chatRepository");
    }

    public static Object ticketRepository() {
        return get("ticketRepository");
    }

    public static Object ticketApi() {
        return get("ticketApi");
    }

    public static Object ticketStore() {
        return get("ticketStore");
    }

    public static Object chatSyncer() {
        return get("chatSyncer");
    }

    public static Object chatSender() {
        return get("chatSender");
    }

    public static Object reportClient() {
        return get("reportClient");
    }

    public static Object screenshotRepository() {
        return get("screenshotRepository");
    }

    public static Object logRepository() {
        return get("logRepository");
    }

    public static Object pendingTicketStore() {
        return get("pendingTicketStore");
    }
}

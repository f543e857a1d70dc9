/*
 * Declares the storage operations the library relies on: reading, inserting and clearing recorded
 * events (console logs, system, activity, notification, log, touch and network), and keeping
 * tickets, chat messages, chat participants and a single user. Plain methods return a value once,
 * while the Flow methods return streams for callers that collect values over time.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.data.db.models.DbChatMessage;
import com.syvinor.shake.internal.data.db.models.DbChatParticipant;
import com.syvinor.shake.internal.data.db.models.DbTicket;
import com.syvinor.shake.internal.data.db.models.DbUser;
import com.syvinor.shake.internal.domain.models.ActivityEvent;
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent;
import com.syvinor.shake.internal.domain.models.LogEvent;
import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.domain.models.NotificationEventResource;
import com.syvinor.shake.internal.domain.models.SystemEvent;
import com.syvinor.shake.internal.domain.models.TouchEvent;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface ShakeDao {

    List<ConsoleLogEvent> getConsoleLogs();

    List<SystemEvent> getSystemEvents();

    List<ActivityEvent> getActivityEvents();

    List<NotificationEventResource> getNotificationEvents();

    void clearNotificationEvents();

    List<LogEvent> getLogEvents();

    List<TouchEvent> getTouchEvents();

    List<NetworkRequest> getNetworkRequests();

    void insertSystemEvent(SystemEvent systemEvent);

    void insertActivityEvent(ActivityEvent activityEvent);

    void insertNotificationEvent(NotificationEventResource notificationEvent);

    void insertLogEvent(LogEvent logEvent);

    void insertNetworkRequest(NetworkRequest networkRequest);

    void insertTouchEvent(TouchEvent touchEvent);

    /**
     * Takes a whole list of console logs, while each other event type is inserted one at a time.
     */
    void insertConsoleLogs(List<ConsoleLogEvent> logs);

    void clearLogs();

    // Tickets

    void insertTickets(List<DbTicket> tickets);

    List<DbTicket> getTickets();

    List<DbTicket> getAllTickets();

    Flow<List<DbTicket>> observeTickets();

    /**
     * Keyed by ticket id and yields one ticket, unlike observeTickets which yields the list.
     */
    Flow<DbTicket> observeTicket(String id);

    DbTicket getTicket(String id);

    void deleteTicket(String id);

    void clearTickets();

    // Chat messages

    void insertChatMessages(List<DbChatMessage> chatMessages);

    /**
     * Keyed by ticket id, unlike getChatMessage below, which takes a message id.
     */
    List<DbChatMessage> getChatMessages(String ticketId);

    Flow<List<DbChatMessage>> observeAllChatMessages();

    Flow<List<DbChatMessage>> observeChatMessages(String ticketId);

    void insertChatMessage(DbChatMessage chatMessage);

    void updateFlag(String messageId, boolean status);

    /**
     * Takes the existing message id first and the new id second.
     */
    void updateField(String oldMessageId, String newMessageId);

    DbChatMessage getChatMessage(String messageId);

    /**
     * Looks the message up by client message id and takes a full replacement message.
     */
    void updateChatMessage(String clientMessageId, DbChatMessage replacement);

    void deleteChatData();

    // Chat participants

    void insertChatParticipants(List<DbChatParticipant> participants);

    Flow<List<DbChatParticipant>> observeChatParticipants();

    List<DbChatParticipant> getChatParticipants();

    // User

    void insertUser(DbUser user);

    void clearUser();

    /**
     * Returns a single user rather than a list.
     */
    DbUser getUser();

    Flow<DbUser> observeUser();

}

/*
 * Declares the chat data operations in three forms. Kotlin suspend functions, seen from Java as
 * methods taking a Continuation and returning Object, cover one-shot fetch, send, sync and delete
 * actions. Flow streams emit updated lists or tickets to observers. Retrofit Call objects cover
 * report and file uploads and run only when the caller executes or enqueues them.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.chat.ChatNotification;
import com.syvinor.shake.internal.domain.models.ChatMessage;
import com.syvinor.shake.internal.domain.models.ChatParticipant;
import com.syvinor.shake.internal.domain.models.RemoteUrl;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.domain.models.Ticket;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import okhttp3.ResponseBody;
import retrofit2.Call;

public interface ChatRepository {
    Object clearCache(Continuation<? super Unit> continuation);

    Object deleteTicket(String ticketId, Continuation<? super Unit> continuation);

    Object fetchNotifications(String userId, long since, Continuation<? super List<ChatNotification>> continuation);

    Object fetchTicket(String ticketId, Continuation<? super Ticket> continuation);

    Object getLastSyncTimestamp(Continuation<? super Long> continuation);

    Object hasNewMessages(Continuation<? super Boolean> continuation);

    Object markAllRead(Continuation<? super Unit> continuation);

    Flow<List<ChatMessage>> observeAllMessages();

    Flow<List<ChatMessage>> observeMessages(String ticketId);

    Flow<List<ChatParticipant>> observeParticipants();

    Flow<Ticket> observeTicket(String ticketId);

    Flow<List<Ticket>> observeTickets();

    Object sendMessage(String ticketId, String message, Continuation<? super Unit> continuation);

    Object sendMessageWithAttachment(String ticketId, String message, String attachment, Continuation<? super Unit> continuation);

    /**
     * Returns the call unexecuted; the caller runs it synchronously or enqueues it, and a Retrofit
     * Call can be run only once.
     */
    Call<ResponseBody> sendShakeReportCall(ShakeReport shakeReport);

    Object syncTickets(Continuation<? super Unit> continuation);

    Object updateTicketStatus(String ticketId, String status, Continuation<? super Unit> continuation);

    Call<RemoteUrl> uploadFile(File file);

    Call<ResponseBody> uploadCrashReport(File file);
}

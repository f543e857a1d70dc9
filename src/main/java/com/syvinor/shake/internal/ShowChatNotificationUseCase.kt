/*
 * Posts a chat message as a system notification, but only when the incoming ChatNotification is
 * addressed to the stored user and its chat is not already on screen. execute runs three checks in
 * turn, creates the notification channel on Android O and later, then switches to the main
 * dispatcher to build and post. Messages for one chat id share one notification, because the
 * notification id is the hash of the chat id. Any MessagingStyle already shown under that id is
 * extracted and extended, so messages pile up instead of replacing each other. Tapping opens
 * ChatLauncherActivity, and on Android N and later an inline reply action sends the reply to
 * NotificationReceiver.
 */
package com.syvinor.shake.internal

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import com.syvinor.shake.R
import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.utils.DebugLog
import com.syvinor.shake.internal.utils.MetaDataReader
import com.syvinor.shake.ui.ChatLauncherActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Needs a Context that can reach the NotificationManager and the app's resources; the repository
 * supplies the user whose id must equal the notification's userId.
 */
class ShowChatNotificationUseCase(
    private val context: Context,
    private val userRepository: UserRepository,
) : SuspendUseCase<ShowChatNotificationUseCase.Params, Unit>() {

    /**
     * Read once at construction; the same string is used as the channel id, passed to the builder,
     * and read again in postNotification as the notification tag.
     */
    private val channelId =
        context.getString(R.string.shake_sdk_chat_notifications_channel_id)
    private val channelName =
        context.getString(R.string.shake_sdk_chat_notifications_channel_name)

    data class Params(val chatNotification: ChatNotification)

    /**
     * Each check only logs and returns when it fails, in this order: no stored user or an empty
     * userId, then a null notification or a userId different from the stored one, then the chat
     * being the opened one. For example, stored userId "u1" and notification userId "u2" stop at
     * the second check.
     */
    override suspend fun execute(params: Params?) {
        DebugLog.log("Showing chat notification.")
        // Check if notification can be shown
        val chatNotification = params?.chatNotification
        val me = userRepository.fetchUser()
        if (me == null || me.userId.isNullOrEmpty()) {
            DebugLog.log("User is not registered. Skipping chat notification.")
            return
        }

        if (chatNotification == null || chatNotification.userId != me.userId) {
            DebugLog.log("User is not recipient. Skipping chat notification.")
            return
        }

        // When the id AppInfo reports as opened equals this chat id, no notification is shown for
        // the message.
        if (AppInfo.getOpenedChatId() == chatNotification.id) {
            DebugLog.log("Chat screen is opened. Skipping chat notification.")
            return
        }

        // Create channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }

        // Create notification
        withContext(Dispatchers.Main) {
            // Building and notify run on the main dispatcher, while the checks above run in the
            // caller's context.
            postNotification(chatNotification)
        }
    }

    /**
     * Launches execute in the inherited scope and returns at once, without waiting for the
     * notification to be posted.
     */
    fun executeAsync(params: Params?) {
        scope.launch {
            execute(params)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.setShowBadge(false)
        // The channel is registered with IMPORTANCE_HIGH rather than the DEFAULT given at
        // construction. Calling this for every message adds no second channel, because creating an
        // existing channel id does not duplicate it.
        channel.importance = NotificationManager.IMPORTANCE_HIGH
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Tag plus id identify the notification. The tag is the channel id string and the id is the
     * chat id's hashCode, so a later message for the same chat replaces this notification instead
     * of adding another.
     */
    private fun postNotification(notification: ChatNotification) {
        val notificationBuilder = buildNotification(notification)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // channel id is used as the notification tag
        notificationManager.notify(
            context.getString(R.string.shake_sdk_chat_notifications_channel_id),
            notification.id.hashCode(),
            notificationBuilder,
        )
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun buildNotification(notification: ChatNotification): Notification {
        val notificationIntent = Intent(context, ChatLauncherActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        notificationIntent.putExtra("ticket_id", notification.id)
        notificationIntent.putExtra("user_id", notification.userId)
        notificationIntent.putExtra("message", notification.message)
        notificationIntent.putExtra("ticket_title", notification.title)
        // A random action makes each content Intent unequal to earlier ones. The system therefore
        // creates a new PendingIntent carrying this message's extras instead of reusing one with
        // the same request code.
        notificationIntent.action = Math.random().toString()
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                context,
                notification.id.hashCode(),
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                notification.id.hashCode(),
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // Create direct reply intent
        val directReplyIntent = Intent(context, NotificationReceiver::class.java)
        directReplyIntent.putExtra("ticket_id", notification.id)
        val directReplyRemoteInput =
            RemoteInput.Builder("key_text_reply").build()
        // The reply Intent has no varying action, so for one chat it matches the previous
        // PendingIntent and FLAG_UPDATE_CURRENT refreshes its extras. On Android S and later it
        // must be FLAG_MUTABLE so the system can add the typed text under "key_text_reply".
        val directReplyPendingIntent =
            PendingIntent.getBroadcast(
                context,
                notification.id.hashCode(),
                directReplyIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                },
            )
        val directReplyAction = NotificationCompat.Action.Builder(
            R.drawable.shake_sdk_ic_invoke_report_icon,
            context.getString(R.string.shake_sdk_direct_reply_label),
            directReplyPendingIntent,
        )
            .addRemoteInput(directReplyRemoteInput)
            .build()

        // A null result from either read falls back to the bundled icon or the bundled sender name
        // string.
        val iconResId = MetaDataReader.readInt(context,
            "com.syvinor.chat_notification_icon")
        val operatorNameResId = MetaDataReader.readInt(context,
            "com.syvinor.chat_notification_title")

        // One fixed Person with key "operatorId" is the sender of every message added here,
        // including messages appended to an existing style.
        val operatorPerson = Person.Builder().setKey("operatorId").setName(context.getString(
            operatorNameResId ?: R.string.shake_sdk_notification_sender_name
        )).build()

        // Look up if notification already exist
        var style = findExistingStyle(context, notification.id)

        // Only a chat with no visible notification starts a new style. An extracted style keeps
        // its earlier messages and title, and the new message is appended after them.
        if (style == null) {
            style = NotificationCompat.MessagingStyle(operatorPerson)
                .setConversationTitle(notification.title)
                .setGroupConversation(true)
        }

        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                channelId,
            )
                .setContentIntent(pendingIntent)
                .setSmallIcon(iconResId ?: R.drawable.shake_sdk_ic_notification_chat_message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(style.addMessage(notification.message, System.currentTimeMillis(), operatorPerson))

        // The reply action is attached only on Android N and later; older devices get just the tap
        // intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Direct reply intent
            notificationBuilder.addAction(directReplyAction)
        }

        return notificationBuilder.build()
    }

    /**
     * Returns null below Android M, when no active notification has this id's hash, or when no
     * MessagingStyle can be extracted. The match uses the numeric id alone and ignores the tag.
     */
    private fun findExistingStyle(context: Context, id: String): NotificationCompat.MessagingStyle? {
        // activeNotifications is API 23 and higher, so lower APIs will have notification replaced
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notifications = manager.activeNotifications
            val notification = notifications.firstOrNull { it.id == id.hashCode() } ?: return null
            val rawNotification = notification.notification ?: return null
            return NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(rawNotification)
        }
        return null
    }
}

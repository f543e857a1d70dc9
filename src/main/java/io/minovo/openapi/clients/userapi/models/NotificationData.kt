package io.minovo.openapi.clients.userapi.models

/**
 * The payload of a notification: FreetextNotificationData, PurchaseNotificationData or
 * TransitAlertNotificationData. Each carries the "_dummy" key as dummy.
 */
interface NotificationData {
    val dummy: kotlin.String?
}

/*
 * Stand-in for the OneSignal push SDK's "notification opened" result (see OneSignal.java).
 */
package com.onesignal;

/**
 * Empty here; OneSignal's result carries the notification and the action.
 */
public class OSNotificationOpenResult {
}

/*
 * Stand-in for the maker's in-house push library (com.fcm), which no registry serves: the data of
 * one push message.
 */
package com.fcm;

public class NotificationModal {
}

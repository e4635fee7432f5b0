/*
 * Declares an empty helper class in the zoom package, without members.
 */
package com.app.uitilites.zoom;

public class JoinMeetingHelper {
}

package com.app.uitilites.zoom;

/**
 * Placeholder credentials; replace them before using the SDK.
 */
public interface AuthConstants {
    /**
     * JWT token for the SDK.
     */
    String SDK_JWTTOKEN = "YOUR_SDK_JWT_TOKEN";
    /**
     * Change it to your App Key.
     */
    String SDK_KEY = "YOUR_SDK_KEY";
    /**
     * Change it to your App Secret.
     */
    String SDK_SECRET = "YOUR_SDK_SECRET";

    /**
     * Web domain used for the meeting service.
     */
    String WEB_DOMAIN = "zoom.us";

}

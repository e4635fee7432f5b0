package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * The school's links and logo for this app, shown on the login screen.
 */
public class AppLinkModel extends AppBaseModel {

    /**
     * Field names match the server's JSON keys, which Gson reads by field name.
     */
    private String Weblink;
    private String Logo;
    private String TermLink;
    private String PrivacyLink;

    /**
     * A missing link reads as "".
     */
    public String getWeblink() {
        return getValidString(Weblink);
    }

    public String getLogo() {
        return getValidString(Logo);
    }

    public String getTermLink() {
        return getValidString(TermLink);
    }

    public String getPrivacyLink() {
        return getValidString(PrivacyLink);
    }
}

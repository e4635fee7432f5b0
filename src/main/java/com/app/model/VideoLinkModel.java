package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * A video of a chapter: its address and its type ("YouTube" for a YouTube link).
 */
public class VideoLinkModel extends AppBaseModel {

    private String Link;
    private String LinkType;

    public String getLink() {
        return getValidString(Link);
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getLinkType() {
        return getValidString(LinkType);
    }

    public void setLinkType(String linkType) {
        LinkType = linkType;
    }

    public boolean isYouTube() {
        // The match ignores case; a missing type reads as "" and is not YouTube.
        return getLinkType().equalsIgnoreCase("YouTube");
    }
}

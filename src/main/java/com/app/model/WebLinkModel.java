/*
 * Describes one web link with an icon, a name, a URL and a type, and reports whether that type is
 * "_Self".
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class WebLinkModel extends AppBaseModel {

    private String Icon;
    private String Name;
    private String Url;
    private String Type;

    public String getIcon() {
        return getValidString(Icon);
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return getValidString(Url);
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getType() {
        return getValidString(Type);
    }

    public void setType(String type) {
        Type = type;
    }

    public boolean isSelf() {
        // The comparison ignores case, so "_self" and "_SELF" also count. The type is read through
        // getType, so it has passed through getValidString first.
        return getType().equalsIgnoreCase("_Self");
    }
}

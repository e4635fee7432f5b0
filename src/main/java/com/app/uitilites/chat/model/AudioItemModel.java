package com.app.uitilites.chat.model;

import java.io.Serializable;

/**
 * An audio file offered for picking: its name and path. Handed to the picker in the Intent.
 */
public class AudioItemModel implements Serializable {

    private final String name;
    private final String path;

    /**
     * Serializable so it can travel as an Intent extra; its fields must stay serializable too.
     */
    public AudioItemModel(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}

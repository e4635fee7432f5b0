/*
 * Holds one picker row's data in plain fields that are set one at a time and read back with no
 * checks, so any value, null included, is kept as given. The selected flag lives on the item
 * itself, so a row keeps its mark for as long as the same object is reused.
 */
package com.app.uitilites.chat.document;

/**
 * A document of the device as the picker lists it; id -1 marks the "Browse other docs..." row.
 */
public class DocModal {

    /**
     * The kinds of document the picker tells apart by icon.
     */
    public enum DocType {
        /**
         * The constants are lower case, and valueOf matches case exactly, so these spellings such
         * as "pdf" must be used, not "PDF".
         */
        pdf, ppt, txt, xls
    }

    private int id;
    private String title;
    private String filePath;
    private long size;
    private long created;
    private String mimeType;
    private DocType docType;
    /**
     * Starts false, so a new item is unselected until setSelected(true) is called.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public DocType getDocType() {
        return docType;
    }

    public void setDocType(DocType docType) {
        this.docType = docType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

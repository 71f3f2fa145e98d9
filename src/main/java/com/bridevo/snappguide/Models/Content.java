/*
 * Holds one piece of guide content as a plain serializable record: identifiers, ordering numbers,
 * text, image, tags, category and a favorite value. Instances travel inside SetFavoriteAllContnet,
 * which SessionManager turns into JSON with Gson. Gson reads and writes fields by their names, so
 * renaming a field here would stop stored JSON from mapping back onto it.
 */
package com.bridevo.snappguide.Models;

import java.io.Serializable;

public class Content implements Serializable {

    /**
     * Fields start as an empty string or zero rather than null, so a fresh or partly filled object
     * can be read without null checks.
     */
    private String contentId = "";
    private int priority = 0;
    private int page = 0;
    private String contentTitle = "";
    private String contentShortDesc = "";
    private String contentText = "";
    private String contentImage = "";
    private String contentTags = "";
    private String contentCategory = "";
    /**
     * This is kept as an int rather than a boolean, and nothing in this class limits it to 0 or 1.
     */
    private int contentFavorite = 0;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentShortDesc() {
        return contentShortDesc;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentTags(String contentTags) {
        this.contentTags = contentTags;
    }

    public String getContentTags() {
        return contentTags;
    }

    public void setContentCategory(String contentCategory) {
        this.contentCategory = contentCategory;
    }

    public String getContentCategory() {
        return contentCategory;
    }

    public void setContentFavorite(int contentFavorite) {
        this.contentFavorite = contentFavorite;
    }

    public int getContentFavorite() {
        return contentFavorite;
    }
}

/*
 * Wraps a list of Content items in one serializable object, the shape SessionManager writes to and
 * reads from preferences as JSON.
 */
package com.bridevo.snappguide.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class SetFavoriteAllContnet implements Serializable {

    private ArrayList<Content> contentsList = new ArrayList<>();

    public void setContentsList(ArrayList<Content> contentsList) {
        this.contentsList = contentsList;
    }

    public ArrayList<Content> getContentsList() {
        return contentsList;
    }
}

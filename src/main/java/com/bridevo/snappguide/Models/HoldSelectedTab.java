/*
 * Wraps a list of integer positions so the whole list can be passed or stored as one serializable
 * value.
 */
package com.bridevo.snappguide.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class HoldSelectedTab implements Serializable {

    private ArrayList<Integer> selectedPositionList = new ArrayList<>();

    public void setSelectedPositionList(ArrayList<Integer> selectedPositionList) {
        this.selectedPositionList = selectedPositionList;
    }

    /**
     * Returns the live list rather than a copy, so a caller that adds to it changes this object.
     */
    public ArrayList<Integer> getSelectedPositionList() {
        return selectedPositionList;
    }
}

/*
 * Reads and writes the app's user settings in one private SharedPreferences file: font face and
 * size choices, first-run and home-screen flags, a selected tab index, and a JSON snapshot of a
 * content list. Each setter puts one or more keys on a shared editor and calls apply(), which
 * saves asynchronously. Each getter reads straight from the preferences with a fixed default. The
 * font and size setters store both the derived values and the raw choice number, so a settings
 * screen can restore its selection. The content list goes through Gson, turning a
 * SetFavoriteAllContnet into a string and back.
 */
package com.bridevo.snappguide.Models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SessionManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "AndroidHiveLogin";

    //KEYs ON SharedPreferences
    private static final String StateFirstRunApp = "state_First_Run_App";

    private static final String Content_Id = "ContentID";

    private static final String Font_Type = "fontType";
    private static final String Font_Type_Bold = "FontTypeBold";
    private static final String Font_Type_State = "fontTypeState";

    private static final String Font_Size = "fontSize";
    private static final String Font_Size_Bold = "fontSizeBold";
    private static final String Font_Size_State = "fontSizeState";

    private static final String KEY_IS_SET_SELECTED_POSITION = "isSetSelectedPosition";
    private static final String setSelectedPosition = "setSelectedPosition";

    private static final String KEY_IS_SETFAVORITE_ALL_CONTENT = "keyIsSetFsvoriteAllContent";
    private static final String setFavoriteAllContent = "setFavoriteAllContent";

    private static final String State_Content_To_Change_Favorite = "stateContentToChangeFavorite";

    private static final String IS_SET_SETTING_HOME_FRAG = "isSetSettingHomeFrag";

    /**
     * Opens the preferences file once and keeps one editor for the object's lifetime; every setter
     * writes through that editor.
     */
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Choices 1, 2 and 3 each pick a regular and bold font file pair. Any other number stores
     * empty strings for both, which the getters then return instead of their defaults, while that
     * number is still saved as the choice.
     */
    public void setFontType(int stateFontType) {

        String fontType = "";
        String fontTypeBold = "";

        if (stateFontType == 1) {
            fontType = "iran.ttf";
            fontTypeBold = "iran_bold.ttf";
        } else if (stateFontType == 2) {
            fontType = "iran_sans.ttf";
            fontTypeBold = "iran_sans_bold.ttf";
        } else if (stateFontType == 3) {
            fontType = "iran_yekan.ttf";
            fontTypeBold = "iran_yekan_bold.ttf";
        }

        editor.putString(Font_Type, fontType);
        editor.putString(Font_Type_Bold, fontTypeBold);
        editor.putInt(Font_Type_State, stateFontType);
        editor.apply();
    }

    /**
     * These defaults match choice 3, the same choice getStateFontType reports before anything is
     * saved.
     */
    public String getFontType() {
        return pref.getString(Font_Type, "iran_yekan.ttf");
    }

    public String getFontTypeBold() {
        return pref.getString(Font_Type_Bold, "iran_yekan_bold.ttf");
    }

    public int getStateFontType() {
        return pref.getInt(Font_Type_State, 3);
    }

    /**
     * Choice 1 gives 7 and 15, choice 2 gives 12 and 20, and choice 3 gives 18 and 25. Any other
     * number keeps the starting 12 and 20 but still saves that number as the choice.
     */
    public void setFontSize(int stateFontSize) {

        int fontSize = 12;
        int fontSizeBold = 20;

        if (stateFontSize == 1) {
            fontSize = 7;
            fontSizeBold = 15;
        } else if (stateFontSize == 2) {
            fontSize = 12;
            fontSizeBold = 20;
        } else if (stateFontSize == 3) {
            fontSize = 18;
            fontSizeBold = 25;
        }

        editor.putInt(Font_Size, fontSize);
        editor.putInt(Font_Size_Bold, fontSizeBold);
        editor.putInt(Font_Size_State, stateFontSize);
        editor.apply();
    }

    /**
     * The defaults 12, 20 and choice 2 agree with one another, so an unset file reads as the
     * middle size.
     */
    public int getFontSize() {
        return pref.getInt(Font_Size, 12);
    }

    public int getFontSizeBold() {
        return pref.getInt(Font_Size_Bold, 20);
    }

    public int getStateFontSize() {
        return pref.getInt(Font_Size_State, 2);
    }

    /**
     * Stores the home-screen settings flag; getStateSetSettingHomeFrag reads it back and returns
     * false until it is first set.
     */
    public void isSetSettingHomeFrag(boolean state) {
        editor.putBoolean(IS_SET_SETTING_HOME_FRAG, state);
        editor.apply();
    }

    public boolean getStateSetSettingHomeFrag() {
        return pref.getBoolean(IS_SET_SETTING_HOME_FRAG, false);
    }

    /**
     * When isSet is true, the whole list object is serialized to JSON and stored. When it is
     * false, a null string is put, which SharedPreferences treats as removing the key, and the
     * flag is cleared.
     */
    public void setFavoriteQueueOtherContent(boolean isSet, SetFavoriteAllContnet favoriteQueues) {

        if (isSet) {

            Gson gson = new Gson();
            String json = gson.toJson(favoriteQueues);

            editor.putString(setFavoriteAllContent, json);
            editor.putBoolean(KEY_IS_SETFAVORITE_ALL_CONTENT, isSet);

        } else {
            editor.putString(setFavoriteAllContent, null);
            editor.putBoolean(KEY_IS_SETFAVORITE_ALL_CONTENT, isSet);
        }

        editor.apply();
    }

    /**
     * With nothing stored, the empty default string is handed to Gson, so callers check
     * isSetAllFavorite before relying on the result.
     */
    public SetFavoriteAllContnet getAllSetFavoriteQueue() {
        Gson gson = new Gson();
        String json = pref.getString(setFavoriteAllContent, "");
        return gson.fromJson(json, SetFavoriteAllContnet.class);
    }

    public boolean isSetAllFavorite() {
        return pref.getBoolean(KEY_IS_SETFAVORITE_ALL_CONTENT, false);
    }

    public void setStateFirstRunApp(boolean stateFirstRunApp) {
        editor.putBoolean(StateFirstRunApp, stateFirstRunApp);
        editor.apply();
    }

    public boolean getStateFirstRunApp() {
        return pref.getBoolean(StateFirstRunApp, false);
    }

    /**
     * Keeps a flag and a tab index under separate keys. Clearing puts a null string on the index
     * key, which removes the stored int, so getSelectedTab falls back to 2.
     */
    public void setSelectedTabPosition(boolean isSet, int tabPos) {
        if (isSet) {
            editor.putBoolean(KEY_IS_SET_SELECTED_POSITION, isSet);
            editor.putInt(setSelectedPosition, tabPos);
        } else {
            editor.putBoolean(KEY_IS_SET_SELECTED_POSITION, isSet);
            editor.putString(setSelectedPosition, null);
        }

        editor.apply();
    }

    /**
     * Ignores the flag; it returns the saved index, or 2 when none is stored.
     */
    public int getSelectedTab() {
        return pref.getInt(setSelectedPosition, 2);
    }
}

/*
 * Lets the user pick one of three font families loaded from assets and one of three text sizes,
 * previews each choice on the screen's own labels, and saves both through SessionManager.
 * onCreateView inflates the layout and passes it to initialViews, which loads the typefaces,
 * attaches this fragment as the seek bar and click listener, and restores the stored choice by
 * replaying the matching selection method. The seek bar handler and the three selection methods
 * set the static stateFontSize and stateFontType, then call saveSetting, which writes both values
 * together. Two more rows open the privacy page and the app's store listing.
 */
package com.bridevo.snappguide.Fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridevo.snappguide.Apps;
import com.bridevo.snappguide.Models.SessionManager;
import com.bridevo.snappguide.R;

/**
 * Acts as its own seek bar listener and click listener, so every handler below works on the views
 * found in initialViews; those fields stay null until onCreateView has run.
 */
public class SettingFragment extends MainFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private SeekBar seekbarSizePen;
    private Typeface iranType, iranTypeBold, iranSansType, iranSansTypeBold, iranYekanType, iranYekanTypeBold;
    private RelativeLayout layoutIranFont, layoutIranSansFont, layoutIranYekanFont;
    private TextView FontSize, textFontType, txtIranFontType, txtIranSansFontType, txtIranYekanFontType, txtFontIran, txtFontIranSans, txtFontIranYekan, rate, privacy;
    /**
     * Static, so both values are shared by every instance and outlive the view. stateFontType
     * becomes 1, 2 or 3 once a font row is selected and stays 0 until then; stateFontSize holds 1
     * to 3. saveSetting always writes both, so a size change also rewrites whatever font state was
     * last set.
     */
    private static int stateFontType, stateFontSize;
    public boolean _OnceLoad;
    private Drawable drawable;
    private SessionManager sessionManager;

    public SettingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Every onCreateView wires its freshly inflated layout: listeners, typefaces and the stored
        // selection.
        _OnceLoad = true;
        initialViews(view);
        return view;
    }

    private void initialViews(View view) {
        // Each call builds a new Typeface from its asset file, so all six are rebuilt every time
        // the view is created; the selection methods below swap between each regular and bold
        // pair.
        iranType = Typeface.createFromAsset(getActivity().getAssets(), "fonts/iran.ttf");
        iranTypeBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/iran_bold.ttf");
        iranSansType = Typeface.createFromAsset(getActivity().getAssets(), "fonts/iran_sans.ttf");
        iranSansTypeBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/iran_sans_bold.ttf");
        iranYekanType = Typeface.createFromAsset(getActivity().getAssets(), "fonts/iran_yekan.ttf");
        iranYekanTypeBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/iran_yekan_bold.ttf");

        // Created per view and used by saveSetting, so no handler may run before this line.
        sessionManager = new SessionManager(getActivity());
        seekbarSizePen = view.findViewById(R.id.seekbarFontSize);
        layoutIranFont = view.findViewById(R.id.layoutIranFont);
        layoutIranSansFont = view.findViewById(R.id.layoutIranSansFont);
        layoutIranYekanFont = view.findViewById(R.id.layoutIranYekanFont);
        FontSize = view.findViewById(R.id.FontSize);
        textFontType = view.findViewById(R.id.textFontType);
        txtIranFontType = view.findViewById(R.id.txtIranFontType);
        txtIranSansFontType = view.findViewById(R.id.txtIranSansFontType);
        txtIranYekanFontType = view.findViewById(R.id.txtIranYekanFontType);
        txtFontIran = view.findViewById(R.id.txtFontIran);
        txtFontIranSans = view.findViewById(R.id.txtFontIranSans);
        txtFontIranYekan = view.findViewById(R.id.txtFontIranYekan);
        rate = view.findViewById(R.id.rate);
        privacy = view.findViewById(R.id.privacy);

        // These two rows use the app-wide typeface from Apps rather than one of the three
        // selectable families.
        rate.setTypeface(Apps.typeface);
        privacy.setTypeface(Apps.typeface);

        FontSize.setTypeface(iranYekanTypeBold);
        textFontType.setTypeface(iranYekanTypeBold);
        txtIranFontType.setTypeface(iranTypeBold);
        txtIranSansFontType.setTypeface(iranSansTypeBold);
        txtIranYekanFontType.setTypeface(iranYekanTypeBold);
        txtFontIran.setTypeface(iranType);
        txtFontIranSans.setTypeface(iranSansType);
        txtFontIranYekan.setTypeface(iranYekanType);

        seekbarSizePen.setOnSeekBarChangeListener(this);
        layoutIranFont.setOnClickListener(this);
        layoutIranSansFont.setOnClickListener(this);
        layoutIranYekanFont.setOnClickListener(this);
        rate.setOnClickListener(this);
        privacy.setOnClickListener(this);

        // The stored font type is used as a file name under fonts/, and an empty value falls back
        // to the regular Yekan face. When the stored state is 1, 2 or 3, the selection method
        // below replaces this typeface with its own bold one, so this result only stays visible
        // when no such state is stored.
        String font_type = sessionManager.getFontType();
        if (!TextUtils.isEmpty(font_type))
            textFontType.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + font_type));
        else
            textFontType.setTypeface(iranYekanType);

        // The selection is restored after the listeners are attached. Each eventClick method calls
        // saveSetting, so just opening this screen writes the settings back to SessionManager:
        // the stored size state is read first, so that the write keeps it.
        stateFontSize = sessionManager.getStateFontSize();
        // Example: a stored state of 2 runs eventClicklayoutIranSansFont, which highlights the
        // middle row and saves. Any other value leaves every row in its layout default and
        // stateFontType unchanged.
        int _stateFontType = sessionManager.getStateFontType();
        if (_stateFontType == 1)
            eventClicklayoutIranFont();
        else if (_stateFontType == 2)
            eventClicklayoutIranSansFont();
        else if (_stateFontType == 3)
            eventClicklayoutIranYekanFont();

        // On first run the middle drawable is shown; the size block below overrides it whenever a
        // state of 1 to 3 is stored.
        if(sessionManager.getStateFirstRunApp())
            seekbarSizePen.setProgressDrawable(getResources().getDrawable(R.drawable.custom_seekbar_middle));

        // The preview size comes straight from SessionManager.getFontSize, in sp. Only the seek
        // bar's drawable is restored below, not its progress value.
        FontSize.setTextSize(sessionManager.getFontSize());

        // The size state also fixes stateFontSize, which was already read from it above, before
        // the font restore saved it back.
        int _stateFontSize = sessionManager.getStateFontSize();
        // Each stored state sets the static field and the matching drawable together; a value
        // outside 1 to 3 leaves the drawable as set above.
        if (_stateFontSize == 1) {
            stateFontSize = 1;
            seekbarSizePen.setProgressDrawable(getResources().getDrawable(R.drawable.custom_seekbar));
        } else if (_stateFontSize == 2) {
            stateFontSize = 2;
            seekbarSizePen.setProgressDrawable(getResources().getDrawable(R.drawable.custom_seekbar_middle));
        } else if (_stateFontSize == 3) {
            stateFontSize = 3;
            seekbarSizePen.setProgressDrawable(getResources().getDrawable(R.drawable.custom_seekbar_fill));
        }
    }

    /**
     * Runs for any progress change, whether fromUser is true or not, and saves on every call
     * rather than when the drag ends. Example: progress 45 fails the first test and passes 45 <
     * 70, so the middle drawable is set, stateFontSize becomes 2 and the preview shows 12sp.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Thresholds: progress below 30 selects size state 1 (7sp), 30 to 69 selects state 2
        // (12sp), 70 and above selects state 3 (18sp). The equality tests add nothing because the
        // range checks already cover them.
        if (progress == 0 || progress < 30) {
            // If a step throws, the rest of this branch is skipped without notice, but saveSetting
            // below still runs with whatever stateFontSize holds.
            try {
                seekbarSizePen.setProgressDrawable(getResources().getDrawable(R.drawable.custom_seekbar));
                stateFontSize = 1;
                FontSize.setTextSize(7);
            } catch (Exception ignored) {

            }
        } else if (progress == 50 || progress < 70) {
            try {
                seekbarSizePen.setProgressDrawable(getResources().getDrawable(R.drawable.custom_seekbar_middle));
                stateFontSize = 2;
                FontSize.setTextSize(12);
            } catch (Exception ignored) {

            }
        } else if (progress == 100 || progress >= 70) {
            try {
                seekbarSizePen.setProgressDrawable(getResources().getDrawable(R.drawable.custom_seekbar_fill));
                stateFontSize = 3;
                FontSize.setTextSize(18);
            } catch (Exception ignored) {

            }
        }

        // Called once per progress change, so a single drag can write the settings many times.
        saveSetting();
    }

    /**
     * Saving already happens in onProgressChanged, so the start and end of a drag need no
     * handling.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. The three font rows call the same methods that
        // initialViews uses for restoring, so a click and a restore leave the screen in the same
        // state.
        switch (view.getId()) {
            case R.id.layoutIranFont:
                eventClicklayoutIranFont();
                break;
            case R.id.layoutIranSansFont:
                eventClicklayoutIranSansFont();
                break;
            case R.id.layoutIranYekanFont:
                eventClicklayoutIranYekanFont();
                break;
            case R.id.privacy:
                // The privacy address comes from a string resource and is opened by whatever app
                // handles ACTION_VIEW for it.
                String url = getString(R.string.privacy_link);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
            case R.id.rate:
                // The store link is built from this app's own package name, so it points at this
                // app's listing.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goMarket);
                break;
        }
    }

    /**
     * Marks the first row selected: its card gets the selected background, the highlight colour,
     * 15sp and bold, while the other two rows are reset to the unselected background, white, 12sp
     * and regular. Because every row is set on each call, switching from any row needs no
     * knowledge of which one was selected before.
     */
    private void eventClicklayoutIranFont() {
        stateFontType = 1;

        layoutIranFont.setBackgroundResource(R.drawable.custom_layout_type_pen_selected);
        txtIranFontType.setTextColor(getResources().getColor(R.color.text_color_selected_font));
        txtFontIran.setTextColor(getResources().getColor(R.color.text_color_selected_font));
        txtFontIran.setTextSize(15);
        txtFontIran.setTypeface(iranTypeBold);

        layoutIranSansFont.setBackgroundResource(R.drawable.custom_layout_type_pen_unselected);
        txtIranSansFontType.setTextColor(getResources().getColor(R.color.white));
        txtFontIranSans.setTextColor(getResources().getColor(R.color.white));
        txtFontIranSans.setTextSize(12);
        txtFontIranSans.setTypeface(iranSansType);

        layoutIranYekanFont.setBackgroundResource(R.drawable.custom_layout_type_pen_unselected);
        txtIranYekanFontType.setTextColor(getResources().getColor(R.color.white));
        txtFontIranYekan.setTextColor(getResources().getColor(R.color.white));
        txtFontIranYekan.setTextSize(12);
        txtFontIranYekan.setTypeface(iranYekanType);

        // The header label previews the chosen family in bold.
        textFontType.setTypeface(iranTypeBold);

        saveSetting();
    }

    /**
     * Same pattern as eventClicklayoutIranFont, with the second row highlighted and state 2.
     */
    private void eventClicklayoutIranSansFont() {
        stateFontType = 2;

        layoutIranFont.setBackgroundResource(R.drawable.custom_layout_type_pen_unselected);
        txtIranFontType.setTextColor(getResources().getColor(R.color.white));
        txtFontIran.setTextColor(getResources().getColor(R.color.white));
        txtFontIran.setTextSize(12);
        txtFontIran.setTypeface(iranType);

        layoutIranSansFont.setBackgroundResource(R.drawable.custom_layout_type_pen_selected);
        txtIranSansFontType.setTextColor(getResources().getColor(R.color.text_color_selected_font));
        txtFontIranSans.setTextColor(getResources().getColor(R.color.text_color_selected_font));
        txtFontIranSans.setTextSize(15);
        txtFontIranSans.setTypeface(iranSansTypeBold);

        layoutIranYekanFont.setBackgroundResource(R.drawable.custom_layout_type_pen_unselected);
        txtIranYekanFontType.setTextColor(getResources().getColor(R.color.white));
        txtFontIranYekan.setTextColor(getResources().getColor(R.color.white));
        txtFontIranYekan.setTextSize(12);
        txtFontIranYekan.setTypeface(iranYekanType);

        textFontType.setTypeface(iranSansTypeBold);

        saveSetting();
    }

    /**
     * Same pattern, with the third row highlighted and state 3; this is the family whose regular
     * face is the fallback in initialViews.
     */
    private void eventClicklayoutIranYekanFont() {
        stateFontType = 3;

        layoutIranFont.setBackgroundResource(R.drawable.custom_layout_type_pen_unselected);
        txtIranFontType.setTextColor(getResources().getColor(R.color.white));
        txtFontIran.setTextColor(getResources().getColor(R.color.white));
        txtFontIran.setTextSize(12);
        txtFontIran.setTypeface(iranType);

        layoutIranSansFont.setBackgroundResource(R.drawable.custom_layout_type_pen_unselected);
        txtIranSansFontType.setTextColor(getResources().getColor(R.color.white));
        txtFontIranSans.setTextColor(getResources().getColor(R.color.white));
        txtFontIranSans.setTextSize(12);
        txtFontIranSans.setTypeface(iranSansType);

        layoutIranYekanFont.setBackgroundResource(R.drawable.custom_layout_type_pen_selected);
        txtIranYekanFontType.setTextColor(getResources().getColor(R.color.text_color_selected_font));
        txtFontIranYekan.setTextColor(getResources().getColor(R.color.text_color_selected_font));
        txtFontIranYekan.setTextSize(15);
        txtFontIranYekan.setTypeface(iranYekanTypeBold);

        textFontType.setTypeface(iranYekanTypeBold);

        saveSetting();
    }

    /**
     * Writes the static states, not the preview sizes: a 12sp preview is stored as 2, and the font
     * choice as 1 to 3. Each save also passes true to isSetSettingHomeFrag.
     */
    private void saveSetting() {
        sessionManager.setFontSize(stateFontSize);
        sessionManager.setFontType(stateFontType);
        sessionManager.isSetSettingHomeFrag(true);
    }

}

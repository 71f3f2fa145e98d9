/*
 * Shows one tbl_book entry as a card: its image from the app assets, its title, and its text cut
 * to the lines that fit, with a trailing ellipsis. The title arrives in the "contentID" argument
 * read in onCreate, and onCreateView uses it to load the Content through the shared DatabaseAccess
 * before filling the views. Tapping the card, the text or the read button opens DetailActivity
 * with that Content, while the favorite area flips the fav flag, writes it to the table and passes
 * the object to FavoritesFragment. applySetting reapplies fonts from SessionManager and
 * updateContent syncs the favorite state from outside; both need the views built by onCreateView.
 */
package com.bridevo.snappguide.Fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bridevo.snappguide.Activities.DetailActivity;
import com.bridevo.snappguide.CustomViews.CustomTextViewBold;
import com.bridevo.snappguide.DataBase.DatabaseAccess;
import com.bridevo.snappguide.Models.Content;
import com.bridevo.snappguide.Models.SessionManager;
import com.bridevo.snappguide.R;
import com.squareup.picasso.Picasso;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public class ContentFragment extends Fragment implements View.OnClickListener {

    private DatabaseAccess databaseAccess;
    /**
     * Loaded in onCreateView and shared by the click, favorite and settings methods; it is the
     * object handed to DetailActivity and FavoritesFragment.
     */
    private Content content;

    private String contentTitle;
    private String image;
    private static String TAG = ContentFragment.class.getSimpleName();
    private SessionManager sessionManager;

    private FrameLayout framelayoutContentFragment;
    private RoundedImageView imgContentFragment;
    private CustomTextViewBold txtTitleContentFragment;
    private JustifiedTextView txtDescContentFragment;
    private LinearLayout layoutAddFavContentFragment;
    private Button btnReadContentFragment;
    private ImageView imgFavoriteItemHome;
    private TextView txtFavoriteItemhome;
    /**
     * Zero-based line indexes computed by the layout listeners; only the last one decides where
     * the text is cut.
     */
    int firstVisibleLineNumber, lastVisibleLineNumber;
    private Intent intent;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Logs the title whenever the fragment becomes visible to the user and a title has been
        // set.
        if (isVisibleToUser) {
            if (!TextUtils.isEmpty(contentTitle)) {
                Log.e("maryss", contentTitle + " :contentID");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(getActivity());
        // The value under "contentID" is the row's name, not its ID, because getContent looks rows
        // up by title.
        contentTitle = getArguments().getString("contentID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_content, container, false);
        initialViews(view);
        // The shared instance is opened just for this lookup and closed right after, so no
        // connection stays open while the fragment lives.
        databaseAccess.open();
        content = databaseAccess.getContent(contentTitle);
        databaseAccess.close();
        // Runs after the lookup because it reads every field from content.
        setContentToViews();
        return view;
    }


    /*-------------------------------------------------------------------------------- initialViews */
    private void initialViews(View view) {
        // Null keeps the default database; if the instance already exists, this call just returns
        // it and the arguments have no effect.
        databaseAccess = DatabaseAccess.getInstance(getActivity(), null);
        framelayoutContentFragment = view.findViewById(R.id.framelayoutContentFragment);
        imgContentFragment = view.findViewById(R.id.imgContentFragment);
        txtTitleContentFragment = view.findViewById(R.id.txtTitleContentFragment);
        txtDescContentFragment = view.findViewById(R.id.txtDescContentFragment);
        btnReadContentFragment = view.findViewById(R.id.btnReadContentFragment);
        layoutAddFavContentFragment = view.findViewById(R.id.layoutAddFavContentFragment);
        imgFavoriteItemHome = view.findViewById(R.id.imgFavoriteItemHome);
        txtFavoriteItemhome = view.findViewById(R.id.txtFavoriteItemhome);


        framelayoutContentFragment.setOnClickListener(this);
        btnReadContentFragment.setOnClickListener(this);
        layoutAddFavContentFragment.setOnClickListener(this);
        txtDescContentFragment.setOnClickListener(this);
        // Only the read button gets a font here; the title and text fonts are set in applySetting.
        btnReadContentFragment.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/iran_yekan.ttf"));
    }

    /*-------------------------------------------------------------------------------- setContentToViews */
    private void setContentToViews() {
        // A fav of 0 shows the add icon and label; any other value shows the remove icon and
        // label.
        if (content.getContentFavorite() == 0) {
            imgFavoriteItemHome.setImageResource(R.drawable.ico_add_fav);
            txtFavoriteItemhome.setText(getActivity().getResources().getString(R.string.text_add_to_favorite));
        } else {
            imgFavoriteItemHome.setImageResource(R.drawable.ico_remove_fave);
            txtFavoriteItemhome.setText(getActivity().getResources().getString(R.string.text_remove_from_favorite));
        }
        try {
            image = content.getContentImage();
            // Image names in the table are paths inside the app's assets folder; any exception
            // thrown here is logged, and the title and text are still set.
            Picasso.with(getActivity()).load("file:///android_asset/" + image).into(imgContentFragment);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        txtTitleContentFragment.setText(content.getContentTitle());
        txtTitleContentFragment.setTextSize(sessionManager.getFontSizeBold());

        // Concatenating with an empty string shows the word null instead of failing when the text
        // is null.
        txtDescContentFragment.setText("" + content.getContentText());
        txtDescContentFragment.setTextSize(sessionManager.getFontSize());


        /*** Trim Text after small size. */
        ViewTreeObserver vto = txtDescContentFragment.getViewTreeObserver();
        // Measuring lines needs a finished layout, so the trim waits for the next global layout
        // pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = txtDescContentFragment.getViewTreeObserver();
                // Removed first so it runs only once; the setText below starts another layout that
                // would otherwise trim the already cut text again.
                obs.removeOnGlobalLayoutListener(this);
                final int height = txtDescContentFragment.getHeight();
                int scrollY = txtDescContentFragment.getScrollY();
                Layout layout = txtDescContentFragment.getLayout();
                firstVisibleLineNumber = layout.getLineForVertical(scrollY);
                lastVisibleLineNumber = layout.getLineForVertical(height + scrollY);

                Log.e(TAG, "firstVisibleLineNumber: " + firstVisibleLineNumber + "\nlastVisibleLineNumber: " + lastVisibleLineNumber + "\ntxtDescContentFragmentLineCount: " + txtDescContentFragment.getLineCount());

                try {
                    if (lastVisibleLineNumber > 1 && txtDescContentFragment.getLineCount() > lastVisibleLineNumber) {
                        int lineEndIndex = txtDescContentFragment.getLayout().getLineEnd(lastVisibleLineNumber - 1);
                        // Keeps lineEndIndex - 3 from going negative.
                        if (lineEndIndex > 2) {
                            String res = txtDescContentFragment.getText().subSequence(0, lineEndIndex - 3) + "...";
                            txtDescContentFragment.setText(res);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The card frame, the text and the read button all open the detail screen; only the
        // favorite area changes state.
        switch (view.getId()) {
            case R.id.framelayoutContentFragment:
                startDetailActivtiy();
                break;
            case R.id.txtDescContentFragment:
                startDetailActivtiy();
                break;
            case R.id.btnReadContentFragment:
                startDetailActivtiy();
                break;
            case R.id.layoutAddFavContentFragment:
                handlingStateFavorite();
                break;
            default:
                break;
        }
    }

    private void startDetailActivtiy() {
        intent = new Intent(getActivity(), DetailActivity.class);
        // The whole Content object goes into the extra under "content", so putExtra needs it to be
        // Serializable or Parcelable.
        intent.putExtra("content", content);
        getActivity().startActivity(intent);
    }

    /*-------------------------------------------------------------------------------- handlingStateFavorite */
    private void handlingStateFavorite() {
        // Flips the in-memory flag between 0 and 1 and redraws the icon and label before saving,
        // so the screen and the table agree.
        if (content.getContentFavorite() == 0) {
            content.setContentFavorite(1);
            imgFavoriteItemHome.setImageResource(R.drawable.ico_remove_fave);
            txtFavoriteItemhome.setText(getActivity().getResources().getString(R.string.text_remove_from_favorite));
        } else {
            content.setContentFavorite(0);
            imgFavoriteItemHome.setImageResource(R.drawable.ico_add_fav);
            txtFavoriteItemhome.setText(getActivity().getResources().getString(R.string.text_add_to_favorite));
        }

        /*** update table */
        databaseAccess.open();
        // Written by title, so every row with the same name gets the new flag.
        databaseAccess.updateTblContent(content.getContentTitle(), content.getContentFavorite());
        databaseAccess.close();

        /*** update FavoritesFragment */
        FavoritesFragment.favoritesFragment.updateFavoriteList(content);

    }

    /*-------------------------------------------------------------------------------- applySetting */
    public void applySetting() {
        // Returns when the fragment is not attached to a fragment manager, so the views and
        // resources below are not touched then.
        if (getFragmentManager() == null) {
            return;
        }
        // Fallback font file and size, replaced by the SessionManager values when those are set.
        String fontTypeBold = "iran_yekan_bold.ttf";
        int fontSizeBold = 17;

        if (!TextUtils.isEmpty(sessionManager.getFontTypeBold())) {
            fontTypeBold = sessionManager.getFontTypeBold();
        }
        if (!TextUtils.isEmpty(String.valueOf(sessionManager.getFontSizeBold()))) {
            fontSizeBold = sessionManager.getFontSizeBold();
        }
        txtTitleContentFragment.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontTypeBold));
        txtTitleContentFragment.setTextSize(fontSizeBold);

        String fontType = "iran_yekan.ttf";
        int fontSize = 17;
        if (!TextUtils.isEmpty(sessionManager.getFontType())) {
            fontType = sessionManager.getFontType();
        }
        if (!TextUtils.isEmpty(String.valueOf(sessionManager.getFontSize()))) {
            fontSize = sessionManager.getFontSize();
        }
        txtDescContentFragment.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontType));
        txtDescContentFragment.setTextSize(fontSize);
        // Restores the full text before trimming again, because the text on screen may already be
        // cut with "..." and the new font changes how many characters fit.
        txtDescContentFragment.setText("" + content.getContentText());

        /*** trim text after make nice string */
        ViewTreeObserver vto = txtDescContentFragment.getViewTreeObserver();
        // The same one-shot trim as in setContentToViews, run again because a new font and size
        // change where the lines break.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = txtDescContentFragment.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
                final int height = txtDescContentFragment.getHeight();
                int scrollY = txtDescContentFragment.getScrollY();
                Layout layout = txtDescContentFragment.getLayout();
                firstVisibleLineNumber = layout.getLineForVertical(scrollY);
                lastVisibleLineNumber = layout.getLineForVertical(height + scrollY);

                Log.e(TAG, "applySetting() Method; firstVisibleLineNumber: " + firstVisibleLineNumber + "\nlastVisibleLineNumber: " + lastVisibleLineNumber + "\ntxtDescContentFragmentLineCount: " + txtDescContentFragment.getLineCount());
                try {
                    if (lastVisibleLineNumber > 1 && txtDescContentFragment.getLineCount() > lastVisibleLineNumber) {
                        int lineEndIndex = txtDescContentFragment.getLayout().getLineEnd(lastVisibleLineNumber - 1);
                        if (lineEndIndex > 2) {
                            String res = txtDescContentFragment.getText().subSequence(0, lineEndIndex - 3) + "...";
                            txtDescContentFragment.setText(res);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Returns the object loaded in onCreateView; it is null before that has run.
     */
    public Content getContentFromContenFrag() {
        return content;
    }

    /**
     * Takes the favorite flag of the given object into this fragment's own content and redraws
     * the favorite icon and label.
     */
    public void updateContent(Content content) {
        // Only the favorite flag is copied; the other fields of this fragment's content stay as
        // loaded. It needs onCreateView to have run, since content and the favorite views are set
        // there.
        this.content.setContentFavorite(content.getContentFavorite());
        // Only a flag of exactly 1 shows the remove icon and label; any other value shows the add
        // icon and label.
        if (content.getContentFavorite() == 1) {
            imgFavoriteItemHome.setImageResource(R.drawable.ico_remove_fave);
            txtFavoriteItemhome.setText(getActivity().getResources().getString(R.string.text_remove_from_favorite));
        } else {
            imgFavoriteItemHome.setImageResource(R.drawable.ico_add_fav);
            txtFavoriteItemhome.setText(getActivity().getResources().getString(R.string.text_add_to_favorite));
        }
    }
}

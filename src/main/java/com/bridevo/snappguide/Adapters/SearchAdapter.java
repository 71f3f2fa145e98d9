/*
 * Lists the Content items found by a search and draws every occurrence of the searched word in
 * each title in a bold typeface. Each row also shows an image from the assets folder. The search
 * word is fixed at construction and applied each time a row is bound. Tapping the read button or
 * the row's frame layout opens DetailActivity with that item's Content through
 * startDetailActivtiy.
 */
package com.bridevo.snappguide.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevo.snappguide.Activities.DetailActivity;
import com.bridevo.snappguide.CustomClass.CustomTypefaceSpan;
import com.bridevo.snappguide.Models.Content;
import com.bridevo.snappguide.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ItemRowHolder> {
    private static String TAG = SearchAdapter.class.getSimpleName();
    private Context        _Context;
    private ArrayList<Content> _Contents;
    /**
     * Working value for onBindViewHolder only, holding the image name of the row bound most
     * recently.
     */
    private String       image;
    /**
     * The term to highlight. It is matched with String.indexOf, which is case-sensitive and
     * compares characters exactly.
     */
    private String _Word;

    public SearchAdapter(Context context, ArrayList<Content> contents,String word) {
        this._Context = context;
        this._Contents = contents;
        this._Word     = word;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent , int viewType) {
        // The row is inflated without the parent as root, so the RecyclerView does not apply the
        // layout_ attributes on the row's root element.
        View view = LayoutInflater.from(_Context).inflate(R.layout.single_row_search_result,null,false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder , int position) {
        //Set TextView Title Of Content On View
        String text = _Contents.get(position).getContentTitle();
        // The bold typeface is created from assets on every bind, not once per adapter.
        Typeface boldType = Typeface.createFromAsset(_Context.getAssets(), "fonts/iran_yekan_bold.ttf");
        Spannable textSpannable = new SpannableString(text);
        // Starting at -1 makes the first search begin at index 0.
        int startIndex = -1;
        // Bold every occurrence of the searched word; the next search starts right after a match
        while ((startIndex = text.indexOf(_Word, startIndex + 1)) != -1) {
            // The end index is exclusive. For example, "ab" found at 3 is spanned over 3 to 5.
            int end = startIndex + _Word.length();
            // A new span object is needed for each match because setSpan with an object already
            // attached to the text moves it instead of adding a second copy.
            CustomTypefaceSpan bold = new CustomTypefaceSpan("", boldType);
            textSpannable.setSpan(bold, startIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With "aa" in "aaaa", matches are found at 0 and 2; the match at 1 is skipped, so
            // spans never overlap.
            startIndex = end - 1;
        }
        // The title is set as a Spannable so the bold spans are kept in the TextView.
        holder.txtTitleRowArchive.setText(textSpannable);
        try {
            //Set ImageView Image Of Content On View
            image     = _Contents.get(position).getContentImage();
            // The image name is taken as a path under assets. If the load throws, the catch logs
            // the message.
            Picasso.with(_Context).load("file:///android_asset/" + image).placeholder(R.drawable.img_place_holder).into(holder.imgContentRowSearchResult);
        }catch (Exception ex) {
            Log.e(TAG,ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return _Contents.size();
    }


    /**
     * Handles clicks for both the read button and the frame layout that wraps the row, using one
     * shared onClick.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtTitleRowArchive;
        private Button   btnReadContentSearchResult;
        private ImageView imgContentRowSearchResult;
        private FrameLayout framelayoutRowSearchResult;

        public ItemRowHolder(View itemView) {
            super(itemView);
            txtTitleRowArchive               = itemView.findViewById(R.id.txtTitleRowArchive);
            btnReadContentSearchResult       = itemView.findViewById(R.id.btnReadContentSearchResult);
            imgContentRowSearchResult        = itemView.findViewById(R.id.imgContentRowSearchResult);
            framelayoutRowSearchResult       = itemView.findViewById(R.id.framelayoutRowSearchResult);

            //Set Font Style for Button
            btnReadContentSearchResult.setTypeface(Typeface.createFromAsset(_Context.getAssets(),"fonts/iran_yekan.ttf"));

            btnReadContentSearchResult.setOnClickListener(this);
            framelayoutRowSearchResult.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Chooses the action by view id. Both known ids lead to the same detail screen, and
            // other ids are ignored.
            int id = v.getId();
            if (id == R.id.btnReadContentSearchResult) {
                startDetailActivtiy(_Contents.get(getAdapterPosition()));
            } else if (id == R.id.framelayoutRowSearchResult) {
                startDetailActivtiy(_Contents.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Opens DetailActivity with the Content under the "content" key.
     */
    private void  startDetailActivtiy(Content content){
        Intent intent = new Intent(_Context,DetailActivity.class);
        intent.putExtra("content",content);
        _Context.startActivity(intent);
    }
}

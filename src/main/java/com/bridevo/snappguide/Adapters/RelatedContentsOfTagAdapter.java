/*
 * Shows the Content items linked to a tag as rows with a title, an image from the assets folder, a
 * read button and a favorite icon. The read button and a tap on the row both open DetailActivity
 * with that item's Content in the "content" extra. The favorite icon has its own click listener,
 * which performs no action. Because that listener makes the icon clickable, a tap on the icon
 * stays with the icon and does not reach the row handler.
 */
package com.bridevo.snappguide.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevo.snappguide.Activities.DetailActivity;
import com.bridevo.snappguide.Models.Content;
import com.bridevo.snappguide.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RelatedContentsOfTagAdapter extends RecyclerView.Adapter<RelatedContentsOfTagAdapter.ItemRowHolder> {
    private static String TAG = RelatedContentsOfTagAdapter.class.getSimpleName();
    private Context _Context;
    private ArrayList<Content> _RelatedContents;
    /**
     * Working value for onBindViewHolder only, holding the image name of the row bound most
     * recently.
     */
    private String image;

    public RelatedContentsOfTagAdapter(Context context, ArrayList<Content> relatedContents) {
        this._Context = context;
        this._RelatedContents = relatedContents;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent , int viewType) {
        // The row is inflated without the parent as root, so the RecyclerView does not apply the
        // layout_ attributes on the row's root element.
        View view = LayoutInflater.from(_Context).inflate(R.layout.single_row_related_of_tag,null,false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder , int position) {
        //set Title of Content On View
        holder.txtTitleRelatedContentTag.setText(""+_RelatedContents.get(position).getContentTitle());
        try {
            //set Image Of Content On View
            image     = _RelatedContents.get(position).getContentImage();
            Picasso.with(_Context).load("file:///android_asset/" + image).placeholder(R.drawable.img_place_holder).into(holder.imgContentSingleRowRelatedContents);
        }catch (Exception ex) {
            Log.e(TAG,ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return _RelatedContents.size();
    }

    /**
     * Looks up the four row views once per holder. Each click handler finds its item through
     * getAdapterPosition() at click time, so the item matches the row's current position.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        private TextView txtTitleRelatedContentTag;
        private Button btnReadSingleRowRelatedContent;
        private ImageView imagFavFavoriteRelatedContent;
        private ImageView imgContentSingleRowRelatedContents;

        public ItemRowHolder(View itemView) {
            super(itemView);
            txtTitleRelatedContentTag = itemView.findViewById(R.id.txtTitleRelatedContentTag);
            btnReadSingleRowRelatedContent = itemView.findViewById(R.id.btnReadSingleRowRelatedContent);
            imagFavFavoriteRelatedContent = itemView.findViewById(R.id.imagFavFavoriteRelatedContent);
            imgContentSingleRowRelatedContents = itemView.findViewById(R.id.imgContentSingleRowRelatedContents);

            //set Font Style of Button Read More
            btnReadSingleRowRelatedContent.setTypeface(Typeface.createFromAsset(_Context.getAssets(),"fonts/iran_yekan.ttf"));

            // Both this handler and the row handler build the same Intent, so a change to the
            // extra key must be made in both places.
            btnReadSingleRowRelatedContent.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  Intent intent = new Intent(_Context,DetailActivity.class);
                  // The Content object goes in through putExtra's Serializable or Parcelable
                  // overload.
                  intent.putExtra("content",_RelatedContents.get(getAdapterPosition()));
                  _Context.startActivity(intent);
               }
           });

            imagFavFavoriteRelatedContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // A tap anywhere in the row outside the button and the icon opens the same detail
            // screen.
            itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                Intent intent = new Intent(_Context,DetailActivity.class);
                intent.putExtra("content",_RelatedContents.get(getAdapterPosition()));
                _Context.startActivity(intent);
               }
           });
        }

    }
}

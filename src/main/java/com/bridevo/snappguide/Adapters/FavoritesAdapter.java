/*
 * Shows a list of saved Content items as rows with a title and an image loaded by Picasso from the
 * app's assets folder. Tapping the row or its read button opens DetailActivity with that item's
 * Content in the "content" extra. Tapping the favorite icon passes the item's title to the
 * FavoiteClickListener given at construction. The adapter keeps the caller's list rather than a
 * copy, so later changes to that list show up here, and RecyclerView's notify methods must be
 * called for them to be redrawn.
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

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ItemRow> {
    private static String TAG = FavoritesAdapter.class.getSimpleName();
    private Context _Context;
    private ArrayList<Content> _Contents;
    /**
     * Working value for onBindViewHolder only, holding the image name of the row bound most
     * recently.
     */
    private String image;
    /**
     * May be null, and onClick checks for that before calling it.
     */
    private FavoiteClickListener _listener;

    public FavoritesAdapter(Context context, ArrayList<Content> contents, FavoiteClickListener listener) {
        this._Context = context;
        this._Contents = contents;
        this._listener = listener;
    }

    @Override
    public ItemRow onCreateViewHolder(ViewGroup parent , int viewType) {
        // The row is inflated without the parent as root, so the RecyclerView does not apply the
        // layout_ attributes on the row's root element.
        View view = LayoutInflater.from(_Context).inflate(R.layout.single_row_favorite,null,false);
        return new ItemRow(view);
    }

    @Override
    public void onBindViewHolder(ItemRow holder , int position) {
        //set Title of Content On View
        holder.txtTitleContentFavoriteFrag.setText(_Contents.get(position).getContentTitle());
        // Any exception thrown while starting the image load is logged, and the row keeps its
        // title and current image.
        try {
            //set Image Of Content On View
            image     = _Contents.get(position).getContentImage();
            Picasso.with(_Context).load("file:///android_asset/" + image).placeholder(R.drawable.img_place_holder).into(holder.imgContentSingleRowFav);
        }catch (Exception ex) {
            Log.e(TAG,ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return _Contents.size();
    }

    /**
     * Looks up the row's views once per holder and wires the clicks. Each handler reads
     * getAdapterPosition() at click time, so it acts on the item the row shows now, not the one it
     * showed when it was first bound.
     */
    public class ItemRow extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtTitleContentFavoriteFrag;
        private Button btnReadSingleRowFav;
        private ImageView imgFavFavoriteFrag;
        private ImageView imgContentSingleRowFav;

        public ItemRow(View itemView) {
            super(itemView);
            txtTitleContentFavoriteFrag = itemView.findViewById(R.id.txtTitleContentFavoriteFrag);
            btnReadSingleRowFav         = itemView.findViewById(R.id.btnReadSingleRowFav);
            imgFavFavoriteFrag          = itemView.findViewById(R.id.imagFavFavoriteFrag);
            imgContentSingleRowFav      = itemView.findViewById(R.id.imgContentSingleRowFav);

            // A Typeface is created from assets for each new holder and is not shared between
            // rows.
            btnReadSingleRowFav.setTypeface(Typeface.createFromAsset(_Context.getAssets(),"fonts/iran_yekan.ttf"));

            btnReadSingleRowFav.setOnClickListener(this);
            imgFavFavoriteFrag.setOnClickListener(this);
            // A tap anywhere else in the row does the same thing as the read button.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   Intent intent = new Intent(_Context,DetailActivity.class);
                    // putExtra accepts the Content object only through its Serializable or
                    // Parcelable overload, and DetailActivity reads it back under the "content"
                    // key.
                    intent.putExtra("content",_Contents.get(getAdapterPosition()));
                   _Context.startActivity(intent);
                }
            });
        }

        /**
         * Chooses the action by view id, and ids other than these two are ignored. Both the read
         * button and the favorite icon are routed here.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btnReadSingleRowFav) {
                Intent intent = new Intent(_Context, DetailActivity.class);
                intent.putExtra("content",_Contents.get(getAdapterPosition()));
                _Context.startActivity(intent);
            } else if (id == R.id.imagFavFavoriteFrag) {
                if (_listener != null){
                    // Only the title reaches the listener, so the favorite is identified by its
                    // title.
                    _listener.onFavoriteClick(_Contents.get(getAdapterPosition()).getContentTitle());
                }
            }
        }
    }

    public interface FavoiteClickListener {
        void  onFavoriteClick(String contentTitle);
    }
}

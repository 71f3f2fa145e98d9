/*
 * Shows a list of Content items as "read more" rows, each with a title in a light font, an image
 * from the assets folder and a read button. Tapping either the button or the row sends the item's
 * Content to DetailActivity through the shared startDetailActivity helper. The adapter keeps the
 * caller's list, so both the item count and the bound rows follow that list.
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

public class ReadMoreContentAdapter extends RecyclerView.Adapter<ReadMoreContentAdapter.ItemRowHolder> {
    private static String TAG = ReadMoreContentAdapter.class.getSimpleName();
    private Context _Context;
    private ArrayList<Content> _Contents;
    /**
     * Working value for onBindViewHolder only, holding the image name of the row bound most
     * recently.
     */
    private String image;

    public ReadMoreContentAdapter(Context context, ArrayList<Content> contents) {
        this._Context = context;
        this._Contents = contents;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent , int viewType) {
        // The row is inflated without the parent as root, so the RecyclerView does not apply the
        // layout_ attributes on the row's root element.
        View view = LayoutInflater.from(_Context).inflate(R.layout.single_row_read_more_section,null,false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder , int position) {
        //set Title of Content On View
        holder.txtTitleMoreContent.setText(""+_Contents.get(position).getContentTitle());
        try {
            //set Image Of Content On View
            image     = _Contents.get(position).getContentImage();
            Picasso.with(_Context).load("file:///android_asset/" + image).placeholder(R.drawable.img_place_holder).into(holder.imgRowReadMore);
        }catch (Exception ex) {
            Log.e(TAG,ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return _Contents.size();
    }

    /**
     * Both click handlers in ItemRowHolder call this, passing the Content under the "content" key
     * that DetailActivity reads.
     */
    private void startDetailActivity(Content content){
        Intent intent = new Intent(_Context,DetailActivity.class);
        intent.putExtra("content",content);
        _Context.startActivity(intent);
    }

    /**
     * Binds the row's views once per holder and attaches the click handlers, which look up the
     * item by getAdapterPosition() when the tap happens.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        private ImageView imgRowReadMore;
        private TextView txtTitleMoreContent;
        private Button btnReadMoreRowReadMore;

        public ItemRowHolder(View itemView) {
            super(itemView);
            imgRowReadMore = itemView.findViewById(R.id.imgRowReadMore);
            txtTitleMoreContent = itemView.findViewById(R.id.txtTitleMoreContent);
            btnReadMoreRowReadMore = itemView.findViewById(R.id.btnReadMoreRowReadMore);

            //set Font Style
            txtTitleMoreContent.setTypeface(Typeface.createFromAsset(_Context.getAssets(),"fonts/iran_yekan_light.ttf"));
            btnReadMoreRowReadMore.setTypeface(Typeface.createFromAsset(_Context.getAssets(),"fonts/iran_yekan.ttf"));

            btnReadMoreRowReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   startDetailActivity(_Contents.get(getAdapterPosition()));
                }
            });

           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                startDetailActivity(_Contents.get(getAdapterPosition()));
               }
           });
        }

    }
}

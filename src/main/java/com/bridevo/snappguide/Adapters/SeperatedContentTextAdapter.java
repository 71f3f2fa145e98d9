/*
 * Shows the paragraphs of a text as rows in a RecyclerView, all at one font size read from
 * SessionManager when the adapter is created. When the last paragraph is bound, the UtilMethod
 * listener is told through onLastPosLoaded.
 */
package com.bridevo.snappguide.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevo.snappguide.Models.SessionManager;
import com.bridevo.snappguide.R;

import java.util.ArrayList;

public class SeperatedContentTextAdapter extends RecyclerView.Adapter<SeperatedContentTextAdapter.ItemRowHolder> {
    private Context  _Context;
    private ArrayList<String> _ParagraphList;
    private UtilMethod _Listener;
    /**
     * Read once in the constructor, so a size changed later in SessionManager only takes effect in
     * a new adapter.
     */
    private int  fontSize;
    private SessionManager sessionManager;

    public SeperatedContentTextAdapter(Context context, ArrayList<String> paragraphList, UtilMethod listener) {
        this._Context       = context;
        this._ParagraphList = paragraphList;
        this._Listener      = listener;
        sessionManager = new SessionManager(context);

        // The size from SessionManager is used whenever its text form is not empty, and 12 is used
        // only otherwise.
        if (!TextUtils.isEmpty(String.valueOf(sessionManager.getFontSize()))) {
            fontSize = sessionManager.getFontSize();
        } else {
            fontSize = 12;
        }
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent , int viewType) {
        View view = LayoutInflater.from(_Context).inflate(R.layout.single_row_seperated_content,null,false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder , int position) {
     holder.txtDescContentDetailActivity.setText(""+_ParagraphList.get(position));
     // setTextSize(float) takes the value in scaled pixels.
     holder.txtDescContentDetailActivity.setTextSize(fontSize);
     // This fires on every bind of the last row, so scrolling it out of view and back calls the
     // listener again. The listener must not be null.
     if (position == _ParagraphList.size()-1){
         _Listener.onLastPosLoaded();
     }
    }

    @Override
    public int getItemCount() {
        return _ParagraphList.size();
    }


    public class ItemRowHolder extends RecyclerView.ViewHolder {
        private TextView txtDescContentDetailActivity;

        public ItemRowHolder(View itemView) {
            super(itemView);
            txtDescContentDetailActivity = itemView.findViewById(R.id.txtDescContentDetailActivity);
        }
    }


    /**
     * Callback for the host to learn that the last paragraph has been bound.
     */
    public interface UtilMethod {
        void  onLastPosLoaded();
    }
}

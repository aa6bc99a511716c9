/*
 * Shows a list of image paths or URLs in a RecyclerView, each row loading its picture with Glide
 * and a close icon that reports the row's position to a JieKou listener. The adapter never edits
 * the list itself. It holds the caller's list by reference, so the caller's changes show only
 * after the caller notifies the adapter.
 */
package com.gartenia.serve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImageUploadAdapter extends RecyclerView.Adapter {
    List<String> list;
    Context context;
    private JieKou listener;

    public ImageUploadAdapter(List<String> l, Context c) {
        list = l;
        context = c;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_picture, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Each bind starts a new Glide load into the recycled ImageView, replacing the request
        // left from the row it showed before.
        Glide.with(context).load(list.get(position)).into(myViewHolder.img_up_pic);

        myViewHolder.img_up_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, passed unchanged to the
                // listener.
                listener.OnItemC(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView img_up_pic;
        ImageView img_up_close;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_up_pic = itemView.findViewById(R.id.img_up_pic);
            img_up_close = itemView.findViewById(R.id.img_up_close);
        }
    }

    /**
     * Must be set before any close icon is tapped, since the click handler calls listener
     * directly.
     */
    public void setOnClick(JieKou l) {
        listener = l;
    }

    public interface JieKou {
        void OnItemC(int position);
    }
}

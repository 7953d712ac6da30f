/*
 * Shows a list of DataAdapter rows in a RecyclerView, leaving each row's texts to a subclass.
 * onCreateViewHolder inflates the layout given to the constructor. onBindViewHolder loads the
 * row's picture into the view with id image, then passes the row view to the subclass's bind.
 * getItemCount reports the size of the list the adapter holds.
 */
package com.example.pratik.myapplication;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The part both lists share: the rows, the row layout, the count and each row's picture, loaded
 * from its image URL over a placeholder. Subclasses bind the row's texts.
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<DataAdapter> dataAdapters;
    int layout;

    public RecyclerViewAdapter(List<DataAdapter> dataAdapters, Context context, int layout) {
        this.dataAdapters = dataAdapters;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent applies its layout params to the row, and false leaves adding the row to
        // the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // The holder is an empty anonymous subclass, so bind looks its views up by id on every
        // bind.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataAdapter dataAdapter = dataAdapters.get(position);
        // The placeholder also serves as the error image, so a row whose URL fails keeps showing
        // it.
        Picasso.with(context).load(dataAdapter.getImageUrl()).placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder).into((ImageView) holder.itemView.findViewById(R.id.image));
        bind(holder.itemView, dataAdapter);
    }

    abstract void bind(View row, DataAdapter dataAdapter);

    @Override
    public int getItemCount() {
        return dataAdapters.size();
    }
}

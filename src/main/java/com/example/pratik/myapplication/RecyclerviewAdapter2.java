/*
 * Fills vendor_row rows for vendor_list: the base adapter loads the picture, and bind sets only
 * the title.
 */
package com.example.pratik.myapplication;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * vendor_list's rows: each entry's name and picture.
 */
public class RecyclerviewAdapter2 extends RecyclerViewAdapter {

    public RecyclerviewAdapter2(List<DataAdapter> dataAdapters, Context context) {
        super(dataAdapters, context, R.layout.vendor_row);
    }

    /**
     * Email, which holds the entry's sub category, is not shown in the row.
     */
    @Override
    void bind(View row, DataAdapter dataAdapter) {
        ((TextView) row.findViewById(R.id.title)).setText(dataAdapter.getImageTitle());
    }
}

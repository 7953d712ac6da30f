/*
 * Fills product_row rows for vendor_via_sub_cat. The base adapter sets the picture, and bind sets
 * the five text views.
 */
package com.example.pratik.myapplication;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * vendor_via_sub_cat's rows: each product's name, picture, price (stored in Email), rating
 * (Phone_no), vendor name (Adrress) and description.
 */
public class RecyclerViewAdapter1 extends RecyclerViewAdapter {

    public RecyclerViewAdapter1(List<DataAdapter> dataAdapters, Context context) {
        super(dataAdapters, context, R.layout.product_row);
    }

    /**
     * The labels are joined with plain string concatenation, so a product with no price set shows
     * "Price: null".
     */
    @Override
    void bind(View row, DataAdapter dataAdapter) {
        ((TextView) row.findViewById(R.id.title)).setText(dataAdapter.getImageTitle());
        ((TextView) row.findViewById(R.id.price)).setText("Price: " + dataAdapter.getEmail());
        ((TextView) row.findViewById(R.id.rating)).setText("Rating: " + dataAdapter.getPhone_no());
        ((TextView) row.findViewById(R.id.vname)).setText(dataAdapter.getAdrress());
        ((TextView) row.findViewById(R.id.des)).setText(dataAdapter.getDescription());
    }
}

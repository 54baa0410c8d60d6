/*
 * Builds list rows for a RecyclerView by inflating the juzi_ad_item_home layout, once per holder
 * that RecyclerView asks for, and wrapping each row in an AdViewHolder.
 */
package com.zalnotor.adlibrary.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotor.adlibrary.R;

public class JuziAdAdapter extends RecyclerView.Adapter {
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout root's size parameters
        // resolve against the RecyclerView, while leaving the RecyclerView to attach the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.juzi_ad_item_home, parent, false);
        AdViewHolder adViewHolder = new AdViewHolder(view);
        TextView titleView = (TextView) view.findViewById(R.id.ad_title);
        TextView descriptionView = (TextView) view.findViewById(R.id.ad_description);
        ImageView iconView = (ImageView) view.findViewById(R.id.ad_icon);
        RelativeLayout containerView = (RelativeLayout) view.findViewById(R.id.container);
        return adViewHolder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        throw null;
    }

    @Override
    public final int getItemCount() {
        throw null;
    }

    /**
     * Being a static nested class, the holder keeps no reference to an adapter instance, and it
     * stores nothing beyond the row view that the base class holds.
     */
    public static final class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

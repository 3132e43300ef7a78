/*
 * Backs a spinner with enum constants and leaves only the label text to subclasses through
 * toLabel. Each call inflates a fresh TextView and ignores convertView: the closed view comes from
 * LayoutIds.A0 and is centered, and each drop-down row comes from LayoutIds.B0 with a background
 * color read once in the constructor.
 */
package com.lanvolio.app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

import resources.ColorIds;
import resources.LayoutIds;

public abstract class EnumSpinnerAdapter<T extends Enum<T>> extends ArrayAdapter<T> {
    public final LayoutInflater inflater;

    public final int dropDownColor;

    public EnumSpinnerAdapter(Context context, List<T> objects) {
        // Passes 0 as the item layout because both view methods inflate their own layouts;
        // getDropDownView does not use the drop-down resource set next either.
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
        this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        dropDownColor = ContextCompat.getColor(context, ColorIds.G);
    }

    /**
     * Receives the item at each position and returns the text shown in both the closed view and
     * the drop-down row.
     */
    public abstract String toLabel(T item);

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        String label = toLabel(data);

        TextView view = (TextView) inflater.inflate(LayoutIds.B0, parent, false);
        view.setBackgroundColor(dropDownColor);
        view.setText(label);

        return view;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        String label = toLabel(data);
        TextView view = (TextView) inflater.inflate(LayoutIds.A0, parent, false);
        view.setGravity(Gravity.CENTER);
        view.setText(label);

        return view;
    }

}

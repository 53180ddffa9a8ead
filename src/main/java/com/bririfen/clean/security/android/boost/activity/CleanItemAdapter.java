/*
 * ArrayAdapter for the clean screen's list that builds each row from a CleanActivity.CleanItem,
 * showing its label and size.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;

import java.util.List;

/**
 * Rows are read from items, but the row count comes from the list given to the super class. items
 * needs at least that many entries.
 */
final class CleanItemAdapter extends ArrayAdapter {

	final CleanActivity activity;
	/**
	 * Source of the shown rows; each entry is cast to CleanActivity.CleanItem when read, so any
	 * other type throws ClassCastException.
	 */
	final List items;

	CleanItemAdapter(CleanActivity cleanactivity, Context context,
			List list, List list1) {
		// Resource id 0 is passed because getView never uses ArrayAdapter's own row layout.
		super(context, 0, list);
		this.activity = cleanactivity;
		this.items = list1;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// items.get(i) throws IndexOutOfBoundsException when items is shorter than the list passed
		// to super.
		CleanActivity.CleanItem cleanitem = (CleanActivity.CleanItem) items
				.get(i);
		// A fresh row is inflated on every call, and the passed view is never reused.
		View view1 = LayoutInflater.from(activity).inflate(
				R.layout.clean_list_item, null);
		TextView textview = (TextView) view1.findViewById(R.id.clean_files_title);
		textview.setText(cleanitem.label);
		TextView textview1 = (TextView) view1.findViewById(R.id.clean_files_summary);
		textview1.setText(cleanitem.size);
		return view1;
	}
}

/*
 * RecyclerView adapter that shows a list of area names, one row per string. Rows are inflated from
 * the select-area layout. Binding writes the name at the row's position into the holder's text
 * view, and the item count is the list size.
 */
package com.alvemex.zilla.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvemex.zilla.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdapterSelectArea extends RecyclerView.Adapter<AdapterSelectArea.AdapterSelectAreaHolder> {
	private List<String> listOfArea = new ArrayList<>();
	/**
	 * Held weakly so the adapter does not keep the hosting screen in memory.
	 */
	private WeakReference<Activity> activityWeakReference;

	public AdapterSelectArea(Activity activity, List<String>listOfArea) {
		this.listOfArea = listOfArea;
		activityWeakReference = new WeakReference<Activity>(activity);
	}

	private Activity getActivity() {
		return activityWeakReference.get();
	}

	@Override
	public AdapterSelectAreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent with attach false, so the row gets the parent's layout
		// params and the RecyclerView adds it itself.
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_select_area, parent, false);
		return new AdapterSelectAreaHolder(itemView);
	}

	@Override
	public void onBindViewHolder(AdapterSelectAreaHolder holder, int position) {
		holder.mTvArea.setText(listOfArea.get(position));
	}

	@Override
	public int getItemCount() {
		return listOfArea.size();
	}

	public class AdapterSelectAreaHolder extends RecyclerView.ViewHolder {
		public TextView mTvArea;
		public RelativeLayout mRlAreaContainer;

		/**
		 * Looks up the row views once so each bind can reuse them.
		 */
		public AdapterSelectAreaHolder(View view) {
			super(view);
			mTvArea = (TextView) view.findViewById(R.id.text_view_select_area_name);
			mRlAreaContainer = (RelativeLayout)view.findViewById(R.id.relative_layout_select_area_container);
		}
	}
}

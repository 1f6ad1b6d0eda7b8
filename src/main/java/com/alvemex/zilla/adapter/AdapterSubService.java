/*
 * Binds a list of SubCategory items to RecyclerView rows, each showing the item's name and a
 * thumbnail loaded through Util.showImage. The RecyclerView calls onCreateViewHolder to inflate a
 * row and keep its two views in a holder, then onBindViewHolder fills those views for a position,
 * and getItemCount sets how many positions exist. The activity is held only weakly and is fetched
 * again on each bind.
 */
package com.alvemex.zilla.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvemex.zilla.R;
import com.alvemex.zilla.model.services.SubCategory;
import com.alvemex.zilla.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdapterSubService extends RecyclerView.Adapter<AdapterSubService.AdapterSubServiceHolder> {

    /**
     * The constructor replaces this with the caller's list by reference, so later changes to that
     * list change what getItemCount reports.
     */
    private List<SubCategory> listOfSubServices = new ArrayList<>();
    /**
     * Weak so the adapter does not keep the activity alive; getActivity returns null once the
     * activity has been collected.
     */
    private WeakReference<Activity> activityWeakReference;
    private Activity getActivity(){
        return activityWeakReference.get();
    }
    /**
     * Instantiates a new Adapter sub service.
     *
     * @param listOfSubServices the list of sub services
     * @param activity          the activity
     */
    public AdapterSubService(List<SubCategory> listOfSubServices, Activity activity) {
        this.listOfSubServices = listOfSubServices;
        this.activityWeakReference = new WeakReference<Activity>(activity);
    }

    @Override
    public AdapterSubServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout's own params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sub_service, parent, false);
        return new AdapterSubServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterSubServiceHolder holder, int position) {
        SubCategory subCategoryObj = listOfSubServices.get(position);
        holder.tvSubService.setText(subCategoryObj.getSubCategoryName());
        // The image address is a fixed base path with the item's thumbnail name appended, e.g. a
        // thumb of a.png gives the base path followed by a.png.
        Util.showImage(getActivity(), holder.ivSubServiceIcon, "http://cdn.example/admin/images/services/".concat(subCategoryObj.getImgThumb()));
    }

    @Override
    public int getItemCount() {
        return listOfSubServices.size();
    }

    /**
     * The type Adapter sub service holder.
     */
    public class AdapterSubServiceHolder extends RecyclerView.ViewHolder{

        /**
         * The Tv sub service.
         */
        public TextView tvSubService;
        /**
         * The Iv sub service icon.
         */
        public ImageView ivSubServiceIcon;
        /**
         * Instantiates a new Adapter sub service holder.
         *
         * @param view the view
         */
        public AdapterSubServiceHolder(View view) {
            super(view);
            // Looked up once per holder, so binding a row never searches the view tree again.
            tvSubService = (TextView)view.findViewById(R.id.text_view_adapter_sub_service_name);
            ivSubServiceIcon = (ImageView)view.findViewById(R.id.image_view_adapter_sub_service_icon);
        }
    }
}

/*
 * Shows a list of image paths in a RecyclerView through BaseRecyclerViewAdapter, which holds the
 * list and context. With selectAdd, one extra "add" cell follows the photos. With deleted, each
 * photo shows a remove icon that takes it out of the list. imageRound is passed to GlideHelper for
 * every photo load.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.base.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class ImageViewAdapter extends BaseRecyclerViewAdapter<String, ImageViewAdapter.ImageViewVH> {

    /**
     * Passed unchanged as the third GlideHelper argument; it stays 0 unless setImageRound is
     * called before binding.
     */
    int imageRound = 0;

    boolean selectAdd ;
    boolean deleted ;

    class ImageViewVH extends RecyclerView.ViewHolder
    {
        private ImageView imageView;
        private ImageView image_clean;

        public ImageViewVH(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            image_clean = (ImageView) itemView.findViewById(R.id.image_clean);
        }
    }

    public ImageViewAdapter(Context context) {
        super(context);
        selectAdd = false;
        deleted = false;
    }

    public ImageViewAdapter(Context context, boolean selectAdd, boolean deleted) {
        super(context);
        this.selectAdd = selectAdd;
        this.deleted = deleted;
    }

    /**
     * Both flags keep Java's default false here, so no add cell and no remove icons.
     */
    public ImageViewAdapter(ArrayList<String> list, Context context) {
        super(list, context);
    }

    /**
     * With selectAdd, an "add" cell follows the photos.
     */
    @Override
    public int getItemCount() {

            return selectAdd ? super.getItemCount() + 1 : super.getItemCount();

    }

    public void setImageRound(int imageRound) {
        this.imageRound = imageRound;
    }

    @Override
    public ImageViewVH onCreateViewHolder(int type, View view) {
        return new ImageViewVH(view);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imageview, parent, false
        );
    }

    @Override
    public void onBindView(ImageViewVH viewHolder, final int position) {
        viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With selectAdd the count is list.size() + 1, so the last position is the add cell; for 3
        // photos, position 3 shows the add icon.
        if (selectAdd && position == list.size()) {
            // Clears any Glide load still pending on this recycled view, so it cannot overwrite
            // the add icon afterwards.
            Glide.clear(viewHolder.imageView);
            viewHolder.imageView.setImageResource(R.drawable.community_add_photo);
            viewHolder.image_clean.setVisibility(View.GONE);
            return;
        }
        GlideHelper.with(context,list.get(position),imageRound)
                .into(viewHolder.imageView);
        if(deleted)
        {
            viewHolder.image_clean.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.image_clean.setVisibility(View.GONE);
        }
        // The listener is set even when the icon is hidden; a tap removes the photo at the bound
        // position and redraws all cells.
        viewHolder.image_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });
    }
}

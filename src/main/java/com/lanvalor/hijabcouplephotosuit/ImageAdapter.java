/*
 * Binds a list of file-path strings to grid cells and routes taps back to an ImageActionListener,
 * which decides what select and share mean. The adapter keeps the caller's list itself, not a
 * copy, so a change to that list shows only after the caller notifies the adapter.
 */
package com.lanvalor.hijabcouplephotosuit;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows each saved picture of the grid with a share control. Tapping the picture calls onSelect,
 * the share control onShare, with the item's adapter position.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    public interface ImageActionListener {
        void onShare(int position);

        void onSelect(int position);
    }

    private final Context context;
    private final ImageActionListener listener;
    /**
     * Each entry is parsed as a Uri when bound; the tests hand in absolute file paths.
     */
    private final ArrayList<String> paths;

    public ImageAdapter(Context context, ImageActionListener listener, ArrayList<String> paths) {
        this.context = context;
        this.listener = listener;
        this.paths = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the grid itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A plain path parses to a Uri with no scheme, which setImageURI loads as a file path.
        holder.image.setImageURI(Uri.parse(paths.get(position)));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, share;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_creation);
            share = itemView.findViewById(R.id.img_share);
            // The listeners are set once per holder, not on every bind, and read
            // getAdapterPosition() at click time, so a recycled holder reports the item it now
            // shows; a NO_POSITION value (-1) during a pending update is passed on as it is.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelect(getAdapterPosition());
                }
            });
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShare(getAdapterPosition());
                }
            });
        }
    }
}

package app.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder which uses RecyclerView.ViewHolder as is
 */
public class PlainViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holder with no fields of its own, for rows whose view needs no bound data.
     */
    public PlainViewHolder(View itemView) {
        super(itemView);
    }
}

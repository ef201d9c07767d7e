package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * TagAdapter extends this class
 */

public abstract class TagAdapterBase extends RecyclerView.Adapter {
}

/*
 * Shows categories as tappable tiles, each opening CategoryAndLikedWiseCaptionList for the tapped
 * Category, and filters them by name. The Filter scans allCategories on a background thread and
 * publishResults swaps in the matching list as categories, which getItemCount, bindItem and the
 * click handler all read. Positions therefore always index the subset currently on screen. A
 * category's kind sets its view type, and only CATEGORY_TYPE rows get a holder.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppHelper;
import app.model.Category;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.bitwise.social.comments.R;
import com.velranor.CategoryAndLikedWiseCaptionList;

import java.util.ArrayList;

public class CategoryAdapter extends TagAdapterBase implements Filterable {

    public Context context;
    public ArrayList<Category> categories, allCategories;


    public CategoryAdapter(Context context, ArrayList<Category> items) {
        this.context = context;
        this.categories = items;
        // Both fields start as the same list. allCategories holds the full set that filtering
        // reads from, and categories holds what is currently displayed.
        this.allCategories = items;
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return categories.get(position).kind;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only rows whose kind equals AppHelper.CATEGORY_TYPE are bound. onCreateViewHolder
        // returns null for any other kind.
        if (holder.getItemViewType() == AppHelper.CATEGORY_TYPE) {
            ((CategoryHolder) holder).bindItem(position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AppHelper.CATEGORY_TYPE) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_categories, parent, false);
            return new CategoryHolder(itemView);
        }
        return null;
    }


    /**
     * The click listener is set once and resolves the tapped position when clicked, so it follows
     * the holder through recycling.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView thumbnail;

        public CategoryHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.imgCategory);
            nameView = itemView.findViewById(R.id.txtCategoryName);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppHelper.maybeShowAd(context);
                    if(getAdapterPosition()==-1) return;
                    Intent intent=new Intent(context, CategoryAndLikedWiseCaptionList.class);
                    // The position indexes categories, the filtered list, so the Category opened
                    // is the one shown at that row even while a filter is active.
                    intent.putExtra("category_model",categories.get(getAdapterPosition()));
                    intent.putExtra("from_tab", 3);
                    context.startActivity(intent);
                }
            });

        }


        public final void bindItem(int position) {
            Category category = categories.get(position);
            nameView.setText(category.name);
            // Unlike caption images, the category image is always loaded; the placeholder colour
            // shows until Picasso fits and centre-crops it into the thumbnail.
            RequestCreator requestCreator = Picasso.get().load(category.image);
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.placeholder(R.color.placeholder_color);
            requestCreator.into(thumbnail);
        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-insensitive substring test on the name; for example the query
                // "Lo" keeps "Love" and also "Hello".
                String charString = constraint.toString();
                ArrayList<Category> result;
                if (charString.isEmpty()) {
                    // performFiltering runs on a background thread, so only publishResults
                    // assigns categories, on the main thread before notifying.
                    result = allCategories;
                } else {
                    ArrayList<Category> filteredList = new ArrayList<>();
                    for (Category category : allCategories) {
                        if (category.name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(category);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // The cast matches the ArrayList<Category> that performFiltering stores in values
                // in both branches; the whole list is rebound because any row may have changed.
                categories = (ArrayList<Category>) results.values;
                notifyDataSetChanged();

            }
        };
    }

}

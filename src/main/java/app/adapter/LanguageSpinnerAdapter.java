/*
 * Backs a spinner with Category items, showing only each category's name. getView and
 * getDropDownView both go through bindView, so the closed spinner and its drop-down rows use the
 * same layout. bindView reuses the view it is given or inflates a new one.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Category;

import com.bitwise.social.comments.R;

import java.util.List;

public class LanguageSpinnerAdapter extends BaseAdapter {
    public List<Category> items;
    public LayoutInflater inflater;


    public LanguageSpinnerAdapter(Activity activity, List<Category> items) {
        this.inflater = activity.getLayoutInflater();
        this.items = items;

    }

    /**
     * Reads the item first, then fills either the reused view or a freshly inflated one with its
     * name.
     */
    public final View bindView(View view, int position) {
        Category item = items.get(position);

        if (view == null) {
            // Inflated with no parent, so the layout root gets no layout params from the spinner;
            // attachToRoot is false as well.
            view = inflater.inflate(R.layout.list_item_spinner_language, null, false);
        }
        ((TextView) view.findViewById(R.id.txtSpinnnerUpload)).setText(item.name);
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return bindView(view, position);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position is its id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return bindView(view, position);
    }

}

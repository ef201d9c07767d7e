/*
 * Supplies drawer menu rows from a list of IdName items, showing each item's code as an image
 * resource and its label as text, and reports taps to an optional DrawerItemListener. getView
 * reuses the view it is handed and otherwise inflates through the Activity's inflater, so context
 * must be an Activity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.IdName;

import com.bitwise.social.comments.R;

import java.util.ArrayList;

public class DrawerMenuAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<IdName> items;
    public DrawerItemListener listener;

    public DrawerMenuAdapter(Context context, ArrayList<IdName> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(DrawerItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = ((Activity)context).getLayoutInflater()
                    .inflate(R.layout.list_item_drawer_menu, parent, false);
        }

        final ImageView imageViewIcon = (ImageView) view.findViewById(R.id.imageViewIcon);
        final TextView textViewName = (TextView) view.findViewById(R.id.textViewName);

        IdName item = items.get(position);
        // The item's code is used as a drawable resource id.
        imageViewIcon.setImageResource(item.code);
        textViewName.setText(item.label);

        // The position is stored as the view's tag and read back in the click handler, so a reused
        // view reports the position it was last bound to; the listener is reattached on every
        // getView.
        view.setTag(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // With no listener set, taps do nothing.
                if(listener!=null){
                    listener.onItemClick( pos, items.get( pos ) );
                }
            }
        });

        return view;
    }

    public interface DrawerItemListener{
        void onItemClick(int pos, IdName item);
    }
}

/*
 * Shows each tag as a row of lowercase "#name" text. Tapping a row opens the
 * CategoryAndLikedWiseCaptionList screen with from_tab 5 and the tapped Tag under "tags_model",
 * the same keys CaptionListFragment reads from its arguments. The adapter holds the context and
 * the tag list. The inner holder reads both through its outer adapter instance, both when binding
 * and when clicked.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bitwise.social.comments.R;
import com.velranor.CategoryAndLikedWiseCaptionList;

import app.model.Tag;

import java.util.ArrayList;

/**
 * Used to load list of Tags in horizontal recyclerview
 */
public class TagAdapter extends TagAdapterBase {
    public ArrayList<Tag> tags;
    public Context context;

    /**
     * The list is stored by reference, so the caller's later changes show up only after it calls a
     * notify method on this adapter.
     */
    public TagAdapter(Context context, ArrayList<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be resolved.
        View view = inflater.inflate(R.layout.list_item_tags_horizontal, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagViewHolder.bind((TagViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;

        public TagViewHolder(View itemView) {
            super(itemView);

            tagText = (TextView) itemView.findViewById(R.id.txtTags);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives NO_POSITION while the row is being removed or a
                    // layout is pending, so the check keeps tags.get from being called with -1.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        Intent intent = new Intent(context, CategoryAndLikedWiseCaptionList.class);
                        // In CaptionListFragment, tab 5 makes the fetch call get_tag_wise_content
                        // with the tag's id.
                        intent.putExtra("from_tab", 5);
                        intent.putExtra("tags_model", tags.get(position));
                        context.startActivity(intent);
                    }
                }
            });
        }

        public static void bind(TagViewHolder holder, int position) {
            holder.bindText(position);
        }

        public final void bindText(int position) {
            // A tagName of "Travel" shows as "#travel". String.valueOf turns a null name into
            // "null", so the row shows "#null" instead of throwing.
            tagText.setText(String.format("#%s", String.valueOf(tags.get(position).tagName)).toLowerCase());
        }
    }
}

/*
 * RecyclerView adapter that draws each Category as its prefix, its name and doneNum/totalNum; for
 * example, 12 done out of 40 reads "12/40". Rows are inflated from item_new_category, and their
 * views are looked up once in the holder. Clicks go to the listener from setOnItemClickListener.
 * The click handler reads the field when tapped, so the listener can be set or changed after rows
 * are bound.
 */
package cn.sylatec.inderal.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.common.model.bean.Category;
import cn.sylatec.inderal.R;

import java.util.List;

/**
 * The chapters of a category, each with how many of its questions were answered.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<Category> categories;
    private OnItemClickListener listener;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.prefixText.setText(category.prefix);
        holder.nameText.setText(category.name);
        holder.progressText.setText(category.doneNum + "/" + category.totalNum);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The position is taken from the holder at tap time, not the bound one, so it stays
            // correct after items move. It is NO_POSITION (-1) for a row that is being removed.
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so onBindViewHolder is never reached with a null list.
        return categories == null ? 0 : categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView prefixText;
        final TextView nameText;
        final TextView progressText;

        ViewHolder(View itemView) {
            super(itemView);
            prefixText = (TextView) itemView.findViewById(R.id.txt_category_prefix);
            nameText = (TextView) itemView.findViewById(R.id.txt_category_name);
            progressText = (TextView) itemView.findViewById(R.id.txt_category_progress);
        }
    }
}

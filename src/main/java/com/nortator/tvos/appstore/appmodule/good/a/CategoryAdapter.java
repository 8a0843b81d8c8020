/*
 * Binds a list of CategoryModel to RecyclerView rows inflated from item_allcategory and loads each
 * row's image from the model's image URL. Clicks and focus changes on a row's layout go, with that
 * row's model, to the single RecyclerItemListener set through setListener. The per-row listener
 * objects read adapter.listener when the event happens, so a listener set after binding still
 * receives events.
 */
package com.nortator.tvos.appstore.appmodule.good.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.good.model.CategoryModel;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so CategoryClickListener and CategoryFocusListener can read it; while it is
     * null, row events are dropped.
     */
    RecyclerItemListener<CategoryModel> listener;
    private List<CategoryModel> models;
    private Context context;
    private LayoutInflater inflater;

    public CategoryAdapter(Context c, List<CategoryModel> m) {
        context = c;
        models = m;
        inflater = LayoutInflater.from(c);
    }

    public final void setListener(RecyclerItemListener<CategoryModel> l) {
        listener = l;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so no rows are bound and onBindViewHolder never reads it.
        if (models != null) {
            return models.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        final CategoryModel model = models.get(position);
        viewHolder.categoryImage.showImage(model.getImgurl());

        // New listeners are attached on every bind because a recycled holder moves between
        // positions. The captured model and position must match the row now shown.
        viewHolder.categoryLayout.setTag(position);
        viewHolder.categoryLayout.setOnClickListener(new CategoryClickListener(this, model));
        viewHolder.categoryLayout.setOnFocusChangeListener(new CategoryFocusListener(this, model, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_allcategory, parent, false);
        return new CategoryViewHolder(view);
    }
}

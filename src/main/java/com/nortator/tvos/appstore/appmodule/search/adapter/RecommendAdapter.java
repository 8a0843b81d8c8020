/*
 * Binds recommended AppDetailsModel apps into item_search_result cards, with no padding handling.
 * A click builds an Intent carrying the package and a fixed from value. It starts
 * SingleAppActivity when the model's appActivity is "1", otherwise DetailActivity. UP on a card is
 * consumed and turned into focusListener.moveAppFocus with that card's position, so the owner
 * chooses which hot word is focused. requestItemFocus(position) is the zero-delay way to put focus
 * back into the row.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.singleapp.SingleAppActivity;

import java.util.List;

/**
 * The one-row "everyone searches" list of the default page. A click opens the app's page; UP
 * from the item at position p asks the focus listener to move into the hot words above
 * (moveAppFocus(p)).
 */
public final class RecommendAdapter extends FocusableListAdapter {

    /**
     * Moves focus from the recommended row up into the hot-word grid.
     */
    public interface FocusListener {
        void moveAppFocus(int type);
    }

    private final Context context;
    private final List<AppDetailsModel> items;
    private boolean enabled;
    private FocusListener focusListener;

    public RecommendAdapter(Context context, List<AppDetailsModel> items, boolean enabled) {
        this.context = context;
        this.items = items;
        this.enabled = enabled;
    }

    public final void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Focuses the item at position once the row is laid out.
     */
    public final void requestItemFocus(int position) {
        // Even a zero delay goes through postDelayed, so the holder lookup runs on a later turn of
        // the main thread. If no holder exists for position by then, nothing is focused.
        requestItemFocus(position, 0);
    }

    @Override
    final View focusView(RecyclerView.ViewHolder holder) {
        return ((AppResultViewHolder) holder).metroView;
    }

    @Override
    public final int getItemCount() {
        // A null list shows as an empty row instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppResultViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppResultViewHolder viewHolder = (AppResultViewHolder) holder;
        final AppDetailsModel model = items.get(position);
        // There is no isFalseData check, so every entry is drawn as a real card.
        viewHolder.iconView.showImageWithPlaceholder(model.iconUrl, R.drawable.icon_default);
        viewHolder.nameView.setText(model.name);
        viewHolder.metroView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: appActivity "1" opens SingleAppActivity, while null, "0" or any other
                // value opens DetailActivity. Calling equals on the literal keeps a null
                // appActivity from throwing.
                Intent intent = new Intent(context, "1".equals(model.appActivity) ? SingleAppActivity.class
                        : DetailActivity.class);
                intent.putExtra("pkg", model.pkg);
                intent.putExtra("from", "from_home_search_recommend");
                context.startActivity(intent);
            }
        });
        viewHolder.metroView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP
                        && focusListener != null) {
                    // Passes the card's bound position as the argument. Returning true stops the
                    // default UP focus search, so only the listener moves focus.
                    focusListener.moveAppFocus(position);
                    return true;
                }
                // Other keys and key releases keep their default handling.
                return false;
            }
        });
    }
}

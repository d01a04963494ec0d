/*
 * Base fragment that inflates the sale page list, sets the adapter's card style and grid, and
 * sends taps to the product page. onResume shows the progress bar and calls the subclass's load(),
 * which must end in showItems or showError to hide it again. The list is therefore reloaded on
 * every resume.
 */
package com.torlanix.category;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.types.ViewMode;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.navigation.AppRouter;

import java.util.List;

/**
 * A plain list of sale page cards (no category bar or promotion panel). Subclasses load the sale
 * pages each time the screen resumes; a tapped card opens its product page. The card style follows
 * the "com.torlanix.extra.listMode" argument: Grid large cards, List rows, otherwise two columns.
 */
public abstract class SimpleSalePageListFragment extends BaseFragment {

    /**
     * Shared with subclasses, which read its items and append pages to it directly.
     */
    protected SalePageCategoryAdapter adapter;
    protected RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;

    /** Starts loading; the subclass calls showItems or showError when done. */
    protected abstract void load();

    /** The text shown when there is nothing to list. */
    protected abstract int getEmptyText();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.salepage_simple_list, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.salepage_simple_progress);
        emptyView = (TextView) view.findViewById(R.id.salepage_simple_empty);
        emptyView.setText(getEmptyText());
        recyclerView = (RecyclerView) view.findViewById(R.id.salepage_simple_recyclerview);

        adapter = new SalePageCategoryAdapter();
        Object mode = getArguments() == null ? null : getArguments().getSerializable("com.torlanix.extra.listMode");
        // Grid maps to 0 and List to 2. Anything else, including a missing argument or no
        // arguments at all, maps to 1.
        adapter.itemType = mode == ViewMode.Grid ? 0 : mode == ViewMode.List ? 2 : 1;
        // Only style 1 uses two columns. For example, no listMode gives two tiles per row, while
        // Grid and List give one card per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), adapter.itemType == 1 ? 2 : 1);
        // Header and count entries take the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types above 2 span all columns. In the one-column styles the span count is
                // 1, so every entry takes the full row anyway.
                return adapter.getItemViewType(position) > 2 ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter.clickListener = new SalePageCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SalePageShort salePage, int position) {
                // The tapped entry's SalePageId picks the product page to open.
                AppRouter.showSalePageById(getActivity(), salePage.SalePageId);
            }
        };
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress is shown and the empty text hidden before load(), so a reload does not flash
        // the empty text.
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        load();
    }

    /** Replaces the list; an empty or null list shows the empty text. */
    protected void showItems(List<? extends SalePageShort> items) {
        progressBar.setVisibility(View.GONE);
        // The list is cleared first, so a null list leaves it empty rather than keeping old
        // entries.
        adapter.items.clear();
        if (items != null) {
            adapter.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
        // This counts adapter entries, not sale pages, so a list holding any header entry does not
        // show the empty text.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    protected void showError() {
        // An error looks the same as an empty result: a cleared list, the empty text and no
        // progress bar.
        showItems(null);
    }
}

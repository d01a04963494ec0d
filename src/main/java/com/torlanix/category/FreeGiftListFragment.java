/*
 * Builds its whole view in onCreateView from its arguments: a category id and a parcelable list of
 * sale pages, both optional. Each sale page is wrapped in a RelatedProductItem with the category
 * id and added to an ItemAdapter shown in a two-column grid. Tapping an item routes to that sale
 * page by its id. The action bar title is set once the activity has been created.
 */
package com.torlanix.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.views.adapter.ItemClickListener;
import com.torlanix.navigation.AppRouter;
import com.torlanix.product.ItemAdapter;
import com.torlanix.product.ItemMarginDecoration;
import com.torlanix.product.secondscreen.model.RelatedProductItem;
import com.torlanix.product.secondscreen.viewholder.RelatedProductViewHolder;

import java.util.ArrayList;

/**
 * All sale pages of a free gift promotion, two per row; a tapped one opens its product page.
 */
public class FreeGiftListFragment extends BaseFragment {

    /**
     * These are the argument keys, and whoever fills the bundle must use exactly these strings.
     */
    static final String ARG_CATEGORY_ID = "com.torlanix.category.freegiftsalepalgelistfragment.categoryid";
    static final String ARG_DATA = "com.torlanix.category.freegiftsalepalgelistfragment.data";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView, because it is cast and returned as the
        // fragment's view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.free_gift_list_layout, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // Without arguments the category id is 0 and no items are added, which leaves an empty
        // grid.
        int categoryId = getArguments() != null ? getArguments().getInt(ARG_CATEGORY_ID) : 0;
        ArrayList<SalePageShort> salePages = getArguments() != null
                ? getArguments().<SalePageShort>getParcelableArrayList(ARG_DATA) : null;

        ItemAdapter adapter = new ItemAdapter();
        // Only RelatedProductItem is registered, and every item added below is of that type, so
        // the cast in the click listener holds.
        adapter.registerViewType(RelatedProductItem.class, RelatedProductViewHolder.class,
                R.layout.viewholder_product_related, new ItemClickListener() {
                    @Override
                    public void onItemClick(Object item, int position) {
                        // getActivity can be null once the fragment is detached, and the click is
                        // then ignored.
                        if (getActivity() != null) {
                            AppRouter.showSalePageById(getActivity(), ((RelatedProductItem) item).salePage.SalePageId);
                        }
                    }
                });
        // 8dp converted to pixels for the current density, e.g. 16px at density 2. The same value
        // is passed as all three spacing arguments of every item.
        int space = DimensionUtils.dpToPx(8f, getResources().getDisplayMetrics());
        if (salePages != null) {
            for (SalePageShort salePage : salePages) {
                adapter.addItem(new RelatedProductItem(salePage, categoryId), space, space, space);
            }
        }
        // ItemMarginDecoration is added before the adapter is set.
        recyclerView.addItemDecoration(new ItemMarginDecoration());
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(getString(R.string.free_gift_list_title));
    }
}

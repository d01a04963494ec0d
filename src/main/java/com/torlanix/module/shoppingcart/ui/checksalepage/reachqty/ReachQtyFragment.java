/*
 * Screen for one reach-quantity promotion with two lists. A horizontal head list shows the cart's
 * sale pages in this promotion, and a vertical list shows the promotion, a spacer and the
 * promotion's target sale pages. The head list is filled from the stored cart at once, then again
 * from a fresh fetch after each cart-count event. The vertical list is filled from the promotion
 * detail request. The promotion id comes from the arguments set by newInstance, and EventBus
 * registration follows onStart and onStop.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.cart.CartFetcher;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.cart.ShoppingCartCallback;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.base.app.BaseListFragment;
import com.torlanix.module.base.event.EventMessage;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.adapter.SalePageListAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.BaseViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.PromotionViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.SalePageViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.SpacerViewHolder;
import com.torlanix.navigation.AppRouter;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * A reach-quantity promotion opened from the cart: on top the cart's sale pages in it with their
 * quantities, then the promotion (its picture opens the rules) and its sale pages to add to the cart.
 */
public final class ReachQtyFragment extends BaseListFragment
        implements PromotionViewHolder.PromotionClickListener, SalePageViewHolder.SalePageListener {

    /**
     * Identity marker for the spacer row. ItemAdapter compares with ==, so no other object can
     * take its view type.
     */
    private static final Object SPACER = new Object();

    private final SalePageListAdapter cartAdapter = new SalePageListAdapter();
    private final ItemAdapter adapter = new ItemAdapter();
    /**
     * Set in onCreateView. A missing argument gives 0 from getInt.
     */
    private int promotionId;

    public static ReachQtyFragment newInstance(int promotionId) {
        ReachQtyFragment f = new ReachQtyFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read back in onCreateView.
        bundle.putInt("promotionId", promotionId);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.shoppingcart_reachqty_layout, container, false);
        // Must be read before showCart and the request below, which both use it.
        promotionId = getArguments().getInt("promotionId");
        RecyclerView headList = (RecyclerView) v.findViewById(R.id.shoppingcart_reachqty_head_list);
        headList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        headList.setAdapter(cartAdapter);
        RecyclerView list = (RecyclerView) v.findViewById(R.id.shoppingcart_reachqty_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Fills the head list from the cached cart straight away, before any network call.
        showCart(CartJsonStore.getInstance().getShoppingCart());
        // Handed to addDisposable. On success the item list is rebuilt from scratch, so a repeated
        // emission replaces rows instead of adding them.
        addDisposable(TorlaNixApiClient.getPromotionDetailList(AppConfig.getShopId(), promotionId, null)
                .subscribeWith(new ApiSubscriber<PromotionDetail>() {
                    @Override
                    public void onNext(PromotionDetail detail) {
                        // Clearing first makes each result replace the rows. For example, a detail
                        // with 3 target pages gives 5 items: the promotion at 0, the spacer at 1
                        // and the pages at 2 to 4.
                        adapter.items.clear();
                        adapter.items.add(detail);
                        adapter.items.add(SPACER);
                        adapter.items.addAll(detail.TargetSalePageList);
                        adapter.notifyDataSetChanged();
                    }
                }));
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(getString(R.string.promotion_type_reachqty));
    }

    /** Shows the cart's sale pages that are in this promotion. */
    private void showCart(ShoppingCartV4 cart) {
        cartAdapter.items.clear();
        // Keeps lines whose promotion list holds this promotion id, in group order and then line
        // order.
        for (SalePageGroupList group : cart.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList salePage : group.getSalePageList()) {
                for (SalePagePromotionList promotion : salePage.getPromotionList()) {
                    if (promotion.getPromotionId() == promotionId) {
                        cartAdapter.items.add(salePage);
                    }
                }
            }
        }
        // Redraws the whole head list, since lines can appear or disappear between calls.
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPromotionClick(PromotionDetail promotionDetail) {
        AppRouter.openPromotion(getContext(), promotionDetail);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while stopped are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Balances the register in onStart, so the bus holds no reference to a stopped fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A successful add posts the new cart count: the cart row here re-reads the cart, and the cart
     * screen reloads its copy on return.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventMessage message) {
        // The store mode is set before the fetch begins.
        CartJsonStore.getInstance().setMode(CartJsonStore.SelectionMode.MODE_SECOND);
        // The event's content is not read: any EventMessage triggers a fresh fetch whose cart goes
        // to showCart.
        new CartFetcher(apiService, null).fetchCart(new ShoppingCartCallback() {
            @Override
            public void onCartLoaded(ShoppingCartV4 cart) {
                showCart(cart);
            }
        });
    }

    /** Nothing more to do: every successful add posts the cart-count event that re-reads the cart. */
    @Override
    public void onAddToCart(SalePageShort salePage) {
    }

    /**
     * Card taps need no action on this screen.
     */
    @Override
    public void onItemClick() {
    }

    @Override
    public void onSoldOutClick() {
    }

    /** The promotion, a spacer, then the promotion's sale pages. */
    private final class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        /**
         * Mixed list of PromotionDetail, SPACER and target sale pages. Each element's view type
         * comes from its class or identity.
         */
        final List<Object> items = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            Object item = items.get(position);
            // Gives 0 for the promotion, 1 for the spacer and 2 for anything else.
            // onCreateViewHolder maps these to PromotionViewHolder, SpacerViewHolder and
            // SalePageViewHolder.
            return item instanceof PromotionDetail ? 0 : item == SPACER ? 1 : 2;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new PromotionViewHolder(inflater.inflate(R.layout.shoppingcart_reachqty_promotion_item, parent, false),
                        ReachQtyFragment.this);
            }
            if (viewType == 1) {
                return new SpacerViewHolder(inflater.inflate(R.layout.shoppingcart_reachqty_spacer, parent, false));
            }
            // Every type other than 0 and 1 falls through to the sale page holder.
            return new SalePageViewHolder(inflater.inflate(R.layout.shoppingcart_reachqty_salepage_item, parent, false),
                    ReachQtyFragment.this);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Each holder receives the raw Object. The type mapping above makes sure it gets the
            // kind it was created for.
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

/*
 * Shows whether a sale page is a favourite and toggles it. The answer is kept in a static set of
 * ids that every box reads, so a tap in one box changes what other boxes show on their next
 * refresh. A tap flips the set at once and sends the add or delete request. It then records an
 * analytics event with the screen category and the id, and tells the optional external listener.
 * The request's subscriber undoes the flip only on error.
 */
package com.torlanix.module.base.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashSet;
import java.util.Set;

/**
 * Heart button that adds a sale page to the member's favourites or removes it. The favourite
 * state is shared by every box of the same sale page while the app runs; a failed request puts the
 * state back.
 */
public class FavoritePopBox extends AppCompatImageView implements View.OnClickListener {

    /** Mode of a box laid over a product card: drawn on a round light background. */
    public static final int MODE_CARD = 0;

    /**
     * Private and filled only by taps and their rollbacks, so a page shows as favourite only after
     * a tap in this process.
     */
    private static final Set<Integer> FAVORITES = new HashSet<>();

    private int salePageId;
    private String from = "";
    private FavoriteClickListener externalListener;

    public FavoritePopBox(Context context) {
        this(context, null);
    }

    public FavoritePopBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setContentDescription(context.getString(R.string.favorite_box_description));
        refresh();
    }

    public void setMode(int mode) {
        // Any mode other than MODE_CARD passes resource 0, which removes the background.
        setBackgroundResource(mode == MODE_CARD ? R.drawable.bg_fav_box : 0);
    }

    /** Analytics category of the screen the box is on. */
    public void setFrom(String from) {
        // Null becomes an empty string, so the analytics call always gets a category.
        this.from = from == null ? "" : from;
    }

    /** Shows the state of salePageId; a box that is not enabled ignores taps. */
    public void bind(int salePageId, boolean enabled) {
        this.salePageId = salePageId;
        setEnabled(enabled);
        refresh();
    }

    public void setExternalOnClickListener(FavoriteClickListener listener) {
        this.externalListener = listener;
    }

    public boolean isFavorited() {
        return FAVORITES.contains(salePageId);
    }

    @Override
    public void onClick(View v) {
        // The id is copied so the subscriber rolls back the page that was tapped, even if the box
        // is bound to another page before the request ends.
        final boolean wasFavorited = isFavorited();
        final int id = salePageId;
        // The new state is shown before the request is sent. wasFavorited true takes the delete
        // branch, false takes the insert branch.
        setFavorited(id, !wasFavorited);
        int shopId = AppConfig.getShopId();
        if (wasFavorited) {
            // The subscriber's previous value is the state before the tap: true here, false in the
            // insert branch.
            TorlaNixApiClient.deleteItem(shopId, id).subscribeWith(new RollbackSubscriber(id, true));
            ShoppingAnalytics.trackCustomEvent(from,
                    getContext().getString(R.string.ga_action_favorite_remove), String.valueOf(id));
        } else {
            TorlaNixApiClient.getTraceSalePageInsertItem(id, shopId).subscribeWith(new RollbackSubscriber(id, false));
            ShoppingAnalytics.trackCustomEvent(from,
                    getContext().getString(R.string.ga_action_favorite_add), String.valueOf(id));
        }
        if (externalListener != null) {
            // Gets the state before the tap, so true means the page was just removed.
            externalListener.onFavoriteClick(wasFavorited);
        }
    }

    private void setFavorited(int id, boolean favorited) {
        if (favorited) {
            FAVORITES.add(id);
        } else {
            FAVORITES.remove(id);
        }
        // Redraws only this box; other boxes of the same page show the change when they next bind.
        refresh();
    }

    private void refresh() {
        boolean favorited = isFavorited();
        setImageResource(favorited ? R.drawable.ic_fav_box_on : R.drawable.ic_fav_box_off);
        setSelected(favorited);
    }

    /** Puts the state back to previous when the request fails. */
    private final class RollbackSubscriber extends DisposableSubscriber<String> {
        private final int id;
        private final boolean previous;

        RollbackSubscriber(int id, boolean previous) {
            this.id = id;
            this.previous = previous;
        }

        @Override
        public void onNext(String result) {
            // the new state is already shown
        }

        @Override
        public void onError(Throwable t) {
            // If the box still shows the same page, the rollback redraws it. If the box was bound
            // to another page meanwhile, only the shared set is restored, and the image of the
            // page now shown is left as it is.
            if (id == salePageId) {
                setFavorited(id, previous);
            } else if (previous) {
                FAVORITES.add(id);
            } else {
                FAVORITES.remove(id);
            }
        }

        @Override
        public void onComplete() {
            // nothing more to do
        }
    }

    /** Told of each tap, with the state before the tap. */
    public interface FavoriteClickListener {
        void onFavoriteClick(boolean isFavorited);
    }
}

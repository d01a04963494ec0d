/*
 * Holders for the sale page list, one per row kind, all sharing the bind(item, position) entry
 * point that the adapter calls. Card holders wrap a card view and forward clicks with the item's
 * current adapter position. The header holder loads a banner image and posts its layout template
 * on the default EventBus when tapped. The count holder renders the result count as colored text,
 * and the header and count binds ignore items of any other kind.
 */
package com.torlanix.category.newcategory;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.category.SalePageItem;
import com.torlanix.category.ui.SalePageCardView;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.SalePageHeadClickEvent;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.views.productinfo.MultiImageProductView;
import com.torlanix.navigation.ContentDescriptions;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

public abstract class SalePageViewHolder extends RecyclerView.ViewHolder implements SalePageBinder {

    public SalePageViewHolder(View itemView) {
        super(itemView);
    }

    public static final class ItemViewHolder extends SalePageViewHolder {
        SalePageShort salePage;
        SalePageCardView cardView;
        SalePageCategoryAdapter.OnItemClickListener clickListener;
        String listKey;

        public ItemViewHolder(View itemView, SalePageCategoryAdapter.OnItemClickListener clickListener, String listKey) {
            super(itemView);
            // The item view must be a SalePageCardView; any other view makes this cast throw.
            cardView = (SalePageCardView) itemView;
            this.clickListener = clickListener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before the first bind are dropped because salePage is still null.
                    // getAdapterPosition is read at click time, so it reflects moves since binding
                    // and can be RecyclerView.NO_POSITION while an update is pending.
                    if (ItemViewHolder.this.clickListener != null && salePage != null) {
                        ItemViewHolder.this.clickListener.onItemClick(salePage, ItemViewHolder.this.getAdapterPosition());
                    }
                }
            });

            this.listKey = listKey;
        }

        @Override
        public void bind(SalePageShort salePage, int position) {
            this.salePage = salePage;
            // The content description is numbered by the position passed to bind.
            ContentDescriptions.setSalePageCategoryDescription(itemView, position);

            SalePageItem salePageItem = new SalePageItem(salePage);
            cardView.setSalePage(salePageItem, listKey);

            cardView.setSoldOut(salePageItem);
            // Multi-image cards with a PicList get the whole URL list plus the sale page id as
            // text. Other cards, or any card with a null PicList, fall back to setPic.
            if (itemView instanceof MultiImageProductView && salePage.PicList != null) {
                List<String> imageUrls = Arrays.asList(salePage.PicList);
                ((MultiImageProductView) itemView).setImageUrls(imageUrls);
                ((MultiImageProductView) itemView).setSalePageId(String.valueOf(salePage.SalePageId));
            } else {
                cardView.setPic(salePageItem);
            }
        }
    }

    public static final class HeadViewHolder extends SalePageViewHolder {
        private ImageView picImage;
        private SalePageCategoryAdapter.HeadSalePageShort headSalePage;

        public HeadViewHolder(View itemView) {
            super(itemView);
            this.picImage = (ImageView) itemView.findViewById(R.id.pic);
            // This is a static call, so the zero-based setting is not tied to this holder and is
            // applied again each time a header holder is created.
            ContentDescriptions.enableZeroBased(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the template of the header most recently bound to this holder.
                    EventBus.getDefault().post(new SalePageHeadClickEvent(headSalePage.layoutTemplate));
                }
            });
        }

        @Override
        public void bind(SalePageShort salePage, int position) {
            if (salePage instanceof SalePageCategoryAdapter.HeadSalePageShort) {
                this.headSalePage = (SalePageCategoryAdapter.HeadSalePageShort) salePage;
                this.picImage.setVisibility(View.VISIBLE);
                // PicUrl is expected to have no scheme and to start with //, so prefixing https:
                // gives an absolute URL.
                ImageLoader.from(this.itemView.getContext()).displayImage("https:" + salePage.PicUrl, this.picImage);
            }
        }
    }

    public static final class CountViewHolder extends SalePageViewHolder {

        TextView countTitle;

        public CountViewHolder(View itemView) {
            super(itemView);

            countTitle = (TextView) itemView.findViewById(R.id.salepage_list_count_title);
        }

        @Override
        public void bind(SalePageShort salePage, int position) {
            if (salePage instanceof SalePageCategoryAdapter.CountSalePageShort) {
                // The head text, the count and the end text are separate spans so they can be
                // colored separately. For count 42 the title reads the head text, then 42 in the
                // highlight color, then the end text.
                int count = ((SalePageCategoryAdapter.CountSalePageShort) salePage).count;
                Resources res = AppGlobals.application.getResources();
                Spannable wordtoSpanHead = new SpannableString(res.getString(R.string.search_salepage_count_head));
                Spannable wordtoSpanEnd = new SpannableString(res.getString(R.string.search_salepage_count_end));
                Spannable wordtoSpanCount = new SpannableString(String.valueOf(count));
                wordtoSpanHead.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, wordtoSpanHead.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordtoSpanEnd.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, wordtoSpanEnd.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordtoSpanCount.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5353")), 0, wordtoSpanCount.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // TextUtils.concat keeps each part's spans in the combined text.
                countTitle.setText(TextUtils.concat(wordtoSpanHead, wordtoSpanCount, wordtoSpanEnd));
            }
        }
    }
}

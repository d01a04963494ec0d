/*
 * Backs a RecyclerView sidebar. getItemViewType turns each SideBarItem in one shared list into a
 * view-type number, and onCreateViewHolder turns that number into a layout and a holder class, so
 * the two methods must agree on every number. Each holder keeps a reference to the same list; in
 * bind it reads the item at the bound position and records that position for its click handler.
 * Taps report the item's GaInfo and then a navigate name, bundle and position through
 * ItemClickListener, while rows with a sub-list also drive ExpandListener and a shared
 * SideBarChooseItem that remembers which row is open. Several holders hide themselves by zeroing
 * their height, based on login state, a stored CRM code or stored barcode data, and cache the old
 * height so they can restore it.
 */
package com.torlanix.sidebar.newsidebar;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;

import com.torlanix.AppGlobals;
import com.torlanix.badge.SidebarIconBadgeView;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.sidebar.SideBarActivity;
import com.torlanix.data.model.sidebar.SideBarChooseItem;
import com.torlanix.data.types.ContentType;
import com.torlanix.memberzone.v2.MemberCardUtils;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.navigation.ContentDescriptions;
import com.torlanix.prefs.NotifyMessageStore;
import com.torlanix.sidebar.BadgeType;
import com.torlanix.sidebar.category.AddLineSideBarItem;
import com.torlanix.sidebar.category.BaseSideBarItem;
import com.torlanix.sidebar.category.CategorySidebarItem;
import com.torlanix.sidebar.category.CategorySideBarItem;
import com.torlanix.sidebar.category.CopiedSideBarItem;
import com.torlanix.sidebar.category.CustomSideBarItem;
import com.torlanix.sidebar.category.CustomSideBarLinkItem;
import com.torlanix.sidebar.category.EmptySideBarItem;
import com.torlanix.sidebar.category.FavoriteSideBarItem;
import com.torlanix.sidebar.category.GaInfo;
import com.torlanix.sidebar.category.GoToMallSideBarItem;
import com.torlanix.sidebar.category.InfoModuleSideBarItem;
import com.torlanix.sidebar.category.LinkSideBarItem;
import com.torlanix.sidebar.category.LoginSideBarItem;
import com.torlanix.sidebar.category.MessageSideBarItem;
import com.torlanix.sidebar.category.NavigableSideBarItem;
import com.torlanix.sidebar.category.RefereeSideBarItem;
import com.torlanix.sidebar.category.SideBarItem;
import com.torlanix.sidebar.category.SideBarItemData;
import com.torlanix.sidebar.category.TitleSideBarItem;
import com.torlanix.sidebar.events.SideBarViewItemClickEvnet;
import com.torlanix.sidebar.member.MemberPrefs;
import com.torlanix.theme.ThemeStyler;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Concrete adapter whose holders, the nested classes below, receive the listeners and the choose
 * state held in these fields.
 */
public final class SidebarAdapter extends BaseSidebarAdapter {

    /**
     * Most holders are handed this at creation time, so it has to be assigned before the first
     * onCreateViewHolder call. A holder built while it is null keeps null.
     */
    ItemClickListener itemClickListener;
    /**
     * The one list that every holder reads by position. Holders store this reference, so later
     * changes to the list's contents show up in later binds. Assigning a new list to this field
     * does not reach holders that already exist.
     */
    List<SideBarItem> sideBarItems;
    /**
     * Only BadgeItemViewHolder and ExpandableItemViewHolder receive it; the other
     * SidebarItemViewHolder subclasses pass null in its place.
     */
    ExpandListener expandListener;
    /**
     * Passed on to the SidebarMemberCardView through MemberCardViewHolder, which is built for view
     * type 4.
     */
    SidebarMemberCardView.MemberCardActions loginViewClickListener;
    /**
     * Adapter position whose row is drawn as selected. The value -1 matches no row, because
     * positions start at 0.
     */
    private int selectedPosition = -1;
    /**
     * A single instance shared by every BadgeItemViewHolder and ExpandableItemViewHolder, so a tap
     * on any of them sees which row another holder opened.
     */
    private SideBarChooseItem chooseItem = new SideBarChooseItem();

    /**
     * Every holder that onCreateViewHolder returns extends BaseViewHolder, so this cast holds for
     * every view type.
     */
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // bind fills the row and records the position its click handler will use, so it must run
        // on every bind, before any tap can reach the row.
        holder.bind(position);

        // Both branches are needed because holders are recycled. Without the else, a view last
        // bound at the selected position would stay selected at its new position.
        if (this.selectedPosition == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

    }

    /**
     * The instanceof tests run from top to bottom and the first match wins. An item that is an
     * instance of two of these types takes the earlier number; for example, any type below
     * BaseSideBarItem that also extends it gets 1. Reordering the chain therefore changes the
     * layout an item gets. An unmatched item gets 8, which onCreateViewHolder has no branch for,
     * so it falls through to a NormalItemViewHolder.
     */
    public final int getItemViewType(final int position) {
        SideBarItem sideBarItem = this.sideBarItems.get(position);
        int viewType = 8;
        if (sideBarItem instanceof EmptySideBarItem) {
            viewType = 0;
        } else if (sideBarItem instanceof TitleSideBarItem) {
            // A title item whose title is null or empty gets 20, which onCreateViewHolder builds
            // on the no-content layout with showTitle false. For example, a title of "" yields 20
            // and a title of "Brands" yields 2.
            if (sideBarItem.getSideBarTitle() == null || sideBarItem.getSideBarTitle().isEmpty()) {
                viewType = 20;
            } else {
                viewType = 2;
            }
        } else if (sideBarItem instanceof BaseSideBarItem) {
            viewType = 1;
        } else if (sideBarItem instanceof InfoModuleSideBarItem) {
            viewType = 13;
        } else if (sideBarItem instanceof AddLineSideBarItem) {
            viewType = 3;
        } else if (sideBarItem instanceof LoginSideBarItem) {
            viewType = 4;
        } else if (sideBarItem instanceof FavoriteSideBarItem) {
            viewType = 5;
        } else if (sideBarItem instanceof GoToMallSideBarItem) {
            viewType = 7;
        } else if (sideBarItem instanceof CopiedSideBarItem){
            viewType = 9;
        } else if (sideBarItem instanceof CategorySidebarItem) {
            viewType = 10;
        } else if (sideBarItem instanceof SideBarActivity) {
            viewType = 11;
        } else if (sideBarItem instanceof RefereeSideBarItem) {
            viewType = 12;
        } else if (sideBarItem instanceof NavigableSideBarItem) {
            viewType = 14;
        } else if (sideBarItem instanceof MessageSideBarItem) {
            viewType = 15;
        } else if (sideBarItem instanceof CategorySideBarItem ) {
            viewType = 16;
        } else if (sideBarItem instanceof LinkSideBarItem ) {
            viewType = 17;
        } else if (sideBarItem instanceof CustomSideBarItem) {
            viewType = 18;
        } else if (sideBarItem instanceof CustomSideBarLinkItem) {
            viewType = 19;
        }
        return viewType;
    }

    /**
     * A null list counts as empty, so the adapter can be attached before sideBarItems is assigned.
     */
    public final int getItemCount() {
        return this.sideBarItems != null ? this.sideBarItems.size() : 0;
    }

    /**
     * notifyDataSetChanged rebinds every row. That clears the selected flag on the old row and
     * sets it on the new one, because onBindViewHolder compares each position against this value.
     */
    public final void setSelectedPosition(final int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    /**
     * Each branch returns, so only the first matching number counts. Types 9 and 19 share one
     * holder class, as do 10 and 18. Type 12, and every number without a branch (1 and 8, for
     * example), gets a NormalItemViewHolder.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        if (viewType == 0) {
            // attachToRoot is false because RecyclerView adds the item view itself; the parent is
            // passed only so the layout's parameters are resolved against it.
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_line_item, parent, false);
            return new SidebarAdapter.LineItemViewHolder(v);
        }

        // Type 15 reuses the normal row layout. MemberItemViewHolder adds login-based hiding and
        // the notify badge on top of NormalItemViewHolder.
        if (viewType == 15) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
            return new SidebarAdapter.MemberItemViewHolder(v, this.sideBarItems,
                    this.itemClickListener);
        }

        // Types 2 and 20 share one holder class but use different layouts. The boolean decides
        // whether bind writes a title at all.
        if (viewType == 2) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_section_header, parent, false);
            return new SidebarAdapter.SectionHeaderViewHolder(v, this.sideBarItems, true);
        }

        if (viewType == 20) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_section_no_content, parent, false);
            return new SidebarAdapter.SectionHeaderViewHolder(v, this.sideBarItems, false);
        }

        // The CRM row is shown only while a CRM code is stored; see CrmItemViewHolder.bind.
        if (viewType == 3) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
            return new SidebarAdapter.CrmItemViewHolder(v, this.sideBarItems, this.itemClickListener);
        }

        if (viewType == 4) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_login_item, parent, false);
            return new SidebarAdapter.MemberCardViewHolder(v, this.loginViewClickListener);
        }

        if (viewType == 5) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
            return new SidebarAdapter.LoginHiddenItemViewHolder(v, this.sideBarItems,
                    this.itemClickListener);
        }

        if (viewType == 7) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_gotomall_item, parent, false);
            return new SidebarAdapter.GoToMallViewHolder(v, this.sideBarItems, this.itemClickListener);
        }

        // Types 9 and 19 both become category-list child rows, with their own background and badge
        // strings.
        if (viewType == 9 || viewType == 19) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_categorylist_child_item, parent, false);
            return new SidebarAdapter.CategoryChildViewHolder(v, this.sideBarItems, this.itemClickListener);
        }

        // Only these two types and type 11 receive chooseItem and expandListener, so only their
        // rows can open or close a sub-list.
        if (viewType == 10 || viewType == 18) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
            return new SidebarAdapter.BadgeItemViewHolder(v, this.sideBarItems,
                    this.chooseItem, this.expandListener, this.itemClickListener);
        }

        if (viewType == 11) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
            return new SidebarAdapter.ExpandableItemViewHolder(v, this.sideBarItems,
                    this.chooseItem, this.expandListener, this.itemClickListener);
        }

        if (viewType == 12) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
            return new SidebarAdapter.NormalItemViewHolder(v, this.sideBarItems,
                    this.itemClickListener);
        }

        if (viewType == 13) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
            return new SidebarAdapter.ContentDescItemViewHolder(v, this.sideBarItems,
                this.itemClickListener);
        }

        if (viewType == 14) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
            return new SidebarAdapter.ConditionalItemViewHolder(v, this.sideBarItems,
                    this.itemClickListener);
        }

        // Type 16 uses the section header layout, but it fills its hot-tag container with one
        // tappable tag per child.
        if (viewType == 16) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_section_header, parent, false);
            return new SidebarAdapter.SectionHotTagViewHolder(v, this.sideBarItems,
                    itemClickListener);
        }

        if (viewType == 17 ) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
            return new SidebarAdapter.LinkItemViewHolder(v, this.sideBarItems,
                    this.itemClickListener);
        }

        // Fallback for every number not handled above, including 1 and 8 from getItemViewType.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_normal_item, parent, false);
        return new SidebarAdapter.NormalItemViewHolder(v, this.sideBarItems,
                this.itemClickListener);
    }

    /**
     * Holders call onItemClick with the row's GaInfo and onNavigate with the item's navigate name,
     * bundle and adapter position. Holders that call both call onItemClick first. GoToMall rows
     * and link badges call only onNavigate.
     */
    public interface ItemClickListener {
        void onItemClick(final GaInfo ga);

        void onNavigate(final String navigateName, final Bundle bundle, final int position);
    }

    /**
     * onExpand receives the row position, that row's sub-list and the holder. onSubItemsChanged
     * receives the position of the row being closed and the number of sub items that were open
     * under it.
     */
    public interface ExpandListener {
        void onSubItemsChanged(final int position, final int subItemsCount);

        void onExpand(final int position, final List<? extends SideBarItem> nextList, final RecyclerView.ViewHolder holder);
    }

    /**
     * Base row holder. The constructor finds the icon, title, arrow, badge and selected-bar views
     * and tints them. It also installs an itemView click listener that first runs the subclass's
     * clickListener and then does the expand/collapse bookkeeping. Subclasses that call
     * itemView.setOnClickListener again replace that listener entirely, so the expand logic runs
     * only in BadgeItemViewHolder and ExpandableItemViewHolder.
     */
    public static class SidebarItemViewHolder extends BaseSidebarAdapter.BaseViewHolder {

        private final TextView selectedBarView;
        /**
         * The constructor overwrites this with the adapter's shared instance, or with null for
         * subclasses that pass null.
         */
        public SideBarChooseItem chooseItem = new SideBarChooseItem();
        public List<SideBarItem> sideBarItems;
        public ExpandListener expandListener;
        public ItemClickListener itemClickListener;
        /**
         * The position the base click listener reads. Subclasses that keep that listener must
         * assign it in bind.
         */
        protected int position;
        /**
         * Must be set through setOnItemClickListener before the first tap, because the base
         * listener calls it without checking for null.
         */
        protected View.OnClickListener clickListener;
        /**
         * Handed to ExpandListener.onExpand; the subclasses that expand set it to themselves.
         */
        protected RecyclerView.ViewHolder viewHolder;
        protected TextView titleView;
        protected SidebarIconBadgeView iconView;
        protected ImageView arrowView;
        protected TextView badgeView;

        public SidebarItemViewHolder(final View itemView, final List<SideBarItem> sidebarItems,
                final SideBarChooseItem chooseItem, final ExpandListener expandListener,
                final ItemClickListener itemClickListener) {
            super(itemView);

            this.sideBarItems = sidebarItems;
            this.chooseItem = chooseItem;
            this.expandListener = expandListener;
            this.itemClickListener = itemClickListener;
            this.iconView = (SidebarIconBadgeView) itemView.findViewById(R.id.sidebar_item_icon);
            this.titleView = (TextView) itemView.findViewById(R.id.sidebar_item_title);
            selectedBarView = (TextView) itemView.findViewById(R.id.sidebar_item_selected_bar);
            ThemeStyler.tintTextBackground(
                selectedBarView,
                CmsColorManager.getInstance().getMainThemeDarkColor(
                    GlobalColors.getGlobalStyleColor(),
                    R.color.default_main_theme_color_darken),
                CmsColorManager.getInstance().getWhiteColor(Color.parseColor("#00000000")));
            ThemeStyler.setTextTint(
                this.titleView,
                CmsColorManager.getInstance()
                    .getSubThemeColor(GlobalColors.getGlobalStyleColor(),
                        R.color.default_sub_theme_color),
                CmsColorManager.getInstance().getBlackColor(Color.parseColor("#333333")));
            this.arrowView = (ImageView) itemView.findViewById(R.id.sidebar_item_arrow);
            this.badgeView = (TextView) itemView.findViewById(R.id.sidebar_item_badge);
            // Sets the default badge style once, so binds that only change the badge's text and
            // visibility keep this look.
            ThemeStyler.applyRedBadge(this.badgeView);
            ThemeStyler.setTextTint(
                    this.badgeView,
                    CmsColorManager.getInstance()
                            .getMainThemeColor(GlobalColors.getSideBadgeFontColor(),
                                    R.color.default_main_theme_color),
                    CmsColorManager.getInstance().getRegularRedAlpha60Color(GlobalColors.getSideBadgeFontColor()));
            ThemeStyler.tintBackground(
                itemView,
                CmsColorManager.getInstance().getMainThemeDarkColor(Color.parseColor("#fafafa"),
                    R.color.default_main_theme_color_darken),
                CmsColorManager.getInstance().getWhiteColor(Color.parseColor("#fafafa")));

            // Runs on every tap of a row that kept this listener. The subclass's own click work
            // happens before any expand decision.
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    clickListener.onClick(v);

                    // Rows whose sub-list is null or empty skip all of the expand logic. Three
                    // cases follow. If nothing is chosen yet (a chosen position of zero or less
                    // counts as none), this row opens. If another row is chosen, that row closes
                    // and this one opens. If this row is the chosen one, it closes.
                    if (sideBarItems.get(position).getNextList() != null && sideBarItems.get(position).getNextList().size() > 0) {
                        if (SidebarItemViewHolder.this.chooseItem.getChoosePosition() <= 0) {
                            SidebarItemViewHolder.this.chooseItem.saveChoose(position);
                            SidebarItemViewHolder.this.expandListener
                                    .onExpand(position, sideBarItems.get(position).getNextList(), viewHolder);
                        } else if (position != SidebarItemViewHolder.this.chooseItem.getChoosePosition()) {
                            int chosenPosition = SidebarItemViewHolder.this.chooseItem.getChoosePosition();
                            // Equal positions never reach this line, so this branch means the open
                            // row sits below the clicked one. Closing it leaves the clicked row's
                            // index unchanged.
                            if (chosenPosition >= position) {
                                expandOrCollapse(chosenPosition, position);
                            } else {
                                // the chosen item's sub items sit above this one and disappear on collapse
                                int nextPosition = position - sideBarItems.get(chosenPosition).getNextList().size();
                                // Example: row 2 is open with 3 sub items at positions 3, 4 and 5.
                                // Tapping the row now at 7 closes row 2, and the tapped row moves
                                // to 7 - 3 = 4; that index is the one saved and expanded.
                                expandOrCollapse(chosenPosition, nextPosition);
                            }
                        } else {
                            // Tapping the open row again clears the choice and reports the size of
                            // its sub-list, so that many rows can be taken out.
                            SidebarItemViewHolder.this.chooseItem.removeChoose();
                            SidebarItemViewHolder.this.expandListener
                                    .onSubItemsChanged(position, sideBarItems.get(position).getNextList().size());
                        }
                    }

                }
            });
        }

        /**
         * The order matters. The collapse is reported first, the new choice is saved next, and
         * only then is the sub-list read at nextPosition. nextPosition must therefore already be
         * the index the clicked row has after the collapse, and the shared list must hold that row
         * there when this lookup runs.
         */
        protected final void expandOrCollapse(final int collapsePosition,
                                        final int nextPosition) {

            expandListener.onSubItemsChanged(collapsePosition, sideBarItems.get(collapsePosition).getNextList().size());
            chooseItem.saveChoose(nextPosition);
            expandListener.onExpand(nextPosition, sideBarItems.get(nextPosition).getNextList(), viewHolder);
        }

        public final void setOnItemClickListener(final View.OnClickListener listener) {
            this.clickListener = listener;
        }

        /**
         * Loads a new down-arrow drawable from the application's resources on each call and tints
         * it with the sub-theme colour and a fallback colour.
         */
        protected static Drawable getDownArrow() {

            final Drawable drawable = AppGlobals.application.getResources().getDrawable(R.drawable.icon_common_downarrow);
            ThemeStyler.tintDrawable(
                    drawable,
                    CmsColorManager.getInstance()
                            .getSubThemeColor(GlobalColors.getGlobalStyleColor(),
                                    R.color.default_sub_theme_color),
                    CmsColorManager.getInstance()
                            .getBlack735Color(GlobalColors.getGlobalStyleColor()));
            return drawable;
        }

        /**
         * Up-arrow counterpart of getDownArrow, tinted the same way. Rows use it when their item's
         * getExpend returns true.
         */
        public static Drawable getUpArrow() {

            final Drawable drawable = AppGlobals.application.getResources().getDrawable(R.drawable.icon_common_uparrow);
            ThemeStyler.tintDrawable(
                    drawable,
                    CmsColorManager.getInstance()
                            .getSubThemeColor(GlobalColors.getGlobalStyleColor(),
                                    R.color.default_sub_theme_color),
                    CmsColorManager.getInstance().getBlack735Color(
                    GlobalColors.getGlobalStyleColor()));
            return drawable;
        }

        /**
         * Empty here; every subclass the adapter creates overrides it.
         */
        @Override
        public void bind(final int position) {

        }
    }

    /**
     * Row for view types 10 and 18. It shows a single-line title, an optional icon, an arrow whose
     * direction follows getExpend, and a badge that may be a count, a BadgeType name or free text.
     * A tap reports GaInfo and navigates only for leaf rows; the base listener opens and closes
     * rows that have sub-lists.
     */
    public static final class BadgeItemViewHolder
            extends SidebarItemViewHolder {

        /**
         * The same list reference as the inherited sideBarItems.
         */
        private List<SideBarItem> sideBarItems5;
        /**
         * Index of the first CategorySidebarItem in the list at the time this holder was built, or
         * 0 if there is none.
         */
        private int firstVipIndex = 0;
        /**
         * Position of the last bind, read by the click listener below.
         */
        private int position4 = 0;

        public BadgeItemViewHolder(final View itemView, final List<SideBarItem> sidebarItems,
                                   final SideBarChooseItem chooseItem, final ExpandListener expandListener,
                                   final ItemClickListener itemClickListener) {
            super(itemView, sidebarItems, chooseItem, expandListener, itemClickListener);

            this.sideBarItems5 = sidebarItems;
            this.viewHolder = this;
            this.titleView.setSingleLine();

            // Installed as the base listener's clickListener, so onItemClick fires before the
            // expand bookkeeping.
            this.setOnItemClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    BadgeItemViewHolder.this.itemClickListener.onItemClick(sideBarItems5.get(position4).getGa());
                    // Navigation happens only for rows without sub items. A row with a sub-list
                    // only reports its GaInfo and is then opened or closed by the base listener.
                    if (sideBarItems5.get(position4).getNextList() == null || sideBarItems5.get(position4).getNextList().size() <= 0) {
                        BadgeItemViewHolder.this.itemClickListener
                                .onNavigate(sideBarItems5.get(position4).getNavigateName(),
                                        sideBarItems5.get(position4).getBundle(), position4);
                    }

                }
            });

            // The scan runs once, at creation. Rows added or moved later do not update
            // firstVipIndex for this holder.
            for (int i = 0; i < sideBarItems5.size(); ++i) {
                if (sideBarItems5.get(i) instanceof CategorySidebarItem) {
                    firstVipIndex = i;
                    break;
                }
            }
        }

        public final void bind(final int position) {

            // The description index counts from the first category row. For example, with the
            // first CategorySidebarItem at 4, the row at 6 gets index 2.
            ContentDescriptions.setSidebarCategoryDescription(itemView, position - firstVipIndex);

            this.titleView.setText(sideBarItems5.get(position).getSideBarTitle());
            // A drawable id of 0 means no icon, and GONE removes the icon view from the layout.
            if (sideBarItems5.get(position).getDrawable() != 0) {
                iconView.setImageResource(sideBarItems5.get(position).getDrawable());
                this.iconView.setTintColors
                        (CmsColorManager.getInstance()
                                        .getSubThemeColor(GlobalColors.getGlobalStyleColor(),
                                                R.color.default_sub_theme_color),
                                CmsColorManager.getInstance()
                                        .getBlack735Color(
                                                Color.parseColor("#BBBBBB")));
                iconView.setVisibility(View.VISIBLE);
            } else {
                this.iconView.setVisibility(View.GONE);
            }


            // The arrow shows only for rows that have at least one sub item.
            if (sideBarItems5.get(position).getNextList() != null && sideBarItems5.get(position).getNextList().size() > 0) {
                this.arrowView.setVisibility(View.VISIBLE);
            } else {
                this.arrowView.setVisibility(View.GONE);
            }


            if (sideBarItems5.get(position).getExpend()) {
                this.arrowView.setImageDrawable(getUpArrow());
            } else {
                this.arrowView.setImageDrawable(getDownArrow());
            }

            // The badge text decides what is shown. A number above zero is shown as is; zero or a
            // negative number hides the badge; a BadgeType name maps to a string resource, and
            // None hides the badge; any other text is shown raw. For example, "3" shows 3, "0"
            // hides the badge, "FreeGift" shows the free-gift string and "Hot" shows Hot.
            // "99999999999" exceeds the int range, fails both checks and is shown raw.
            if (sideBarItems5.get(position).getBadge() != null) {
                if (isNumericBadge(position)) {
                    // The badge is parsed again here; isNumericBadge has only reported that it
                    // parses.
                    if (Integer.valueOf(Integer.parseInt(sideBarItems5.get(position).getBadge())) > 0) {
                        this.badgeView.setText(sideBarItems5.get(position).getBadge());
                        this.badgeView.setVisibility(View.VISIBLE);
                        ThemeStyler.applyRedBadge(this.badgeView);
                    } else {
                        this.badgeView.setVisibility(View.GONE);
                    }
                } else if (isBadgeEnum(position)) {
                    // isBadgeEnum has just matched this same text, so valueOf returns a constant
                    // here.
                    final BadgeType badgeType = BadgeType.valueOf(sideBarItems5.get(position).getBadge());
                    switch (badgeType) {
                        case None:
                            this.badgeView.setVisibility(View.GONE);
                            break;
                        case Promotion:
                            this.badgeView.setText(AppGlobals.application.getResources().getString(R.string.sidebar_badge_promote));
                            this.badgeView.setVisibility(View.VISIBLE);
                            ThemeStyler.applyRedBadge(this.badgeView);
                            break;
                        case FreeGift:
                            this.badgeView.setText(AppGlobals.application.getResources().getString(R.string.sidebar_badge_freegift));
                            this.badgeView.setVisibility(View.VISIBLE);
                            ThemeStyler.applyRedBadge(this.badgeView);
                            break;
                        case PromotionAndFreeGift:
                            this.badgeView.setText(AppGlobals.application.getResources().getString(R.string.sidebar_badge_promote_and_freegift));
                            this.badgeView.setVisibility(View.VISIBLE);
                            ThemeStyler.applyRedBadge(this.badgeView);
                            break;
                    }
                } else {
                    this.badgeView.setText(sideBarItems5.get(position).getBadge());
                    this.badgeView.setVisibility(View.VISIBLE);
                    ThemeStyler.applyRedBadge(this.badgeView);
                }
            } else {
                this.badgeView.setVisibility(View.GONE);
            }

            // Both copies are set so that this holder's own listener and the base expand listener
            // act on the row just bound.
            this.position4 = position;
            super.position = position;
        }

        /**
         * Reports whether Integer.parseInt accepts the badge. The parsed value is thrown away, and
         * bind parses it a second time.
         */
        private boolean isNumericBadge(final int position) {
            Integer d = null;
            try {
                d = Integer.parseInt(sideBarItems5.get(position).getBadge());
            } catch (NumberFormatException nfe) {
                new StringBuilder("isNumber failed").append(nfe);
            }
            return d != null;
        }

        /**
         * Matches the badge against BadgeType constant names, with case counting. The badge must
         * not be null, because valueOf throws NullPointerException for null and this catch handles
         * only IllegalArgumentException.
         */
        private boolean isBadgeEnum(final int position) {
            try {
                BadgeType.valueOf(sideBarItems5.get(position).getBadge());
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
    }

    /**
     * Row for view type 11. It handles the title, icon and arrow like BadgeItemViewHolder but has
     * no badge, and a tap only reports GaInfo; the base listener opens and closes the sub-list.
     */
    public static final class ExpandableItemViewHolder extends SidebarItemViewHolder {
        private List<SideBarItem> sideBarItems2;

        public ExpandableItemViewHolder(final View itemView, final List<SideBarItem> sidebarItems2,
                final SideBarChooseItem chooseItem, final ExpandListener expandListener,
                final ItemClickListener itemClickListener) {

            super(itemView, sidebarItems2, chooseItem, expandListener, itemClickListener);

            // The same list reference as the inherited sideBarItems, which bind also reads.
            this.sideBarItems2 = sidebarItems2;
            this.viewHolder = this;
            this.titleView.setSingleLine();

            this.setOnItemClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    ExpandableItemViewHolder.this.itemClickListener.onItemClick(sideBarItems2.get(position).getGa());
                }
            });
        }

        public final void bind(final int position) {

            this.titleView.setText(sideBarItems.get(position).getSideBarTitle());
            if (sideBarItems.get(position).getDrawable() != 0) {
                iconView.setImageResource(sideBarItems.get(position).getDrawable());
                this.iconView.setTintColors
                        (CmsColorManager.getInstance()
                                        .getSubThemeColor(GlobalColors.getGlobalStyleColor(),
                                                R.color.default_sub_theme_color),
                                CmsColorManager.getInstance()
                                        .getBlack735Color(
                                                Color.parseColor("#BBBBBB")));
            } else {
                this.iconView.setVisibility(View.GONE);
            }


            if (this.sideBarItems2.get(position).getNextList() != null && this.sideBarItems2.get(position).getNextList().size() > 0) {
                this.arrowView.setVisibility(View.VISIBLE);
            } else {
                this.arrowView.setVisibility(View.GONE);
            }


            if (this.sideBarItems2.get(position).getExpend()) {
                this.arrowView.setImageDrawable(getUpArrow());
            } else {
                this.arrowView.setImageDrawable(getDownArrow());
            }

            // The base listener reads this position when it decides whether to expand or collapse.
            super.position = position;
        }
    }

    /**
     * Section header for types 2 and 20, with a light fill and a single top rule drawn as a
     * layered background.
     */
    public static final class SectionHeaderViewHolder extends BaseSidebarAdapter.BaseViewHolder {

        private List<SideBarItem> sideBarItems;
        private boolean showTitle;
        private TextView titleView;

        public SectionHeaderViewHolder(final View itemView,
                final List<SideBarItem> sidebarItems, final boolean show) {
            super(itemView);

            this.titleView = (TextView) itemView.findViewById(R.id.sidebar_section_header_title);
            this.sideBarItems = sidebarItems;
            this.showTitle = show;

            // Used to convert the dp values below into pixels for this device's density.
            final DisplayMetrics metrics = AppGlobals.application.getResources().getDisplayMetrics();

            GradientDrawable shape = new GradientDrawable();
            shape.setColor(CmsColorManager.getInstance()
                    .getWhiteColor(Color.parseColor("#fafafa")));
            shape.setGradientType(GradientDrawable.RECTANGLE);

            GradientDrawable line = new GradientDrawable();
            // A 1dp stroke on all four sides; the insets below push three of those sides out of
            // view.
            line.setStroke(DimensionUtils.dpToPx(1.0F, metrics), Color.parseColor("#e5e5e5"));

            Drawable[] layerDrawables = new Drawable[] { shape, line };
            LayerDrawable layerDrawable = new LayerDrawable(layerDrawables);
            // negative insets push the stroke outside on every side but the top, leaving only a top line
            layerDrawable.setLayerInset(1,
                    DimensionUtils.dpToPx(-3.0F, metrics),
                    0,
                    DimensionUtils.dpToPx(-3.0F, metrics),
                    DimensionUtils.dpToPx(-3.0F, metrics));
            itemView.setBackground(layerDrawable);
        }

        @Override
        public final void bind(final int position) {
            // When showTitle is false (type 20, an empty title), the row shows only its background
            // and bind sets nothing.
            if (this.showTitle) {
                this.titleView.setText(sideBarItems.get(position).getSideBarTitle());
                ThemeStyler.setTextTint(
                        titleView,
                        GlobalColors.getSideHeaderFontColor(),
                        GlobalColors.getSideHeaderFontColor());
            }
        }
    }

    /**
     * Section header for type 16. It lists each child of a CategorySideBarItem as a tappable tag
     * under the title.
     */
    public static final class SectionHotTagViewHolder extends BaseSidebarAdapter.BaseViewHolder {

        private List<SideBarItem> sideBarItems;
        private TextView titleView;
        private LinearLayout hotTagContainer;
        private ItemClickListener itemClickListener;

        public SectionHotTagViewHolder(final View itemView,
               final List<SideBarItem> sidebarItems,
               final ItemClickListener itemClickListener) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.sidebar_section_header_title);
            this.hotTagContainer
                    = (LinearLayout) itemView.findViewById(R.id.sidebar_section_header_hottag_container);
            this.sideBarItems = sidebarItems;
            this.itemClickListener = itemClickListener;
            ThemeStyler.setTextTint(
                    titleView,
                    CmsColorManager.getInstance().getBlack735Color(GlobalColors.getSideHeaderFontColor()),
                    CmsColorManager.getInstance().getBlack735Color(GlobalColors.getSideHeaderFontColor()));

            final DisplayMetrics metrics = AppGlobals.application.getResources().getDisplayMetrics();

            GradientDrawable shape = new GradientDrawable();
            shape.setColor(CmsColorManager.getInstance()
                    .getWhiteColor(Color.parseColor("#fafafa")));
            shape.setGradientType(GradientDrawable.RECTANGLE);

            GradientDrawable line = new GradientDrawable();
            line.setStroke(DimensionUtils.dpToPx(1.0F, metrics), Color.parseColor("#e5e5e5"));

            Drawable[] layerDrawables = new Drawable[] { shape, line };
            LayerDrawable layerDrawable = new LayerDrawable(layerDrawables);
            // negative insets push the stroke outside on every side but the top, leaving only a top line
            layerDrawable.setLayerInset(1,
                    DimensionUtils.dpToPx(-3.0F, metrics),
                    0,
                    DimensionUtils.dpToPx(-3.0F, metrics),
                    DimensionUtils.dpToPx(-3.0F, metrics));
            itemView.setBackground(layerDrawable);
        }

        @Override
        public final void bind(final int position) {
            // Items of other types leave the previously bound title and tags in place.
            if (this.sideBarItems.get(position) instanceof CategorySideBarItem) {
                CategorySideBarItem categoryItem =
                        (CategorySideBarItem) (this.sideBarItems.get(position));
                this.titleView.setText(categoryItem.getSideBarTitle());
                // Clearing first matters because holders are recycled; without it, tags from an
                // earlier bind would pile up.
                hotTagContainer.removeAllViews();
                for (final SideBarItemData hotTag : categoryItem.children) {
                    hotTagContainer.addView(
                            generateHotTagItem(
                                    hotTagContainer, hotTag, position, itemClickListener));
                }
            }
        }

        /**
         * Inflates one tag with a null parent, so the layout root's parameters are not applied and
         * addView gives the view the LinearLayout defaults. A tap reports the tag's GaInfo, then
         * navigates with the tag's own navigate name and bundle plus the header position captured
         * at bind time.
         */
        private View generateHotTagItem(final LinearLayout parent,
                                        final SideBarItemData hotTagItemData, final int position,
                                        final ItemClickListener itemClickListener) {
            View hotTagView = LayoutInflater.from(AppGlobals.application)
                    .inflate(R.layout.sidebar_section_header_hottag_layout, null);
            TextView hotTagText =
                    (TextView) hotTagView.findViewById(R.id.sidebar_section_header_hottag);
            ThemeStyler.tintTextBackground(hotTagText, CmsColorManager.getInstance().getBlack20Color(GlobalColors.getGlobalStyleColor()), CmsColorManager.getInstance().getBlack20Color(GlobalColors.getGlobalStyleColor()));
            hotTagText.setText(hotTagItemData.title);
            hotTagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(hotTagItemData.ga);
                    itemClickListener.onNavigate(hotTagItemData.navigateName,
                            hotTagItemData.bundle, position);
                }
            });
            return hotTagView;
        }
    }

    /**
     * Row for view type 15. It fills like a normal row, hides itself while the user is logged in,
     * and shows an "N" badge when NotifyMessageStore reports a new notify message.
     */
    public static final class MemberItemViewHolder extends NormalItemViewHolder {

        /**
         * Created once per holder from the item view's context, and queried again on each bind.
         */
        private NotifyMessageStore memberCheck;
        /**
         * Height to restore when the row becomes visible again. Only non-zero heights are kept.
         */
        private int cachedHeight;

        public MemberItemViewHolder(final View itemView,
                                    final List<SideBarItem> sidebarItems,
                                    final ItemClickListener itemClickListener) {

            super(itemView, sidebarItems, itemClickListener);

            this.memberCheck = new NotifyMessageStore(this.itemView.getContext());
        }

        public final void bind(final int position) {
            // super.bind sets the title, icon and badge; the badge is overridden below in both
            // cases.
            super.bind(position);

            final boolean isLogin = AppGlobals.getLoginComponent().isLogin();
            if (isLogin) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // Repeated binds while logged in see a height of 0 and keep the earlier value.
                // WRAP_CONTENT is -2, not zero, so it is cached and restored too.
                if (layoutParams.height != 0) {
                    this.cachedHeight = layoutParams.height;
                }
                // The row gets a height of 0 as well as GONE, so it takes no space in the list.
                layoutParams.height = 0;
                itemView.setLayoutParams(layoutParams);
                itemView.setVisibility(View.GONE);
            } else {
                // If no height was ever cached, the layout's own height is left untouched.
                if (this.cachedHeight != 0) {
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    layoutParams.height = this.cachedHeight;
                    itemView.setLayoutParams(layoutParams);
                }
                itemView.setVisibility(View.VISIBLE);
            }

            // Replaces whatever badge super.bind chose with a red circle "N", or hides the badge.
            if (memberCheck.hasNewNotifyMessage()) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText("N");
                badgeView.setTextColor(CmsColorManager.getInstance().getWhiteColor(GlobalColors.getSideBadgeFontColor()));
                ThemeStyler.applyRedCircleBadge(badgeView);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Plain row used for type 12 and for any number without its own branch, and the base for the
     * member, content-description and login-hidden rows. It passes null for chooseItem and
     * expandListener and installs its own itemView click listener. A tap therefore always reports
     * GaInfo and navigates, even when the item has a sub-list.
     */
    public static class NormalItemViewHolder extends SidebarItemViewHolder {
        private List<SideBarItem> sideBarItems6;
        /**
         * Position of the last bind, read by the click listener.
         */
        private int position5 = 0;

        public NormalItemViewHolder(final View itemView,
                                    final List<SideBarItem> sidebarItems,
                                    final ItemClickListener itemClickListener) {

            super(itemView, sidebarItems, null, null, itemClickListener);

            this.sideBarItems6 = sidebarItems;
            this.viewHolder = this;
            this.titleView.setSingleLine();

            itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(final View v) {
                    NormalItemViewHolder.this.itemClickListener.onItemClick(sideBarItems6.get(position5).getGa());
                    NormalItemViewHolder.this.itemClickListener
                            .onNavigate(sideBarItems6.get(position5).getNavigateName(),
                                    sideBarItems6.get(position5).getBundle(), position5);
                }
            });
        }

        public void bind(final int position) {
            this.titleView.setText(sideBarItems6.get(position).getSideBarTitle());
            if (sideBarItems6.get(position).getDrawable() != 0) {
                iconView.setImageResource(sideBarItems6.get(position).getDrawable());
                this.iconView.setTintColors(CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getGlobalStyleColor(), R.color.default_sub_theme_color), CmsColorManager.getInstance().getBlack735Color(Color.parseColor("#BBBBBB")));
                iconView.setVisibility(View.VISIBLE);
            } else {
                this.iconView.setVisibility(View.GONE);
            }

            // Here the arrow only marks that a sub-list exists; this holder never expands it.
            if (sideBarItems6.get(position).getNextList() != null && sideBarItems6.get(position).getNextList().size() > 0) {
                this.arrowView.setVisibility(View.VISIBLE);
            } else {
                this.arrowView.setVisibility(View.GONE);
            }

            // A count badge shows when it is above zero and hides at zero or below. Any other text
            // is shown raw, and the text "N" gets the circle style with white text. Other text
            // keeps the red badge style applied in the constructor.
            if (sideBarItems6.get(position).getBadge() != null) {
                if (isNumericBadge(position)) {
                    if (Integer.valueOf(Integer.parseInt(sideBarItems6.get(position).getBadge())) > 0) {
                        this.badgeView.setText(sideBarItems6.get(position).getBadge());
                        this.badgeView.setVisibility(View.VISIBLE);
                        if (sideBarItems6.get(position).getBadge().equals("N")) {
                            ThemeStyler.applyRedCircleBadge(this.badgeView);
                            ThemeStyler.setTextTint(
                                    this.badgeView,
                                    CmsColorManager.getInstance()
                                            .getMainThemeColor(GlobalColors.getSideBadgeFontColor(),
                                                    R.color.default_main_theme_color),
                                    CmsColorManager.getInstance().getRegularRedAlpha60Color(GlobalColors.getSideBadgeFontColor()));
                        }
                    } else {
                        this.badgeView.setVisibility(View.GONE);
                    }
                } else {
                    this.badgeView.setText(sideBarItems6.get(position).getBadge());
                    this.badgeView.setVisibility(View.VISIBLE);
                    if (sideBarItems6.get(position).getBadge().equals("N")) {
                        ThemeStyler.applyRedCircleBadge(this.badgeView);
                        ThemeStyler.setTextTint(
                                this.badgeView,
                                CmsColorManager.getInstance().getWhiteColor(GlobalColors.getSideBadgeFontColor()),
                                CmsColorManager.getInstance().getWhiteColor(GlobalColors.getSideBadgeFontColor()));
                    }
                }
            } else {
                this.badgeView.setVisibility(View.GONE);
            }

            // Stored last, after the views are filled, for the click listener to read.
            this.position5 = position;

        }

        /**
         * True when Integer.parseInt accepts the badge. Values outside the int range fail and fall
         * through to the raw-text branch.
         */
        private boolean isNumericBadge(final int position) {
            Integer d = null;
            try {
                d = Integer.parseInt(sideBarItems6.get(position).getBadge());
            } catch (NumberFormatException nfe) {
                new StringBuilder("isNumber failed").append(nfe);
            }
            return d != null;
        }
    }

    /**
     * Type 13 row: a normal row plus an accessibility description chosen from the
     * InfoModuleSideBarItem's content type.
     */
    public static final class ContentDescItemViewHolder extends NormalItemViewHolder {
        private List<SideBarItem> sideBarItems7;

        public ContentDescItemViewHolder(final View itemView,
            final List<SideBarItem> sidebarItems, final ItemClickListener itemClickListener) {
            super(itemView, sidebarItems, itemClickListener);
            sideBarItems7 = sidebarItems;
        }

        @Override
        public void bind(final int index) {
            super.bind(index);

            // Items that are not InfoModuleSideBarItem, or that carry a content type other than
            // Article, Album or Video, keep this starting value.
            String contentDescription = "";
            SideBarItem item = sideBarItems7.get(index);
            if (item instanceof InfoModuleSideBarItem) {
                if (ContentType.Article.equals(
                    ((InfoModuleSideBarItem) item).contentType)) {
                    contentDescription = AppGlobals.application.getString(
                        R.string.content_desc_infomodule_article);
                } else if (ContentType.Album.equals(
                    ((InfoModuleSideBarItem) item).contentType)) {
                    contentDescription = AppGlobals.application.getString(
                        R.string.content_desc_infomodule_album);
                } else if (ContentType.Video.equals(
                    ((InfoModuleSideBarItem) item).contentType)) {
                    contentDescription = AppGlobals.application.getString(
                        R.string.content_desc_infomodule_video);
                }
            }

            // Set on every bind so a recycled view does not keep the previous row's description.
            ContentDescriptions.setContentDescription(itemView, contentDescription);
        }
    }

    /**
     * Type 5 row: a normal row hidden while the user is logged in, using the same height caching
     * as MemberItemViewHolder.
     */
    public static final class LoginHiddenItemViewHolder extends NormalItemViewHolder {
        private int cachedHeight;

        public LoginHiddenItemViewHolder(final View itemView,
                final List<SideBarItem> sidebarItems,
                final ItemClickListener itemClickListener) {

            super(itemView, sidebarItems, itemClickListener);
        }

        public final void bind(final int position) {
            super.bind(position);

            final boolean isLogin = AppGlobals.getLoginComponent().isLogin();

            if (isLogin) {
                itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // Only a non-zero height is cached, so a second bind while the row is hidden does
                // not lose the original height.
                if (layoutParams.height != 0) {
                    this.cachedHeight = layoutParams.height;
                }
                layoutParams.height = 0;
                itemView.setLayoutParams(layoutParams);
            } else {
                if (this.cachedHeight != 0) {
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    layoutParams.height = this.cachedHeight;
                    itemView.setLayoutParams(layoutParams);
                }
                itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Type 3 row that shows only while the shared preferences hold a CRM code. A tap reports
     * GaInfo, navigates, and also posts SideBarViewItemClickEvnet on the default EventBus with the
     * view, the position and false.
     */
    public static final class CrmItemViewHolder extends SidebarItemViewHolder {
        private int cachedHeight;
        private List<SideBarItem> sideBarItems3;
        /**
         * Position of the last bind, read by the click listener and by the posted event.
         */
        private int position2 = 0;

        public CrmItemViewHolder(final View itemView,
                                 final List<SideBarItem> sidebarItems, final ItemClickListener itemClickListener) {

            super(itemView, sidebarItems, null, null, itemClickListener);

            this.sideBarItems3 = sidebarItems;
            this.titleView.setSingleLine();
            itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(final View v) {
                    CrmItemViewHolder.this.itemClickListener.onItemClick(sideBarItems3.get(position2).getGa());
                    CrmItemViewHolder.this.itemClickListener.onNavigate(sideBarItems3.get(position2).getNavigateName(),
                            sideBarItems3.get(position2).getBundle(), position2);
                    // Posted after both listener calls have returned, with the same position they
                    // received.
                    EventBus.getDefault().post(new SideBarViewItemClickEvnet(v, CrmItemViewHolder.this.position2, false));
                }
            });

        }

        public final void bind(final int position) {
            this.titleView.setText(sideBarItems3.get(position).getSideBarTitle());
            if (sideBarItems3.get(position).getDrawable() != 0) {
                iconView.setImageResource(sideBarItems3.get(position).getDrawable());
                this.iconView.setTintColors(
                        CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getGlobalStyleColor(),
                                R.color.default_sub_theme_color),
                        CmsColorManager.getInstance().getBlack735Color(Color.parseColor("#BBBBBB"))
                );
                iconView.setVisibility(View.VISIBLE);
            } else {
                this.iconView.setVisibility(View.GONE);
            }

            // Mode 0 is Context.MODE_PRIVATE. The file name and key must match whatever stores the
            // CRM code.
            final SharedPreferences loginPrefs = itemView.getContext().getSharedPreferences("com.torlanix.shared.preference", 0);
            final String crmCode = loginPrefs.getString("com.torlanix.shop.onlineCRMCode", null);

            // A null or empty code hides the row. For example, when the key is absent getString
            // returns null and the row collapses to height 0.
            if (crmCode != null && !"".equals(crmCode)) {
                // The cached height is restored only if one was saved; otherwise the layout height
                // stays as it is.
                if (this.cachedHeight != 0) {
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    layoutParams.height = this.cachedHeight;
                    itemView.setLayoutParams(layoutParams);
                }
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                if (layoutParams.height != 0) {
                    this.cachedHeight = layoutParams.height;
                }
                layoutParams.height = 0;
                itemView.setLayoutParams(layoutParams);
            }

            this.position2 = position;
        }
    }

    /**
     * Type 14 row, shown only when MemberPrefs holds both a barcode and a barcode type. A tap
     * always reports GaInfo and navigates.
     */
    public static final class ConditionalItemViewHolder extends SidebarItemViewHolder {
        private List<SideBarItem> sideBarItems4;
        private int position3 = 0;

        public ConditionalItemViewHolder(final View itemView,
           final List<SideBarItem> sidebarItems,
           final ItemClickListener itemClickListener) {

            super(itemView, sidebarItems, null, null, itemClickListener);

            this.sideBarItems4 = sidebarItems;
            this.viewHolder = this;
            this.titleView.setSingleLine();

            itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(final View v) {
                    ConditionalItemViewHolder.this.itemClickListener.onItemClick(sideBarItems4.get(position3).getGa());
                    ConditionalItemViewHolder.this.itemClickListener.onNavigate(sideBarItems4.get(position3).getNavigateName(),
                            sideBarItems4.get(position3).getBundle(), position3);
                }
            });
        }

        public void bind(final int position) {
            this.titleView.setText(sideBarItems4.get(position).getSideBarTitle());
            if (sideBarItems4.get(position).getDrawable() != 0) {
                iconView.setImageResource(sideBarItems4.get(position).getDrawable());
                this.iconView.setTintColors(
                        CmsColorManager.getInstance().getSubThemeColor(
                                GlobalColors.getGlobalStyleColor(),
                                R.color.default_sub_theme_color),
                        CmsColorManager.getInstance().getBlack735Color(Color.parseColor("#BBBBBB"))
                );
                iconView.setVisibility(View.VISIBLE);
            } else {
                this.iconView.setVisibility(View.GONE);
            }

            if (sideBarItems4.get(position).getNextList() != null && sideBarItems4.get(position).getNextList().size() > 0) {
                this.arrowView.setVisibility(View.VISIBLE);
            } else {
                this.arrowView.setVisibility(View.GONE);
            }

            // A new MemberPrefs is read on each bind, so a change to the stored barcode shows on
            // the next rebind.
            final MemberPrefs prefs = new MemberPrefs(itemView.getContext());
            final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

            // If either value is empty, the row is hidden at height 0. With both present, the
            // height is set to a fixed 48dp converted for this screen, rather than restored from a
            // cache.
            if (prefs.getBarcode().isEmpty() || prefs.getBarcodeType().isEmpty()) {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
            } else {

                itemView.setVisibility(View.VISIBLE);
                layoutParams.height = DimensionUtils
                        .dpToPx(48.0F, itemView.getResources().getDisplayMetrics());
            }
            itemView.setLayoutParams(layoutParams);

            this.position3 = position;
        }
    }

    /**
     * Type 4 row that wraps a SidebarMemberCardView. bind refreshes the card's login state, dots,
     * notify badge and colours from the stores the card view exposes.
     */
    public static final class MemberCardViewHolder extends BaseSidebarAdapter.BaseViewHolder {
        private int position;

        private SidebarMemberCardView cardView;

        public MemberCardViewHolder(final View itemView,
                final SidebarMemberCardView.MemberCardActions loginClickListener) {
            super(itemView);

            this.position = 0;
            this.cardView = (SidebarMemberCardView) itemView.findViewById(R.id.sidebar_login_big_item);
            // Registers the adapter's MemberCardActions on the card once, at creation; rebinding
            // does not change it.
            this.cardView.setLoginViewClickListener(loginClickListener);
        }

        public final void bind(final int position) {
            final SidebarMemberCardView view = cardView;
            // The card image is loaded only once the image view has a non-zero laid-out size.
            // Before the first layout both sizes are 0, and loading waits for a later bind.
            if (view.cardImage.getWidth() > 0 && view.cardImage.getHeight() > 0) {
                view.loadMemberCardImage();
            }

            // When logged in, the login prompt is hidden and the name area and notify badge are
            // shown. The greeting uses the full name, or a welcome string when the stored name
            // equals the empty string.
            if (AppGlobals.getLoginComponent().isLogin()) {
                view.loginView.setVisibility(View.GONE);
                view.loginViewContainer.setVisibility(View.VISIBLE);
                final String greeting = "".equals(view.sidebarPreferences.getFullName())
                        ? view.getContext().getString(R.string.sidebar_membercard_hello_welcome)
                        : view.sidebarPreferences.getFullName();
                view.userNameView.setText(greeting);
                view.notifyBadge.setVisibility(View.VISIBLE);
            } else {
                view.loginView.setVisibility(View.VISIBLE);
                view.loginViewContainer.setVisibility(View.GONE);
                view.notifyBadge.setVisibility(View.GONE);
            }

            // When logged out, the member-zone dot is hidden. When logged in, it is hidden only if
            // VIP data exists and its status passes MemberCardUtils.isValidStatus; otherwise it is
            // shown.
            if (AppGlobals.getLoginComponent().isLogin()) {
                final VipMemberDataRoot root = view.memberZoneRepository.getVipMemberDataRoot();
                if (root != null && MemberCardUtils.isValidStatus(root.getDatum().getVipMember().getStatusTypeDef())) {
                    view.memberZoneView.hideDot();
                } else {
                    view.memberZoneView.showDot();
                }
            } else {
                view.memberZoneView.hideDot();
            }

            // The sale-page dot shows whenever the helper's shared preferences hold at least one
            // entry.
            if (view.baseHelper.sharedPreferences.getAll().size() > 0) {
                view.salePageListView.showDot();
            } else {
                view.salePageListView.hideDot();
            }

            // The notify badge's own dot follows NotifyMessageStore. When the user is logged out,
            // the whole badge was already hidden above.
            if (view.notifyStore.hasNewNotifyMessage()) {
                view.notifyBadge.setBadgeVisibility(View.VISIBLE);
            } else {
                view.notifyBadge.setBadgeVisibility(View.GONE);
            }

            // If a member card image exists for the stored tier, the name and crown turn white
            // over a gradient. Otherwise they take the sub-theme colour and the gradient is
            // hidden.
            if (SidebarMemberCardView.hasMemberCardImage(view.memberZoneRepository.getCrmMemberTier())) {
                view.userNameView.setTextColor(CmsColorManager.getInstance().getWhiteColor(-1));
                ThemeStyler.tintImageView(view.crownImage, CmsColorManager.getInstance().getWhiteColor(-1),
                        CmsColorManager.getInstance().getWhiteColor(-1));
                view.gradientBackground.setVisibility(View.VISIBLE);
            } else {
                view.userNameView.setTextColor(CmsColorManager.getInstance()
                        .getSubThemeColor(GlobalColors.getSideMemberCardFontColor(),
                                R.color.default_sub_theme_color));
                ThemeStyler.tintImageView(view.crownImage,
                        CmsColorManager.getInstance()
                                .getSubThemeColor(GlobalColors.getSideMemberCardFontColor(),
                                        R.color.default_sub_theme_color),
                        CmsColorManager.getInstance()
                                .getSubThemeColor(GlobalColors.getSideMemberCardFontColor(),
                                        R.color.default_sub_theme_color));
                view.gradientBackground.setVisibility(View.GONE);
            }

            this.position = position;
        }
    }

    /**
     * Child row for types 9 and 19, with its own lighter background and no arrow. It follows the
     * same badge rules as BadgeItemViewHolder but uses the sidebar_badges_ strings. A tap always
     * reports GaInfo and navigates.
     */
    public static final class CategoryChildViewHolder extends BaseSidebarAdapter.BaseViewHolder {
        private List<SideBarItem> sideBarItems;
        private int position;
        private SidebarIconBadgeView iconView;
        private TextView titleView;
        private ImageView arrowView;
        private TextView badgeView;
        private ItemClickListener itemClickListener;

        public CategoryChildViewHolder(final View itemView,
                                       final List<SideBarItem> sidebarItems,
                                       final ItemClickListener itemClickListener) {
            super(itemView);
            this.position = 0;
            this.sideBarItems = sidebarItems;
            this.iconView = (SidebarIconBadgeView) itemView.findViewById(R.id.sidebar_item_icon);
            this.titleView = (TextView) itemView.findViewById(R.id.sidebar_item_title);
            ThemeStyler.setTextTint(
                titleView,
                CmsColorManager.getInstance().getSubThemeColor(
                    GlobalColors.getGlobalStyleColor(), R.color.default_sub_theme_color),
                    CmsColorManager.getInstance().getBlack20Color(Color.parseColor("#333333")));
            this.arrowView = (ImageView) itemView.findViewById(R.id.sidebar_item_arrow);
            this.badgeView = (TextView) itemView.findViewById(R.id.sidebar_item_badge);
            // Default badge style, applied once so later binds only need to change text and
            // visibility.
            ThemeStyler.applyRedBadge(this.badgeView);
            ThemeStyler.setTextTint(
                    this.badgeView,
                    CmsColorManager.getInstance()
                            .getMainThemeColor(GlobalColors.getSideBadgeFontColor(),
                                    R.color.default_main_theme_color),
                    CmsColorManager.getInstance().getRegularRedAlpha60Color(GlobalColors.getSideBadgeFontColor()));
            ThemeStyler.tintBackground(
                    itemView,
                    CmsColorManager.getInstance().getMainThemeDarkColor(Color.parseColor("#D1D1D1"),
                            R.color.default_main_theme_color_darken),
                    CmsColorManager.getInstance().getBlack94Color(Color.parseColor("#F1F1F1")));
            this.titleView.setSingleLine();
            this.itemClickListener = itemClickListener;

            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    CategoryChildViewHolder.this.itemClickListener.onItemClick(sideBarItems.get(position).getGa());
                    CategoryChildViewHolder.this.itemClickListener.onNavigate(sideBarItems.get(position).getNavigateName(), sideBarItems.get(position).getBundle(), position);
                }
            });
        }

        public final void bind(final int position) {

            this.titleView.setText(sideBarItems.get(position).getSideBarTitle());
            // The icon is set as a background rather than an image, then tinted below as an image
            // view.
            iconView.setBackgroundResource(sideBarItems.get(position).getDrawable());

            // With no drawable, a placeholder background is set and the icon becomes INVISIBLE.
            // INVISIBLE keeps the icon's space, so titles line up with rows that have icons.
            if (sideBarItems.get(position).getDrawable() == 0) {
                this.iconView.setBackgroundResource(R.drawable.sidebar_item);
                this.iconView.setVisibility(View.INVISIBLE);
            } else {
                this.iconView.setVisibility(View.VISIBLE);
            }

            ThemeStyler.tintImageView(
                    iconView,
                    CmsColorManager.getInstance()
                            .getSubThemeColor(GlobalColors.getGlobalStyleColor(),
                                    R.color.default_sub_theme_color),
                    CmsColorManager.getInstance()
                            .getBlack735Color(GlobalColors.getColorOrDefault("FixedColor878787",
                                    AppContextHolder.getInstance().getContext().getColor(R.color.icon_sidebar_all))));

            // Child rows never show an arrow, whatever their item's sub-list holds.
            this.arrowView.setVisibility(View.GONE);

            // Same rules as BadgeItemViewHolder.bind: a positive number is shown, zero or a
            // negative number hides the badge, BadgeType names map to strings, and anything else
            // is shown raw.
            if (this.sideBarItems.get(position).getBadge() != null) {
                if (isNumericBadge(position)) {
                    if (Integer.valueOf(Integer.parseInt(sideBarItems.get(position).getBadge())) > 0) {
                        this.badgeView.setText(sideBarItems.get(position).getBadge());
                        this.badgeView.setVisibility(View.VISIBLE);
                        ThemeStyler.applyRedBadge(this.badgeView);
                    } else {
                        this.badgeView.setVisibility(View.GONE);
                    }
                } else if (isBadgeEnum(position)) {
                    final BadgeType badgeType = BadgeType.valueOf(sideBarItems.get(position).getBadge());
                    switch (badgeType) {
                        case None:
                            this.badgeView.setVisibility(View.GONE);
                            break;
                        case Promotion:
                            this.badgeView.setText(AppGlobals.application.getResources().getString(R.string.sidebar_badges_promote));
                            this.badgeView.setVisibility(View.VISIBLE);
                            ThemeStyler.applyRedBadge(this.badgeView);
                            break;
                        case FreeGift:
                            this.badgeView.setText(AppGlobals.application.getResources().getString(R.string.sidebar_badges_freegift));
                            this.badgeView.setVisibility(View.VISIBLE);
                            ThemeStyler.applyRedBadge(this.badgeView);
                            break;
                        case PromotionAndFreeGift:
                            this.badgeView.setText(AppGlobals.application.getResources().getString(R.string.sidebar_badges_promote_and_freegift));
                            this.badgeView.setVisibility(View.VISIBLE);
                            ThemeStyler.applyRedBadge(this.badgeView);
                            break;
                    }
                } else {
                    this.badgeView.setText(sideBarItems.get(position).getBadge());
                    this.badgeView.setVisibility(View.VISIBLE);
                    ThemeStyler.applyRedBadge(this.badgeView);
                }
            } else {
                this.badgeView.setVisibility(View.GONE);
            }

            // Read by the click listener set in the constructor.
            this.position = position;
        }

        private boolean isNumericBadge(final int position) {
            Integer d = null;
            try {
                d = Integer.parseInt(sideBarItems.get(position).getBadge());
            } catch (NumberFormatException nfe) {
                new StringBuilder("isNumber failed").append(nfe);
            }
            return d != null;
        }

        /**
         * Must be given a non-null badge, because valueOf throws NullPointerException for null and
         * this catch does not handle it.
         */
        private boolean isBadgeEnum(final int position) {
            try {
                BadgeType.valueOf(sideBarItems.get(position).getBadge());
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
    }

    /**
     * Type 7 row showing a single tinted image. A tap navigates without calling onItemClick.
     */
    public static final class GoToMallViewHolder extends BaseSidebarAdapter.BaseViewHolder {
        private ImageView iconView;
        private List<SideBarItem> sideBarItems;
        private int position;

        public GoToMallViewHolder(final View itemView,
                                  final List<SideBarItem> sidebarItems,
                                  final ItemClickListener itemClickListener) {
            super(itemView);

            this.iconView = (ImageView) itemView.findViewById(R.id.gotomall_img);
            this.sideBarItems = sidebarItems;

            itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(final View v) {
                    itemClickListener.onNavigate(sideBarItems.get(position).getNavigateName(), sideBarItems.get(position).getBundle(), position);
                }
            });
        }

        public final void bind(final int position) {

            // Stored before the views are filled; the click listener reads it.
            this.position = position;

            iconView.setImageResource(sideBarItems.get(position).getDrawable());
            final int color = itemView.getResources().getColor(R.color.sidebar_gotomall_color);
            // The same colour is passed for both tint states, so the image looks the same in
            // either state.
            ThemeStyler.tintImageView(iconView, color, color);
        }
    }

    /**
     * Type 17 row. Its badge text comes straight from the item and is styled as a round badge. For
     * a LinkSideBarItem, the badge itself can be tapped and navigates by the item's label.
     */
    public static final class LinkItemViewHolder extends SidebarItemViewHolder {
        private List<SideBarItem> sideBarItems8;
        /**
         * Position of the last bind, read by the row's click listener.
         */
        private int selectedIndex = 0;

        public LinkItemViewHolder(final View itemView,
                final List<SideBarItem> sidebarItems,
                final ItemClickListener itemClickListener) {

            super(itemView, sidebarItems, null, null, itemClickListener);

            this.sideBarItems8 = sidebarItems;
            ThemeStyler.setTextTint(
                this.titleView,
                CmsColorManager.getInstance()
                    .getSubThemeColor(GlobalColors.getGlobalStyleColor(),
                        R.color.default_sub_theme_color),
                CmsColorManager.getInstance().getBlackColor(Color.parseColor("#333333")));
            this.viewHolder = this;
            this.titleView.setSingleLine();

            itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(final View v) {
                    LinkItemViewHolder.this.itemClickListener.onItemClick(sideBarItems8.get(selectedIndex).getGa());
                    LinkItemViewHolder.this.itemClickListener
                            .onNavigate(sideBarItems8.get(selectedIndex).getNavigateName(),
                                    sideBarItems8.get(selectedIndex).getBundle(), selectedIndex);
                }
            });
        }

        public void bind(final int position) {
            this.titleView.setText(sideBarItems8.get(position).getSideBarTitle());
            if (sideBarItems8.get(position).getDrawable() != 0) {
                iconView.setImageResource(sideBarItems8.get(position).getDrawable());
                // Unlike the other rows, the tint colours here come straight from GlobalColors and
                // the fixed colour, without passing through CmsColorManager.
                this.iconView.setTintColors(GlobalColors.getGlobalStyleColor(), Color.parseColor("#BBBBBB"));
                iconView.setVisibility(View.VISIBLE);
            } else {
                this.iconView.setVisibility(View.GONE);
            }

            if (sideBarItems8.get(position).getNextList() != null && sideBarItems8.get(position).getNextList().size() > 0) {
                this.arrowView.setVisibility(View.VISIBLE);
            } else {
                this.arrowView.setVisibility(View.GONE);
            }

            final SideBarItem item = sideBarItems8.get(position);

            if (item.getBadge() != null) {

                this.badgeView.setText(item.getBadge());
                this.badgeView.setVisibility(View.VISIBLE);
                if (item instanceof LinkSideBarItem) {
                    // Each bind sets a new listener, which replaces the badge's previous one. It
                    // navigates with the label as the navigate name and the position captured at
                    // this bind, and does not call onItemClick.
                    this.badgeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onNavigate(((LinkSideBarItem) item).label, item.getBundle(), position);
                        }
                    });
                }
                ThemeStyler.applyRedRoundBadge(this.badgeView);
                ThemeStyler.setTextTint(
                        this.badgeView,
                        CmsColorManager.getInstance()
                                .getWhiteColor(GlobalColors.getSideBadgeFontColor()),
                        CmsColorManager.getInstance().getWhiteColor(GlobalColors.getSideBadgeFontColor()));
                ThemeStyler.tintTextBackground(
                        this.badgeView,
                        CmsColorManager.getInstance()
                                .getBlack20Color(GlobalColors.getGlobalStyleColor()),
                        CmsColorManager.getInstance().getBlack20Color(GlobalColors.getGlobalStyleColor()));
            } else {
                this.badgeView.setVisibility(View.GONE);
            }

            // Stored after the views are filled, for the row's click listener to read.
            this.selectedIndex = position;

        }
    }

    /**
     * Type 0 divider line. It is hidden while the user is logged in, with the same height caching
     * as the login-hidden rows: a non-zero height is saved before being set to 0 and restored
     * after logout.
     */
    public static final class LineItemViewHolder extends BaseSidebarAdapter.BaseViewHolder {
        private int cachedHeight;

        public LineItemViewHolder(final View itemView) {
            super(itemView);
        }

        public final void bind(final int position) {
            final boolean isLogin = AppGlobals.getLoginComponent().isLogin();
            if (isLogin) {
                itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                if (layoutParams.height != 0) {
                    this.cachedHeight = layoutParams.height;
                }
                layoutParams.height = 0;
                itemView.setLayoutParams(layoutParams);
            } else {
                if (this.cachedHeight != 0) {
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    layoutParams.height = this.cachedHeight;
                    itemView.setLayoutParams(layoutParams);
                }
                itemView.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Backs the search screen with one flat list of typed rows. The rows are a recent-history block
 * with header, more and clear rows, query-matched history plus server suggestions, and a
 * hot-keyword block that the owning activity adds. getItemViewType reads each row's own type, and
 * onCreateViewHolder maps it to a layout and holder wired to itemListener. That listener expands,
 * collapses and clears history in place, and forwards keyword clicks to the external listener,
 * which must be set before any row is clicked. showingMore and expandedIndex carry the expand
 * state between clicks, and every history view reads its keywords through loadHistory.
 */
package com.torlanix.searchview;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.searchview.item.HistoryClearItem;
import com.torlanix.searchview.item.MoreItem;
import com.torlanix.searchview.item.SearchHeaderItem;
import com.torlanix.searchview.item.SearchHistoryItem;
import com.torlanix.searchview.item.SearchItem;
import com.torlanix.searchview.item.SuggestItem;
import com.torlanix.searchview.viewholder.HeaderViewHolder;
import com.torlanix.searchview.viewholder.HistoryClearViewHolder;
import com.torlanix.searchview.viewholder.HistoryViewHolder;
import com.torlanix.searchview.viewholder.HotSuggestViewHolder;
import com.torlanix.searchview.viewholder.MoreViewHolder;
import com.torlanix.searchview.viewholder.SearchViewHolder;
import com.torlanix.searchview.viewholder.SuggestViewHolder;

import java.util.ArrayList;
import java.util.Collections;

public final class SearchAdapter extends RecyclerView.Adapter {

    /**
     * True while history entries beyond the first three are shown. Both buildHistoryItems and the
     * more-row click read it.
     */
    private boolean showingMore = false;
    /**
     * Position of the more row at expand time. Collapsing reuses it as the start of the removal
     * notice.
     */
    private int expandedIndex;
    /**
     * Latest search text, set by the activity on each change. showSuggestions matches stored
     * history against it.
     */
    String query;

    public interface SearchItemListener {
        void onItemClick(SearchItem item, int position);

        void onHotKeywordClick(String item);
    }

    /**
     * Receives history, suggestion and hot-keyword clicks. itemListener calls it directly, so it
     * has to be assigned first.
     */
    SearchItemListener listener;

    Context context;
    ArrayList<SearchItem> items = new ArrayList<>();
    /**
     * Assigned by the activity once its hot-keyword request succeeds.
     */
    ArrayList<String> hotKeywords = new ArrayList<>();

    public SearchAdapter(Context context) {
        this.context = context;
    }

    // view types: 0 header, 1 history, 2 hot suggest, 3 more, 4 suggest, 5 history clear
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View view = inflateView(parent, R.layout.search_viewholder_header);
            return new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = inflateView(parent, R.layout.search_viewholder_history);
            return new HistoryViewHolder(view, itemListener);
        } else if (viewType == 2) {
            View view = inflateView(parent, R.layout.search_viewholder_hotsuggest);
            return new HotSuggestViewHolder(view, itemListener);
        } else if (viewType == 3) {
            View view = inflateView(parent, R.layout.search_viewholder_more);
            return new MoreViewHolder(view, itemListener);
        } else if (viewType == 4) {
            View view = inflateView(parent, R.layout.search_viewholder_suggest);
            return new SuggestViewHolder(view, itemListener);
        } else if (viewType == 5) {
            View view = inflateView(parent, R.layout.search_viewholder_historyclear);
            return new HistoryClearViewHolder(view, itemListener);
        }

        // Only view types 0 to 5 produce a holder. Any other type returns null.
        return null;
    }

    private static View inflateView(final ViewGroup parent, @LayoutRes int layoutId) {
        // attachToRoot is false so that the RecyclerView, not the inflater, attaches the row.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Returns the history keywords after the first three, then a clear row. With eight stored
     * keywords, indices 3 to 7 give five rows plus the clear row. With three or fewer, only the
     * clear row is returned.
     */
    private ArrayList<SearchItem> buildMoreItems() {

        int historyCount = 3;

        ArrayList<String> realHistory = this.loadHistory(); // real keywords
        ArrayList<SearchItem> moreItems = new ArrayList<>();

        for (int i = historyCount; i < realHistory.size(); i++) {
            moreItems.add(new SearchHistoryItem(realHistory.get(i)));
        }

        moreItems.add(new HistoryClearItem());

        return moreItems;
    }

    void removeHistoryEntries() { // remove the history header, history entries, clear and more items
        ArrayList<SearchItem> subList = new ArrayList<>();
        for (SearchItem item : this.items) {
            // The header is matched by its text, so the hot-suggest header, also a
            // SearchHeaderItem, stays in the list.
            if (item instanceof SearchHeaderItem && this.items.contains(item) && item.getValue().equals(AppGlobals.context.getResources().getString(R.string.search_history))) {
                subList.add(item);
            } else if (item instanceof SearchHistoryItem && this.items.contains(item)) {
                subList.add(item);
            } else if (item instanceof HistoryClearItem && this.items.contains(item)) {
                subList.add(item);
            } else if (item instanceof MoreItem && this.items.contains(item)) {
                subList.add(item);
            }
        }

        // No change is notified when no history rows were present.
        if (!subList.isEmpty()) {
            this.items.removeAll(subList);
            notifyItemRangeRemoved(0, subList.size());
        }
    }

    /**
     * Builds the block shown while no text is typed: a header, then up to three keywords. With
     * more than three stored, it ends with the more row, preceded by the extra keywords and a
     * clear row when expanded. With one to three, it lists them all and adds a clear row. An empty
     * history gives an empty list, so no header appears.
     */
    ArrayList<SearchItem> buildHistoryItems() {
        ArrayList<SearchItem> history = new ArrayList<>();
        ArrayList<String> realHistory = this.loadHistory(); // real keywords
        int realSize = realHistory.size();
        if (realSize > 0) {

            history.add(new SearchHeaderItem(this.context.getString(R.string.search_history)));
            int historyCount = 3;
            if (realSize > historyCount) {
                // history items
                for (int i = 0; i < historyCount; i++) {
                    history.add(new SearchHistoryItem(realHistory.get(i)));
                }

                // more items
                if (this.showingMore) {
                    ArrayList<SearchItem> moreItems = this.buildMoreItems();
                    history.addAll(moreItems);
                }

                history.add(new MoreItem(this.showingMore));
            } else {
                for (String key : realHistory) {
                    history.add(new SearchHistoryItem(key));
                }

                history.add(new HistoryClearItem());
            }
        }
        return history;
    }

    /**
     * Replaces the current keyword rows with up to three stored keywords that contain the query,
     * then the server suggestions not already matched, all inserted at the top. For query "bag"
     * and history ["Red Bag", "tote", "bag"], "Red Bag" and "bag" match, and a suggestion "bag" is
     * then dropped.
     */
    public void showSuggestions(ArrayList<String> suggestions) {

        // remove previous transient items
        this.removeTransientItems();

        ArrayList<SearchItem> matchedRealHistory = new ArrayList<>();
        ArrayList<SearchItem> suggestionsList = new ArrayList<>();

        ArrayList<String> realHistory = new ArrayList<>(); // history records matching the query
        if (null != query) {
            for (String record : this.loadHistory()) {
                if (matchedRealHistory.size() < 3) {
                    // Matching trims the query and ignores case. A blank query matches nothing, so
                    // only suggestions are shown.
                    if (!query.trim().equals("") && record.toLowerCase().contains(query.trim().toLowerCase())) {
                        matchedRealHistory.add(new SearchHistoryItem(record));
                        realHistory.add(record);
                    }
                } else {
                    break;
                }
            }
        }

        for (String suggestion : suggestions) {
            // This is exact string equality, so a suggestion that differs from a matched entry
            // only in case is still added.
            boolean exists = realHistory.indexOf(suggestion) != -1;
            if (!exists) {
                suggestionsList.add(new SuggestItem(suggestion));
            }
        }

        // build new list
        ArrayList<SearchItem> newList = new ArrayList<>();
        newList.addAll(matchedRealHistory);
        newList.addAll(suggestionsList);

        // Inserting at index 0 keeps the results above the remaining rows, such as the hot-keyword
        // block.
        this.items.addAll(0, newList);
        notifyItemRangeInserted(0, newList.size());
    }

    /**
     * Removes every history keyword row and suggestion row. Headers, more, clear and hot-keyword
     * rows stay.
     */
    void removeTransientItems() {
        ArrayList<SearchItem> subList = new ArrayList<>();
        for (SearchItem item : this.items) {
            if (item instanceof SearchHistoryItem) {
                subList.add(item);
            }
            if (item instanceof SuggestItem) {
                subList.add(item);
            }
        }
        this.items.removeAll(subList);
        notifyItemRangeRemoved(0, subList.size());
    }

    /**
     * Handles clicks from every view holder, switching on the same type numbers that
     * onCreateViewHolder uses.
     */
    SearchItemListener itemListener = new SearchItemListener() {
        @Override
        public void onHotKeywordClick(String item) {
            listener.onHotKeywordClick(item);
        }

        @Override
        public void onItemClick(SearchItem item, int position) {

            switch (item.getViewType()) {

                case 3: // more

                    // A click while collapsed expands the list. A click while expanded collapses
                    // it.
                    boolean isExpand = !showingMore;
                    if (isExpand) {
                        // insert
                        ArrayList<SearchItem> moreItems = buildMoreItems();
                        // insert the loaded items before the more item
                        int startID = -1;
                        // The extra rows go directly above the first MoreItem in the list.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) instanceof MoreItem) {
                                startID = i;
                                break;
                            }
                        }
                        expandedIndex = startID;

                        items.addAll(expandedIndex, moreItems);
                        notifyItemRangeInserted(expandedIndex, moreItems.size());
                        showingMore = true;
                    } else {
                        // Collapsing keeps the first three history keyword rows in list order and
                        // removes every later one and any clear row. For example, with six
                        // keywords shown, rows four to six and the clear row go.
                        int count = 0;
                        int historyCount = 3;
                        // remove
                        ArrayList<SearchItem> subList = new ArrayList<>();
                        for (SearchItem subItem : items) {
                            if (subItem instanceof SearchHistoryItem) {
                                if (count >= historyCount) {
                                    subList.add(subItem);
                                } else {
                                    count++;
                                }
                            }
                            if (subItem instanceof HistoryClearItem) {
                                subList.add(subItem);
                            }
                        }

                        items.removeAll(subList);
                        notifyItemRangeRemoved(expandedIndex, subList.size());
                        showingMore = false;
                    }

                    break;

                // Drops the history rows, resets the expand state, then empties the preference
                // file named below and writes that synchronously with commit().
                case 5: // history clear
                    removeHistoryEntries();
                    showingMore = false;
                    // Clear history
                    SharedPreferences.Editor editor = AppGlobals.context.getSharedPreferences("com.torlanix.searchview.searchResult", 0).edit();
                    editor.clear();
                    editor.commit();
                    break;

                case 1: // history

                    // The external listener opens the search before the clicked row is moved.
                    listener.onItemClick(item, position);

                    // check if it's the actual keyword
                    if (position == 0 || position == 1) {
                        // follow real history: do nothing
                    } else {
                        // real keyword selected from suggestion: put to top
                        items.remove(item);
                        // Moves the clicked row to index 1, just below the header. Rows already at
                        // index 0 or 1 stay where they are.
                        items.add(1, item);
                        notifyDataSetChanged();
                    }
                    break;

                case 4: // suggestion
                    listener.onItemClick(item, position);
                    break;
                default:
            }

        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SearchViewHolder) holder).bind(items.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Reads the keywords stored under "historyItem", reverses their stored order and keeps at most
     * ten. A null result becomes an empty list, so callers never see null.
     */
    private ArrayList<String> loadHistory() {
        ArrayList<String> history = SearchHistory.getHistory(this.context, "historyItem");
        if (history != null) {
            Collections.reverse(history);
            if (history.size() > 10) {
                history = new ArrayList<>(history.subList(0, 10));
            }
        } else {
            history = new ArrayList<>();
        }
        return history;
    }
}

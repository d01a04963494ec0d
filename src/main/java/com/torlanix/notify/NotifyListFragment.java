/*
 * Lists notification messages passed in the fragment arguments in a vertical RecyclerView, with a
 * one-dp gap after each row. Tapping a row records an analytics event carrying the message
 * content, then asks the deep link router to resolve the message into an action. A fragment
 * navigator is run with a back-stack entry, any other action is executed directly, and a null
 * result makes the tap do nothing. A missing or empty list shows the empty view instead.
 */
package com.torlanix.notify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.deeplink2.DeepLinkRouter;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.navigator.FragmentNavigator;
import com.torlanix.module.base.views.adapter.ItemAdapter;
import com.torlanix.module.base.views.adapter.ItemClickListener;
import com.torlanix.notify.viewholder.NotifyMessageViewHolder;
import com.torlanix.views.TorlanixEmptyView;
import com.modular.api.deeplink.DeepLinkAction;

import java.util.ArrayList;

public class NotifyListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private TorlanixEmptyView emptyView;
    private ArrayList<NotifyMessage> messages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list comes from the arguments NotifyFragment builds for each message tab; it may be
        // null, which the check further down treats like an empty list.
        messages = this.getArguments().getParcelableArrayList("com.torlanix.notify.bundle");

        View root = inflater.inflate(R.layout.notify_layout, null);
        emptyView = (TorlanixEmptyView) root.findViewById(R.id.notify_empty_view);

        recyclerView = (RecyclerView) root.findViewById(R.id.notify_recyclerview);

        LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());
        recyclerView.setLayoutManager(llm);

        NotifyItemDecoration itemDecoration = new NotifyItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new ItemAdapter();
        // Binds NotifyMessage items to NotifyMessageViewHolder with the notify_list_item layout;
        // the listener gets the tapped item as an Object, so it casts it back to NotifyMessage.
        adapter.addItemType(NotifyMessage.class, NotifyMessageViewHolder.class, R.layout.notify_list_item,
                new ItemClickListener() {
                    @Override public void onItemClick(Object item, int position) {
                        NotifyMessage notifyMessage = (NotifyMessage) item;

                        ShoppingAnalytics.trackCustomEvent(NotifyListFragment.this.getString(R.string.ga_category_gcm_msg),
                                NotifyListFragment.this.getString(R.string.ga_push_click), notifyMessage.Content);

                        DeepLinkAction action = DeepLinkRouter.getInstance(NotifyListFragment.this.getActivity()).resolve(notifyMessage);
                        if (action != null) {
                            if (action instanceof FragmentNavigator) {
                                // The back-stack option is set before navigate, so it is in effect
                                // when navigation runs.
                                FragmentNavigator navigator = (FragmentNavigator) action;
                                navigator.replaceWithBackStack();
                                navigator.navigate(NotifyListFragment.this.getActivity());
                            } else {
                                action.execute(NotifyListFragment.this.getActivity());
                            }
                        }
                    }
                });

        recyclerView.setAdapter(adapter);

        // Items are set only when at least one message exists; otherwise the adapter stays empty
        // and only the empty view is visible.
        if (messages != null && messages.size() > 0) {

            emptyView.setVisibility(View.GONE);

            adapter.setItems(messages);

        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        return root;
    }
}

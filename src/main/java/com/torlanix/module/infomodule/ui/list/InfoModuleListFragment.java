/*
 * Drives the list screen. onCreateView injects the helper and view model, reads the content type,
 * sets up the recycler with the view model as adapter, and loads if there are no items; the helper
 * answers through showList or showEmpty. onStop cancels pending requests and records whether a
 * load was cut short so onStart can repeat it, and onDestroyView detaches the helper so late
 * results are dropped.
 */
package com.torlanix.module.infomodule.ui.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.types.ContentType;
import com.torlanix.module.base.app.SwipeRefreshFragment;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.navigator.argument.provider.InfoModuleListArgumentProvider;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.views.NySwipeRefreshLayout;
import com.torlanix.module.infomodule.InfoModuleEntry;
import com.torlanix.module.infomodule.R;
import com.torlanix.module.infomodule.ui.InfoModuleAdapter;
import com.torlanix.module.infomodule.ui.InfoModuleItemDecoration;
import com.torlanix.module.infomodule.ui.InfoModuleViewModel;
import com.torlanix.module.infomodule.ui.model.InfoModuleItem;
import com.torlanix.views.TorlanixEmptyView;

import java.util.List;

/**
 * The shop's articles, albums or videos (InfoModuleListArgumentProvider names which); a tapped item
 * opens its detail page. Pull down to reload.
 */
public class InfoModuleListFragment extends SwipeRefreshFragment implements InfoModuleListHelper.View {

    public InfoModuleListHelper helper;
    public InfoModuleViewModel viewModel;
    /**
     * Set in onCreateView and read by the click handler, the title and every load. It is never
     * null, because unknown names fall back to Article.
     */
    private ContentType contentType;
    private RecyclerView recyclerView;
    private TorlanixEmptyView emptyView;
    private boolean loadCancelled;

    public static String getFragmentName() {
        return InfoModuleListFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come first, because helper and viewModel stay null until inject() fills
        // them. The fragment's apiService is handed to the component builder as the api client.
        InfoModuleEntry.getInstance().component.listComponentBuilder().setApiClient(apiService).build().inject(this);
        contentType = contentTypeOf(new InfoModuleListArgumentProvider(getArguments()).getSalePageCode());

        // With attachToRoot set to true, inflate returns the root, so view is the swipe-refresh
        // layout and the lookups below search inside it.
        View view = inflater.inflate(R.layout.infomodule_recommandation_layout, inflateRefreshLayout(inflater, container), true);
        setupRefreshLayout();
        recyclerView = (RecyclerView) view.findViewById(R.id.infomodule_recommandation_recyclerview);
        emptyView = (TorlanixEmptyView) view.findViewById(R.id.infomodule_recommandation_empty_img);
        ((NySwipeRefreshLayout) view).setScrollableChild(recyclerView);

        recyclerView.addItemDecoration(new InfoModuleItemDecoration(DimensionUtils.getDimenPixelSize(R.dimen.middle_margin_top)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(viewModel);
        viewModel.onItemClickListener = new InfoModuleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(InfoModuleItem item) {
                // Passes the type's enum name, such as Video, together with the tapped item's id
                // and title.
                AppNavigator.openInfoModuleDetail(getActivity(), contentType.name(), item.getId(), item.getTitle());
            }
        };

        helper.attach(this);
        // Loads without refresh only when the view model holds no items; items must not be null
        // here.
        if (viewModel.items.isEmpty()) {
            helper.load(contentType, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(getString(titleOf(contentType)));
    }

    @Override
    public void onRefresh() {
        helper.load(contentType, true);
    }

    @Override
    public void showList(List<InfoModuleItem> items) {
        emptyView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        viewModel.items = items;
        viewModel.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        emptyView.show();
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loadCancelled) {
            loadCancelled = false;
            // Repeats the load that was cut short. If it was a refresh, the spinner is still
            // showing and isRefreshing() is true, so the helper stops the spinner when the load
            // finishes.
            helper.load(contentType, isRefreshing());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This must be computed before cancel() drops the request. Example: items already shown
        // with no refresh running gives false, so onStart does nothing; an empty list or an active
        // pull-to-refresh gives true.
        loadCancelled = viewModel.items.isEmpty() || isRefreshing();
        helper.cancel();
    }

    @Override
    public void onDestroyView() {
        // Cleared because a recreated view starts its own load in onCreateView when it has no
        // items, and onStart would otherwise repeat that load.
        loadCancelled = false;
        helper.detach();
        super.onDestroyView();
    }

    private static ContentType contentTypeOf(String name) {
        for (ContentType type : ContentType.values()) {
            // Matches enum names without regard to case: "video" gives Video. A null or unknown
            // name such as "news" matches nothing and falls back to Article.
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return ContentType.Article;
    }

    private static int titleOf(ContentType type) {
        switch (type) {
            case Album:
                return R.string.infomodule_list_title_album;
            case Video:
                return R.string.infomodule_list_title_video;
            default:
                return R.string.infomodule_list_title_article;
        }
    }
}

/*
 * Detail screen fragment. It injects itself from the detail component, reads type, id and title
 * from its arguments, and wires its RecyclerView to the injected view model. It also points the
 * product strip's taps at the product page, then asks the helper to load. The helper answers
 * through showDetail or showError, and both hide the progress bar. A load still running at onStop
 * is cancelled and, because the progress bar is then still visible, repeated at the next onStart.
 * onDestroyView detaches the helper, so answers arriving later are dropped.
 */
package com.torlanix.module.infomodule.ui.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.navigator.argument.provider.InfoModuleDetailArgumentProvider;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.infomodule.InfoModuleEntry;
import com.torlanix.module.infomodule.R;
import com.torlanix.module.infomodule.ui.detail.item.CommonDetailItem;
import com.torlanix.module.infomodule.ui.detail.ui.InfoBasketLayout;

/**
 * Detail page of an article, album or video (InfoModuleDetailArgumentProvider says which), with
 * the products that go with it in a strip at the bottom; a product opens its product page.
 */
public class InfoModuleDetailFragment extends BaseFragment implements InfoModuleDetailHelper.View {

    /**
     * Set by the inject call in onCreateView; null before that call.
     */
    public InfoModuleDetailHelper helper;
    public InfoModuleDetailViewModel viewModel;
    private InfoModuleDetailArgumentProvider arguments;
    private RecyclerView recyclerView;
    private InfoBasketLayout basketLayout;
    private ProgressBar progressBar;
    /**
     * True only between an onStop that interrupted a load and the next onStart.
     */
    private boolean reloadOnStart;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come first, because helper and viewModel are used further down this
        // method. apiService is inherited rather than declared here.
        InfoModuleEntry.getInstance().component.detailComponentBuilder().setApiClient(apiService).build().inject(this);
        arguments = new InfoModuleDetailArgumentProvider(getArguments());

        View view = inflater.inflate(R.layout.infomodule_detail_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.infomodule_detail_recyclerview);
        basketLayout = (InfoBasketLayout) view.findViewById(R.id.infomodule_detail_basket);
        progressBar = (ProgressBar) view.findViewById(R.id.infomodule_detail_progressbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The view model is itself the adapter, so showDetail only has to change its fields and
        // notify it.
        recyclerView.setAdapter(viewModel);
        basketLayout.setOnInfoBasketAnimateListener(new InfoBasketLayout.InfoBasketListener() {
            @Override
            public void onItemClick(CommonDetailItem data) {
                // A tap can arrive after the fragment has left its activity; it is ignored then.
                if (getActivity() != null) {
                    AppNavigator.openProductPage(getActivity(), data.getSalePageId(), null);
                }
            }

            @Override
            public void onShowing() {
                // The strip covers the end of the page while it shows.
                recyclerView.setPadding(0, 0, 0, basketLayout.getHeight());
            }

            @Override
            public void onHidden() {
                // Padding goes back to zero once the strip is hidden, so the page runs to the
                // bottom of the screen again.
                recyclerView.setPadding(0, 0, 0, 0);
            }
        });

        // attach must come before load, so that an answer arriving at once has a view to go to
        // instead of being dropped.
        helper.attach(this);
        helper.load(arguments.getType(), arguments.getId());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title from the arguments is applied here, once the activity exists, and only when
        // one was given.
        if (arguments.getTitle() != null) {
            setActionBarTitle(arguments.getTitle());
        }
    }

    @Override
    public void showDetail(InfoModuleDetailPresenter.Detail detail) {
        progressBar.setVisibility(View.GONE);
        viewModel.title = detail.title;
        viewModel.subtitle = detail.subtitle;
        viewModel.shopName = detail.shopName;
        // The rows list from Detail is used as is, not copied. The header row reads the title,
        // subtitle and shop name assigned just above, so those must be set before notifying.
        viewModel.items = detail.rows;
        viewModel.notifyDataSetChanged();
        // With no products the strip stays hidden and never starts its fade-in.
        if (detail.products.isEmpty()) {
            basketLayout.setVisibility(View.GONE);
        } else {
            basketLayout.setVisibility(View.VISIBLE);
            // The products are set before the fade-in starts, so the strip appears already filled.
            basketLayout.setupListItemData(detail.products);
            basketLayout.setState(InfoBasketLayout.AnimationState.FADE_IN);
        }
    }

    @Override
    public void showError() {
        // The bar is hidden on error as well, so onStop will not schedule a reload of a page that
        // failed.
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.infomodule_detail_load_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (reloadOnStart) {
            reloadOnStart = false;
            helper.load(arguments.getType(), arguments.getId());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A visible progress bar means the load has not answered yet, and that is the only case
        // repeated in onStart. progressBar is null if onCreateView never ran.
        reloadOnStart = progressBar != null && progressBar.getVisibility() == View.VISIBLE;
        // Ends the presenter's pending requests through its ApiService.
        helper.cancel();
    }

    @Override
    public void onDestroyView() {
        helper.detach();
        // Reset here so that a later new view does not start a second load in onStart on top of
        // the one made in onCreateView.
        reloadOnStart = false;
        super.onDestroyView();
    }
}

/*
 * Same wiring as the custom page screen, but for a hidden page: the key comes from the
 * "HiddenSalePageHashCode" argument and the CmsView is created with the HiddenPage type. This
 * changes the theme request kind, the analytics screen name and the default title. onResume loads
 * when the list is empty, onStop resets the presenter, and a pull to refresh reloads and ends when
 * CmsView reports the new modules. Load errors open a dialog that navigates back.
 */
package com.torlanix.cms;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlanix.R;
import com.torlanix.module.base.dialog.AlertDialogs;
import com.torlanix.module.base.app.SwipeRefreshFragment;

/**
 * Specialized fragment for Hidden Page.
 */
public class HiddenPageFragment extends SwipeRefreshFragment implements CmsView.CustomPageListener, CmsView.OnRefreshedListener {

    private CmsView cmsView;
    /**
     * Null when the argument is missing, in which case the hidden theme request is sent with a
     * null key.
     */
    private String pageKey;

    public HiddenPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null && b.containsKey("HiddenSalePageHashCode")) {
            pageKey = b.getString("HiddenSalePageHashCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // The page layout is attached to the refresh layout from inflateRefreshLayout, and that
        // refresh layout is what this method returns.
        View v = inflater.inflate(R.layout.invisible_sale_page, inflateRefreshLayout(inflater, container), true);
        LinearLayout linearContainer  = (LinearLayout) v.findViewById(R.id.container);
        cmsView = new CmsView(getContext(), CmsPageType.HiddenPage, pageKey);
        cmsView.setCustomPageListener(this);
        // The loader and the view reference each other. setPresenter must run before the first
        // load call in onResume.
        CmsPageLoader cmsContractPresenter = new CmsPageLoader(new CmsApiClient(), cmsView);
        cmsView.setPresenter(cmsContractPresenter);
        cmsView.setOnCmsViewRefreshedListener(this);
        linearContainer.addView(cmsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setupRefreshLayout();
        ImageView topBtn = (ImageView) v.findViewById(R.id.invisible_sale_page_top_btn);
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                cmsView.scrollToTop();
            }
        });
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        actionBarHelper.configure(false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the request when rows are already present, such as after coming back from another
        // screen.
        cmsView.loadIfEmpty();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets loader state while keeping the displayed rows, so a later onResume does not
        // reload a page that still has content.
        cmsView.presenter.reset();
    }

    @Override
    public void onRefresh() {
        // Clears the list and requests the hidden page theme again.
        cmsView.reload();
    }

    @Override
    public final void onCmsRefreshed() {
        stopRefreshing();
    }

    @Override
    public final void onTitleChanged(String title) {
        // CmsView has already replaced an empty title with the default hidden page title string.
        setActionBarTitle(title);
    }

    @Override
    public final void onErrorMessage(String errorMessage) {
        // The button's handler calls onBackPressed, which closes the hidden page after a load
        // error.
        AlertDialogs.showDialog(getContext(),
                null,
                errorMessage,
                getString(R.string.hiddenpage_turn_back_dialog_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                }, null, null, null);
    }

}

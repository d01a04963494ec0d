/*
 * Shows a detail list of consume records opened from a store row. onCreate reads the list from the
 * arguments, and onCreateView sets up a vertical RecyclerView in the same layout as the main
 * record screen. onActivityCreated sets a fixed title and binds the list through
 * MemberConsumeAdapter2.
 */
package com.torlanix.memberzone;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.memberzone.models.MemberConsumeInfo;
import com.torlanix.module.base.app.BaseListFragment;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.menu.MenuItemController;

import java.util.List;

public class OtherConsumeFragment extends BaseListFragment {

    private RecyclerView recyclerView;
    private List<MemberConsumeInfo> consumeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Arguments must be set before onCreate and hold the list under the key ConsumeViewHolder
        // uses when launching this screen.
        consumeList = (List<MemberConsumeInfo>) bundle.getSerializable("memberzone.other.comsume.data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.memberzone_cosume_record_layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.member_custom_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleRes(R.string.memberzone_consume_point_pagetitle);
        // Unlike CustomConsumeFragment, this screen takes a single list and a title from a string
        // resource.
        MemberConsumeAdapter2 adapter = new MemberConsumeAdapter2(consumeList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuController.hideItems(false, false);
    }

    @Override
    public final MenuActionListener createMenuActionListener(Menu menu) {
        return new MenuItemController(menu);
    }
}

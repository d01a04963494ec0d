/*
 * Shows a titled list of a member's consume records. onCreate reads two record lists and a title
 * from the arguments, and onCreateView sets up a vertical RecyclerView. onActivityCreated sets the
 * title and hands both lists to MemberConsumeAdapter. Arguments must be set before onCreate,
 * because getArguments is used without a null check.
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

import java.util.ArrayList;

public class CustomConsumeFragment extends BaseListFragment {

    private RecyclerView recyclerView;
    private ArrayList<MemberConsumeInfo> customConsumeList;
    private ArrayList<MemberConsumeInfo> otherConsumeList;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // These keys must match, spelling included, the ones used when the arguments are built; an
        // absent key yields a null list, which is passed straight to the adapter.
        customConsumeList = bundle.getParcelableArrayList("memberzone.cosumerecord.custommember.data");
        otherConsumeList = bundle.getParcelableArrayList("memberzone.cosumerecord.othermember.data");
        title = bundle.getString("memberzone.cosumerecord.title");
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
        setTitle(title);
        // The custom list goes first and the other list last in the constructor; a new adapter is
        // built each time onActivityCreated runs.
        MemberConsumeAdapter adapter = new MemberConsumeAdapter(customConsumeList, getActivity(), otherConsumeList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuController.hideItems(false, false);
    }

    /**
     * Returns a new MenuItemController wrapping the given menu on each call.
     */
    @Override
    public final MenuActionListener createMenuActionListener(Menu menu) {
        return new MenuItemController(menu);
    }
}

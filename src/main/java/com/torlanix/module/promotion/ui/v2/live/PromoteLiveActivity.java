/*
 * Plays a promotion's live stream and joins its chat only while the activity is in the foreground.
 * onCreate reads the promotion id and builds the live component for the app's shop; each onResume
 * connects and waits for updates, and onPause tears both the stream and the chat down. A stream
 * plays only when the first current live belongs to this promotion.
 */
package com.torlanix.module.promotion.ui.v2.live;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torlanix.module.base.live.LiveComponent;
import com.torlanix.module.base.live.LiveConnection;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.v1.LivePlayView;
import com.torlanix.module.promotion.ui.v2.chatroom.ChatroomListener;

import java.util.ArrayList;

/**
 * Full-screen live broadcast of a promotion, with its chat. The extras name the promotion; the
 * live shown is the shop's current live when it belongs to that promotion.
 */
public class PromoteLiveActivity extends AppCompatActivity {

    public static final String EXTRA_PROMOTE_ID = "com.torlanix.module.promotion.ui.v1.promoteliveactivity.promoteId";
    public static final String EXTRA_PROMOTE_NAME = "com.torlanix.module.promotion.ui.v1.promoteliveactivity.promoteName";

    private LivePlayView livePlayView;
    private LiveComponent liveComponent;
    private int promotionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promote_live_activity);
        // Missing extras fall back to an empty bundle, so the id becomes 0 and the title becomes
        // empty.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        promotionId = extras.getInt(EXTRA_PROMOTE_ID, 0);
        setTitle(extras.getString(EXTRA_PROMOTE_NAME, ""));
        livePlayView = (LivePlayView) findViewById(R.id.promote_live_play_view);
        // The component is scoped to the app's shop, not to the promotion; the promotion filter is
        // applied in onUpdate.
        liveComponent = LiveComponent.create(this, AppConfig.getShopId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new listener is made on every resume, to match the disconnect in onPause.
        liveComponent.connect(new LiveConnection.Listener() {
            @Override
            public void onUpdate(ArrayList<LiveComponent.LiveItem> all, ArrayList<LiveComponent.LiveItem> live,
                                 ArrayList<LiveComponent.LiveItem> ended) {
                // Only the first current live is checked, so the page stays idle if another
                // promotion's live comes first. The id is compared as text: 42 matches "42".
                if (live.isEmpty() || !String.valueOf(promotionId).equals(live.get(0).promotionId)) {
                    return;
                }
                LiveComponent.LiveItem item = live.get(0);
                // The player view is attached before playLive so that the stream has a surface to
                // draw on.
                liveComponent.setPlayerView(livePlayView.playerView);
                liveComponent.playLive(item.liveId);
                // Joins the live's chat with guest settings, meaning no personal chat and no
                // nickname.
                livePlayView.liveController.connect(new ChatroomListener(), item.liveId, false, null);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called on every pause, so the stream and the chat restart from scratch on the next
        // resume.
        liveComponent.disconnect();
        livePlayView.liveController.disconnect();
    }
}

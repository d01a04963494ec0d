/*
 * Drives the fan page reached through the side bar. post launches the app afresh on every call,
 * checks that the list holds five posts, scrolls to a position and returns that row, so each test
 * starts from a newly launched main screen. Tapping a post's image opens the large-picture
 * activity, whose page counter follows its pager, and tapping a video post opens the YouTube
 * activity, whose player calls are read back from the log.
 */
package com.torlanix.fanpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.R;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The fan page, opened from the side bar: the page's posts from the Graph stand-in, a post's photos, a video. */
@RunWith(ShopTestRunner.class)
public class FanPageTest {

    /**
     * Reassigned by every post call; holds the main screen of the latest launch.
     */
    private Activity main;

    /** Opens the fan page and returns the row of the post at the position. */
    private View post(int position) {
        main = AppDriver.launch();
        UserSteps.tap(main, UserSteps.openSidebar(main), "Fan page");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.fanpage_recyclerview);
        // Every lookup also checks that the server answered with five posts.
        assertEquals(5, list.getAdapter().getItemCount());
        // Rows out of view have no view holder; scrolling and then settling lays the row out, so
        // findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(position);
        AppDriver.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsThePostsAndOpensAPostsPhotos() {
        View first = post(0);
        List<String> shown = AppDriver.texts(first);
        // The row shows the page name, the date and the message, in view order.
        assertEquals(Arrays.asList("Demo Shop", "2026/12/10", "Our winter table, set three ways."), shown);

        first.findViewById(R.id.fanpage_img).performClick();
        Activity photos = AppDriver.next();
        assertTrue(photos instanceof FanPageLargePicActivity);
        assertEquals("1/3", AppDriver.texts(photos.findViewById(R.id.PageText)).get(0));
        ((ViewPager) photos.findViewById(R.id.product_salepage_large_picture_pager)).setCurrentItem(2);
        assertEquals("3/3", AppDriver.texts(photos.findViewById(R.id.PageText)).get(0));
    }

    @Test
    public void aPostWithOnePhotoOpensThatPhotoAlone() {
        // The post at position 4, the fifth, carries a single photo, so the counter reads "1/1".
        post(4).findViewById(R.id.fanpage_img).performClick();
        Activity photos = AppDriver.next();
        assertEquals("1/1", AppDriver.texts(photos.findViewById(R.id.PageText)).get(0));
    }

    @Test
    public void aYouTubePostPlaysItsVideo() {
        post(2).findViewById(R.id.imgRelative).performClick();
        assertTrue(AppDriver.next() instanceof FanPageYouTubeActivity);
        // the stand-in player logs what it was given, and "playing" as it tells the screen's listener
        List<String> player = new ArrayList<>();
        // Order matters here: the load must be logged before playing, for the same video id.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YouTubePlayer")) {
            player.add(item.msg);
        }
        assertEquals(Arrays.asList("load sKi11et0001", "playing sKi11et0001"), player);
    }
}

/*
 * Follows the info module's content from the server through its lists. The News tab of the shop
 * home holds recommendations, the side bar opens the album and video lists, and each item opens a
 * detail activity with its text, pictures, products or a play button. Tests tap items and check
 * the activity AppDriver reports next, or the intent left in the start queue for product pages.
 * InfoModuleRoutes lets one test withdraw a video, and the After hook resets the items for later
 * tests.
 */
package com.torlanix.infomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.R;
import com.torlanix.fanpage.FanPageYouTubeActivity;
import com.torlanix.module.base.navigator.argument.provider.ProductPageArgumentProvider;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.shop.InfoModuleRoutes;

/** The info module: recommended and listed articles, albums and videos, their details and products. */
@RunWith(ShopTestRunner.class)
public class InfoModuleTest {

    @After
    public void resetItems() {
        InfoModuleRoutes.reset();
    }

    @Test
    public void newsTabRecommendsAndOpensAnArticleWithItsProducts() {
        RecyclerView list = recommendations(AppDriver.launch());
        // The adapter holds three recommendations, while the checks below read only the laid-out
        // rows.
        assertEquals(3, list.getAdapter().getItemCount());
        // An article row shows exactly its title and subtitle.
        assertEquals(Arrays.asList("Five Ways to Wear Linen", "Light layers for warm days"),
                AppDriver.texts(list.getChildAt(0)));
        assertEquals("Autumn Lookbook", AppDriver.texts(list.getChildAt(1)).get(0));

        list.getChildAt(0).performClick();
        Activity article = AppDriver.next();
        List<String> shown = AppDriver.texts(article.getWindow().getDecorView());
        // containsAll checks presence in any order, and the list itself serves as the failure
        // message.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Five Ways to Wear Linen",
                "Light layers for warm days", "Demo Shop", "Linen shirt", "NT$890", "Cotton tee", "NT$390")));
        // The body sits inside a longer text, so it is searched in the list's string form rather
        // than matched exactly.
        assertTrue(shown.toString().contains("Linen keeps you cool."));

        // The tap is limited to the basket list, so the name is matched only among its rows.
        UserSteps.tap(article, article.findViewById(R.id.info_basket_item_recycler_view), "Cotton tee");
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("productpage", product.getData().getHost());
        // 1002 is the cotton tee's sale page id.
        assertEquals(1002, new ProductPageArgumentProvider(product.getExtras()).getSalePageId());
    }

    @Test
    public void sidebarAlbumsListOpensAnAlbumWithItsPictures() {
        Activity main = AppDriver.launch();
        UserSteps.tap(main, UserSteps.openSidebar(main), "Albums");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.infomodule_recommandation_recyclerview);
        assertEquals(Arrays.asList("Autumn Lookbook", "Twelve outfits for cooler days"),
                AppDriver.texts(list.getChildAt(0)));
        // The album list holds exactly one item.
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Activity album = AppDriver.next();
        assertTrue(AppDriver.texts(album.getWindow().getDecorView()).contains("Wool sweater"));
        // The pictures container must hold two children.
        assertEquals(2, ((android.view.ViewGroup) album.findViewById(R.id.infomodule_detail_content_pictures)).getChildCount());
    }

    @Test
    public void aVideoPlaysInThePlayer() {
        Activity main = AppDriver.launch();
        UserSteps.tap(main, UserSteps.openSidebar(main), "Videos");
        ((RecyclerView) main.findViewById(R.id.infomodule_recommandation_recyclerview)).getChildAt(0).performClick();
        Activity video = AppDriver.next();

        // The play button is found by its string resource, so changing the wording in the resource
        // does not break the match.
        UserSteps.tap(video, video.getWindow().getDecorView(), video.getString(R.string.infomodule_play_video));
        Activity player = AppDriver.next();
        assertTrue(player instanceof FanPageYouTubeActivity);
        // The player receives the video through the "videoName" extra.
        assertEquals("LinenMill01", player.getIntent().getStringExtra("videoName"));
    }

    @Test
    public void aWithdrawnVideoShowsTheLoadErrorAndAnEmptyVideoList() {
        Activity main = AppDriver.launch();
        RecyclerView list = recommendations(main);
        // Withdrawn after the list has loaded, so the row still shows but its detail fails to
        // load.
        InfoModuleRoutes.withdraw(501);

        UserSteps.tap(main, list, "How Our Linen Is Woven");
        Activity video = AppDriver.next();
        // The detail reports the load error as a toast.
        assertEquals(video.getString(R.string.infomodule_detail_load_error), ShadowToast.getTextOfLatestToast());
        assertTrue(!AppDriver.texts(video.getWindow().getDecorView()).contains("How Our Linen Is Woven"));

        // back returns the activity now on top, which must be main again.
        assertEquals(main, AppDriver.back());
        UserSteps.tap(main, UserSteps.openSidebar(main), "Videos");
        // The video list reloads from the server, which now holds no videos, so the empty image
        // shows and the list is GONE.
        assertTrue(main.findViewById(R.id.infomodule_recommandation_empty_img).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.infomodule_recommandation_recyclerview).getVisibility());
    }

    /** The recommendations of the home's "News" tab. */
    private static RecyclerView recommendations(Activity main) {
        // The News tab is chosen by its label in the home's sliding tab strip.
        UserSteps.tap(main, main.findViewById(R.id.shop_home_slidingtab), "News");
        return (RecyclerView) main.findViewById(R.id.infomodule_recommandation_recyclerview);
    }
}

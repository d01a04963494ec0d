/*
 * Walks from the member zone through the point card list to one card, its gift list and the pickup
 * screen of a reachable gift, comparing the card's 12 points with each gift's cost.
 */
package com.torlanix.memberzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.torlanix.R;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** Point cards (reward points) from the member zone: the cards, their gifts and where to take one. */
@RunWith(ShopTestRunner.class)
public class RewardPointTest {

    @Test
    public void listsTheGiftsAndWhereToTakeTheOnesThePointsReach() {
        Activity main = MemberSteps.memberZone();
        UserSteps.tap(main, MemberSteps.content(main), "Point cards");
        Activity cards = AppDriver.next();
        MemberSteps.tap(cards, "Stamp card: spring");
        Activity card = AppDriver.next();
        assertTrue(MemberSteps.shown(card).contains("12 points"));
        MemberSteps.tap(card, "Choose a gift");
        Activity gifts = AppDriver.next();
        List<String> shown = MemberSteps.shown(gifts);
        // 12 points reach the tote bag (10) but not the travel mug (30).
        assertEquals("Exchange", shown.get(shown.indexOf("Tote bag") + 2));
        assertEquals("Not enough points", shown.get(shown.indexOf("Travel mug") + 2));
        MemberSteps.tap(gifts, "Travel mug");
        // A gift that the points do not reach starts no screen, so next() gives null.
        assertEquals(null, AppDriver.next());
        MemberSteps.tap(gifts, "Tote bag");
        Activity place = AppDriver.next();
        assertTrue(MemberSteps.shown(place).containsAll(java.util.Arrays.asList("Tote bag", "RW701TOTE")));
        // The pickup screen must show the gift's code and a drawn barcode image.
        assertTrue(((ImageView) place.findViewById(R.id.reward_location_barcode)).getDrawable() != null);
    }
}

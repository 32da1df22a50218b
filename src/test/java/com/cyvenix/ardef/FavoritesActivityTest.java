/*
 * Robolectric tests that launch FavoritesActivity through Launch with given favorite ids and ad
 * preference, then compare the printed screen of title, rows, alerts and TAG log lines.
 */
package com.cyvenix.ardef;

import static org.junit.Assert.*;

import android.view.View;

import java.net.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/** Posts as setup.sh seeds them. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {
    private static final String BANNER = "Banner -> FavoritesActivity\n";

    @Test
    public void listsTheFavoritesInTheSiteOrder() throws Exception {
        FavoritesActivity activity = Launch.open("11,13,15", null);
        // Only posts 13 and 11 appear, in that order, each with its image loaded, while id 15
        // yields no row.
        assertEquals("Favorites\nPost 13 [image]\nPost 11 [image]\nShowing personalized " + BANNER, Launch.screen(activity));
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        assertEquals(4, ShadowLog.getLogsForTag("Rednnn").stream().filter(log -> !log.msg.contains("القراءة")).count());
    }

    @Test
    public void showsAnAlertWhenTheSiteCannotBeReached() throws Exception {
        ProxySelector proxySelector = ProxySelector.getDefault();
        try {
            // One screen closes before its request fails
            try (ServerSocket site = new ServerSocket(0)) {
                // While the socket is open it accepts connections but never answers them, and once
                // it closes, connections to its port are refused.
                ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("localhost", site.getLocalPort())));
                Robolectric.buildActivity(FavoritesActivity.class).setup().destroy();
            }
            // The banner line appears twice because ShadowLog keeps the destroyed activity's log
            // as well.
            assertEquals("Favorites\nConnection error: Could not reach the site. [OK]\nShowing personalized " + BANNER
                    + "Showing personalized " + BANNER, Launch.screen(Launch.open("11", null)));
        } finally {
            // The proxy is JVM-wide, so it is restored for later tests.
            ProxySelector.setDefault(proxySelector);
        }
    }

    @Test
    public void requestsANonPersonalizedBannerWhenThePrefsSaySo() throws Exception {
        // An empty favorites string gives no rows, leaving only the title and banner log.
        assertEquals("Favorites\nShowing non-personalized " + BANNER, Launch.screen(Launch.open("", "ADS_NON_PERSONALIZED")));
    }
}

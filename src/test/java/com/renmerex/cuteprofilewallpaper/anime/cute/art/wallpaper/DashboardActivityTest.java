/*
 * Robolectric tests of DashboardActivity: how it finds its drawer index, its share and Up menu
 * items, and its layout with the ad space. They run it through the small subclass Screen. Each
 * test sets Screen's flags and then lets Robolectric create and resume the activity.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.content.Intent;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /** The smallest dashboard screen, listed second among the app's screens. */
    public static class Screen extends DashboardActivity {
        /**
         * These flags are static because Robolectric constructs the activity itself. Every test
         * sets both flags before setupActivity so that none inherits the previous test's values.
         */
        static boolean hideActionBar;
        static boolean showAd;

        @Override
        protected boolean shouldHideActionBar() {
            return hideActionBar;
        }

        @Override
        protected boolean shouldShowAd() {
            return showAd;
        }

        @Override
        protected boolean isAdFree() {
            return false;
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected String getAnalyticsName() {
            return "Dashboard";
        }

        @Override
        protected void setupContentView() {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        public String[] getActivityClasses() {
            // The second entry names this nested class by its binary name. The dashboard should
            // find itself at index 1, which the first test expects as selectedIndex.
            return new String[] {"Gallery205025", "DashboardActivityTest$Screen"};
        }
    }

    @Test
    public void findsItsDrawerIndexAndHandlesTheMenu() {
        Screen.hideActionBar = false;
        Screen.showAd = false;
        Screen screen = Robolectric.setupActivity(Screen.class);
        assertEquals(1, screen.selectedIndex);
        assertTrue(screen.getSupportActionBar().isShowing());

        // The share item starts a chooser. The intent wrapped in EXTRA_INTENT is a plain-text
        // share whose text ends with the store id of the package.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + screen.getPackageName()));

        // Up must be handled and must finish the screen.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hiddenActionBarSkipsTheDrawerIndex() {
        Screen.hideActionBar = true;
        Screen.showAd = false;
        Screen screen = Robolectric.setupActivity(Screen.class);
        assertFalse(screen.getSupportActionBar().isShowing());
        // With the action bar hidden, no drawer index is looked up and selectedIndex stays at -1.
        assertEquals(-1, screen.selectedIndex);
    }

    @Test
    public void showsItsOwnLayoutWithTheAdSpaceHidden() {
        Screen.hideActionBar = false;
        Screen.showAd = true;
        Screen screen = Robolectric.setupActivity(Screen.class);
        // Even with shouldShowAd true, the ad layout is expected to end GONE. isAdFree is false
        // here, so that happens only if no banner helper shows a banner.
        assertEquals(View.GONE, screen.findViewById(R.id.contentAdLayout).getVisibility());
        // The recycler comes from photo_index_main, which proves that Screen's own
        // setupContentView layout was used.
        assertNotNull(screen.findViewById(R.id.recycler));
    }
}

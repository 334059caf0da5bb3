/*
 * Tests that build the main activity under Robolectric and then act on it the way a user would:
 * they tap letter cells, switch tabs, step the slides, press Play and Stop, and pick menu items.
 * After each action they check which drawable, visibility, text or intent results. tap, shown and
 * popupImage work as a chain: tap clicks a cell and returns only a newly shown popup, and
 * popupImage checks that the popup is showing and reads the resource id of its big image. Because
 * @Before runs before every test, each test starts from a freshly launched activity.
 */
package com.jalderix.mesfin.amharicalphabets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.time.Duration;

/** Each test drives the launched activity through its own buttons, tabs and menu items. */
@RunWith(RobolectricTestRunner.class)
public class AmharicAlphabetsMainActivityTest {

    /**
     * A new instance is built for each test in launch(), so no state carries over from one test to
     * the next.
     */
    private AmharicAlphabetsMainActivity activity;

    /**
     * The media provider has to be installed before the activity is built, because building it
     * creates the MediaPlayer. Without MediaInfo, ShadowMediaPlayer rejects the data source.
     */
    @Before
    public void launch() {
        // Every data source is given a 500 ms duration and a zero preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // setup() takes the activity through create, start, resume and visible, so views are laid
        // out and listeners are attached before any assertion.
        activity = Robolectric.buildActivity(AmharicAlphabetsMainActivity.class).setup().get();
    }

    /** Clicks the letter at row and col (each letter is followed by a spacer) and returns the popup, or null. */
    private PopupWindow tap(TableLayout table, int row, int col) {
        // getLatestPopupWindow returns the last popup shown, so an unchanged reference after the
        // click means no new popup was shown. That also covers a click that reshows the same
        // PopupWindow instance.
        PopupWindow before = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((TableRow) table.getChildAt(row)).getChildAt(2 * col).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        return popup == before ? null : popup;
    }

    private static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int popupImage(PopupWindow popup) {
        // Checking isShowing here makes a dismissed popup fail before its image is read.
        assertTrue(popup.isShowing());
        return shown(popup.getContentView().findViewById(R.id.imageViewBigNumber));
    }

    @Test
    public void fidelLetterOpensAndClosesItsPopup() {
        // The Fidel grid t1 has 34 rows. Columns count from 0, so column 5 of row 0 shows the
        // sixth form, ha6.
        assertEquals(34, activity.t1.getChildCount());
        assertEquals(R.drawable.ha6, popupImage(tap(activity.t1, 0, 5)));
        PopupWindow popup = tap(activity.t1, 12, 3);
        assertEquals(R.drawable.hh4, popupImage(popup));
        // The close button inside the popup's content view is what dismisses the popup.
        popup.getContentView().findViewById(R.id.btn_close_popup).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void secondGridOpensOnlyColumnsFourToEight() {
        // t2 and abgda2 have the same layout, so the same checks run on both. Only columns 4 to 8
        // open a popup, and column c shows form c minus 3: column 4 gives que1 and column 8 gives
        // gue5. Columns 0, 9 and 12 show nothing.
        for (TableLayout table : new TableLayout[]{activity.t2, activity.abgda2}) {
            assertEquals(R.drawable.que1, popupImage(tap(table, 0, 4)));
            assertEquals(R.drawable.gue5, popupImage(tap(table, 3, 8)));
            assertNull(tap(table, 1, 0));
            assertNull(tap(table, 2, 9));
            assertNull(tap(table, 0, 12));
        }
    }

    @Test
    public void melkiteLetterOpensItsPopup() {
        // t3 and melktie both have two rows. The rows have 28 and 26 children, which is 14 and 13
        // letter-and-spacer pairs. Column 12 of row 1 is therefore child 24, the last letter.
        for (TableLayout table : new TableLayout[]{activity.t3, activity.melktie}) {
            assertEquals(2, table.getChildCount());
            assertEquals(28, ((TableRow) table.getChildAt(0)).getChildCount());
            assertEquals(26, ((TableRow) table.getChildAt(1)).getChildCount());
            assertEquals(R.drawable.a1hua, popupImage(tap(table, 0, 0)));
            assertEquals(R.drawable.a28pua, popupImage(tap(table, 1, 12)));
        }
    }

    @Test
    public void abugidaLetterOpensFidelRowOfAbugidaRows() {
        // abgda1 has 33 rows and opens the same fidel drawables that t1 uses. Row 1, column 0
        // gives be1, and the last row, 32, gives we7 at column 6.
        assertEquals(33, activity.abgda1.getChildCount());
        assertEquals(R.drawable.be1, popupImage(tap(activity.abgda1, 1, 0)));
        assertEquals(R.drawable.we7, popupImage(tap(activity.abgda1, 32, 6)));
    }

    @Test
    public void eachTabShowsItsPane() {
        // panes, titles and names are indexed by tab position, so tab i must show panes[i] and
        // hide the other two.
        View[] panes = {activity.s01, activity.abgda, activity.m1};
        TextView[] titles = {activity.t2A, activity.t2B, activity.t4B};
        String[] names = {"Fidel", "Abugida", "Melkite"};
        // The order 1, 2, 0 makes every select() a real change of tab, because tab 0 starts
        // selected and TabLayout only reports a new selection. Ending on 0 checks the return to
        // the first pane.
        for (int tab : new int[]{1, 2, 0}) {
            // Forcing more_apps visible first shows that any tab selection hides it again.
            activity.more_apps.setVisibility(View.VISIBLE);
            activity.tabL.getTabAt(tab).select();
            for (int i = 0; i < panes.length; i++) {
                assertEquals(i == tab ? View.VISIBLE : View.GONE, panes[i].getVisibility());
            }
            assertEquals(View.GONE, activity.more_apps.getVisibility());
            assertEquals(View.VISIBLE, activity.ad_RL.getVisibility());
            assertEquals(names[tab], titles[tab].getText().toString());
        }
    }

    /**
     * Robolectric's own ViewAnimator shadow keeps the shown child apart from the field that
     * ViewSwitcher.getNextView reads; this empty shadow lets Android's ViewAnimator run instead.
     */
    @Implements(ViewAnimator.class)
    public static class AndroidViewAnimator extends ShadowViewGroup {
    }

    /**
     * With Android's own ViewAnimator running, getCurrentView reflects each step of the switcher.
     */
    @Test
    @Config(shadows = AndroidViewAnimator.class)
    public void slidesWrapAndSoundPlaysAndRewinds() {
        // Tab 2 is the Melkite pane, which holds the image switcher and the sound controls.
        activity.tabL.getTabAt(2).select();
        ImageSwitcher slides = activity.findViewById(R.id.imageSwitcher);
        View back = activity.findViewById(R.id.btnRotateBackImage);
        View forward = activity.findViewById(R.id.btnRotateForImage);
        assertEquals(R.drawable.melikte_1, shown((ImageView) slides.getCurrentView()));
        forward.performClick();
        assertEquals(R.drawable.melikte_2, shown((ImageView) slides.getCurrentView()));
        // There are two slides, so they wrap both ways: forward from melikte_2 returns to
        // melikte_1, and back from melikte_1 goes to melikte_2.
        forward.performClick();
        assertEquals(R.drawable.melikte_1, shown((ImageView) slides.getCurrentView()));
        back.performClick();
        assertEquals(R.drawable.melikte_2, shown((ImageView) slides.getCurrentView()));

        assertEquals(R.raw.melekte, shadowOf(activity.sound).getSourceResId());
        // Stop before any Play leaves the player able to play.
        shadowOf(activity.sound).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        activity.btnStop.performClick();
        activity.btnPlay.performClick();
        assertTrue(activity.sound.isPlaying());
        // Advancing the main looper by 100 ms moves the shadow player's clock inside the 500 ms
        // track, so the position becomes nonzero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.sound.getCurrentPosition() > 0);
        activity.btnStop.performClick();
        // idle() runs any work the Stop handler posted before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.sound.isPlaying());
        // Stop rewinds the player as well as halting it, so the position returns to 0.
        assertEquals(0, activity.sound.getCurrentPosition());
    }

    @Test
    public void optionsMenu() {
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals("Programed by Sample Developer 2016", ShadowToast.getTextOfLatestToast());

        // More apps hides all three panes and the banner area, and shows only the list.
        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        for (View pane : new View[]{activity.s01, activity.abgda, activity.m1, activity.ad_RL}) {
            assertEquals(View.GONE, pane.getVisibility());
        }
        assertEquals(View.VISIBLE, activity.more_apps.getVisibility());
        ListView list = activity.findViewById(R.id.list);
        // The list has 24 entries. The checks read the first entry and the last one, index 23.
        assertEquals(24, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ET-Calendar", ((TextView) row.findViewById(R.id.itemOthers)).getText().toString());
        assertEquals("This is an ET-Calendar", ((TextView) row.findViewById(R.id.describeTwoOthers)).getText().toString());
        assertEquals(R.drawable.clendar, shown(row.findViewById(R.id.iconOthers)));
        TextView link = list.getAdapter().getView(23, null, list).findViewById(R.id.describeOneOthers);
        assertEquals("Click here to Download ", link.getText().toString());
        ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class)[0].onClick(link);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.ethiopianmissionsintheworld"), opened.getData());

        // Exit finishes the activity rather than just hiding it.
        shadowOf(activity).clickMenuItem(R.id.action_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerCloseBringsBackFidelPane() {
        // The close button is pressed while the more-apps list is showing. It must restore the
        // Fidel pane and the banner and hide every other pane.
        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        activity.btn_AD_close.performClick();
        assertEquals(View.VISIBLE, activity.s01.getVisibility());
        assertEquals(View.VISIBLE, activity.ad_RL.getVisibility());
        assertEquals(View.GONE, activity.more_apps.getVisibility());
        assertEquals(View.GONE, activity.abgda.getVisibility());
        assertEquals(View.GONE, activity.m1.getVisibility());
    }
}

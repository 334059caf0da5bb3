/*
 * Builds the main activity and renders its whole window into a bitmap with native graphics, so
 * pixel colours are real. It writes that bitmap to a PNG and then checks the action bar colour,
 * the launcher icon and the tab titles. It also checks that the Fidel pane and ad banner are
 * visible at start.
 */
package com.jalderix.mesfin.amharicalphabets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/** Starts the app as Android does, checks the main screen, writes it to target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void mainScreenOpens() throws Exception {
        // As in the other test class, every media source needs MediaInfo before the activity
        // creates its player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        AmharicAlphabetsMainActivity activity = Robolectric.buildActivity(AmharicAlphabetsMainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // The decor view only has a nonzero size because setup() has already laid it out.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The path is relative to the working directory. FileOutputStream throws if the target
        // folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        View bar = decor.findViewById(androidx.appcompat.R.id.action_bar_container);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The test samples the pixel one row below the top edge of the action bar container, at
        // its horizontal centre, and expects opaque 0xFF404040 in ARGB.
        assertEquals(0xFF404040, picture.getPixel(at[0] + bar.getWidth() / 2, at[1] + 1));
        assertTrue(showsIcon(bar));
        int[] titles = {R.string.ttl1, R.string.ttl2, R.string.ttl3};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), activity.tabL.getTabAt(i).getText().toString());
        }
        assertEquals(View.VISIBLE, activity.s01.getVisibility());
        assertEquals(View.VISIBLE, activity.ad_RL.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, activity.btn_AD_close.getVisibility());
    }

    /**
     * Depth-first search that stops at the first shown ImageView whose drawable came from
     * R.mipmap.ic_launcher. isShown also requires every ancestor to be visible.
     */
    private static boolean showsIcon(View view) {
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.mipmap.ic_launcher) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsIcon(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}

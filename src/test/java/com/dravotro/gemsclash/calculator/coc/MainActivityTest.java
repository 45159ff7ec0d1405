/*
 * Robolectric tests that drive MainActivity through its views: each test types an amount into a
 * resource field, clicks that field's button and reads the title and message of the AlertDialog
 * that opens. Every test starts from a freshly built activity, with the static ad counter exAd set
 * to zero and the main looper drained. The stub ad classes stand in for the SDK, so the banner
 * shows fixed text and an interstitial becomes loaded only when the main looper runs.
 */
package com.dravotro.gemsclash.calculator.coc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // exAd is static, so without this reset a count left by an earlier test would skew the tap
        // and back-press checks.
        MainActivity.exAd = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup posted to the main looper; the stub InterstitialAd becomes loaded only
        // this way, so the first tap finds an ad.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the amount, taps the button and gives the dialog's title and message. */
    private String[] calculate(final int field, final int button, final String amount) {
        ((EditText) activity.findViewById(field)).setText(amount);
        activity.findViewById(button).performClick();
        // Reads the most recently shown dialog, which is the one this click opened.
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return new String[] {shadowOf(dialog).getTitle().toString(), shadowOf(dialog).getMessage().toString()};
    }

    @Test
    public void startShowsFieldsAndBanner() {
        for (final int id : new int[] {R.id.inputResGold, R.id.inputResElix, R.id.inputResDE}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        final AdView banner = activity.findViewById(R.id.adBanner);
        assertTrue(banner.isShown());
        // Only the stub's loadAd sets this text, so the check also proves the banner was loaded.
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void goldToGems() {
        assertArrayEquals(new String[] {"Gems Need To Buy 50000 Gold", "69 gems"},
                calculate(R.id.inputResGold, R.id.calcGold, "50000"));
        // 12345678901 is above Integer.MAX_VALUE; all three resource tests expect the same 3292514
        // for it.
        assertEquals("3292514 gems", calculate(R.id.inputResGold, R.id.calcGold, "12345678901")[1]);
    }

    @Test
    public void elixirToGems() {
        assertArrayEquals(new String[] {"Gems Need To Buy 5000 Elixir", "14 gems"},
                calculate(R.id.inputResElix, R.id.calcElix, "5000"));
        assertEquals("3292514 gems", calculate(R.id.inputResElix, R.id.calcElix, "12345678901")[1]);
    }

    @Test
    public void darkElixirToGems() {
        assertArrayEquals(new String[] {"Gems Need To Buy 500 DE", "3 gems"},
                calculate(R.id.inputResDE, R.id.calcDE, "500"));
        assertEquals("3292514 gems", calculate(R.id.inputResDE, R.id.calcDE, "12345678901")[1]);
    }

    @Test
    public void emptySmallAndBeyondTheTable() {
        assertArrayEquals(new String[] {"Gems Need To Buy 0 Gold", "0 gem"},
                calculate(R.id.inputResGold, R.id.calcGold, ""));
        // Empty input counts as 0 and is written back into the field; both 0 and 1 take the
        // singular "gem".
        assertEquals("0", ((EditText) activity.findViewById(R.id.inputResGold)).getText().toString());
        assertEquals("1 gem", calculate(R.id.inputResGold, R.id.calcGold, "99")[1]);
        assertEquals("5667 gems", calculate(R.id.inputResGold, R.id.calcGold, "20000000")[1]);
    }

    @Test
    public void interstitialOnFirstAndEveryFourthTap() {
        calculate(R.id.inputResGold, R.id.calcGold, "1");
        assertEquals(1, MainActivity.exAd);
        calculate(R.id.inputResGold, R.id.calcGold, "1");
        calculate(R.id.inputResGold, R.id.calcGold, "1");
        // The ad shown on the first tap asked for the next one, which has not arrived yet.
        calculate(R.id.inputResGold, R.id.calcGold, "1");
        assertEquals(3, MainActivity.exAd);
        // Draining the looper completes the load requested after the first ad, so the fifth tap
        // shows an ad and exAd reaches 4.
        shadowOf(Looper.getMainLooper()).idle();
        calculate(R.id.inputResGold, R.id.calcGold, "1");
        assertEquals(4, MainActivity.exAd);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Exactly two seconds later, the second press still only shows a toast, so the exit window
        // is shorter than two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // The third press comes right after the second, so it finishes the activity and exAd is
        // reset to 0.
        MainActivity.exAd = 3;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(0, MainActivity.exAd);
    }
}

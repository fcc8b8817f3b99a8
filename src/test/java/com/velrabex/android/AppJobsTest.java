/*
 * Drives the app's screens under Robolectric as a user would: it launches with a launcher intent,
 * clicks views, and follows each started intent by building the activity it names. Every helper
 * works on the application's shared preferences, so a passcode and the "Verify" flag written in
 * one step are seen by later screens in the same test. After each start or click the main looper
 * is idled, so posted work has run before assertions read views, toasts or started intents. Each
 * test checks one job: the settings rows' texts and colours, the passcode rules, and the intents
 * the info rows send.
 */
package com.velrabex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrabex.android.activity.CreatePassCodeActivity;
import com.velrabex.android.activity.HowItWorksActivity;
import com.velrabex.android.activity.MainActivity;
import com.velrabex.android.activity.PassCodeActivity;
import com.velrabex.android.utils.AppConstant;
import com.velrabex.android.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job of the app, run from the launcher through the screens as MainActivity joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * Its shared preferences are the store that Global and the activities read, so tests can seed
     * and inspect the flag and the passcode directly.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The ACTION_MAIN action is what makes MainActivity check "Verify" and hand over to
     * PassCodeActivity, so tests reach the lock screen only through this helper.
     */
    private static MainActivity launch() {
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Runs work posted during setup; for example, the AdView stub's load colours the banner,
        // which the first test checks as a ColorDrawable.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the screen that {@code intent} starts, after checking that it is a {@code type}. */
    private static <T extends Activity> T follow(Intent intent, Class<T> type) {
        // The next line builds type whatever the intent names, so without this check a test could
        // follow the wrong screen. An intent with no component would throw here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /**
     * Gives the oldest started intent not yet taken, or null when the click started nothing; tests
     * use the null to show that a row does nothing.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Both fields are set before each click, so every call replaces the previous entry; ("",
     * "1234") and ("1234", "") test the empty check on each field.
     */
    private static void submit(CreatePassCodeActivity screen, String passcode, String confirmation) {
        ((EditText) screen.findViewById(R.id.etSetPassscode)).setText(passcode);
        ((EditText) screen.findViewById(R.id.etSetPassscodeConfirm)).setText(confirmation);
        screen.findViewById(R.id.tvSubmitPasscode).performClick();
    }

    private static void enter(PassCodeActivity lock, String passcode) {
        ((EditText) lock.findViewById(R.id.etPasscodeFirst)).setText(passcode);
        lock.findViewById(R.id.tvSubmitPasscodeFirst).performClick();
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Null means no passcode was ever saved, which is how the rejected submits are shown to write
     * nothing.
     */
    private String storedPasscode() {
        return context.getSharedPreferences(AppConstant.PREFS_NAME, 0).getString(AppConstant.USER_PASSCODE, null);
    }

    /** A passcode as the set screen leaves it, and settings opened as the lock screen opens them. */
    private MainActivity settingsWithPasscode(String passcode) {
        // Writes the same two values that a matching submit on the set screen leaves, which the
        // set test confirms, without going through that screen.
        new Global(context).setPrefBoolean("Verify", true);
        context.getSharedPreferences(AppConstant.PREFS_NAME, 0).edit().putString(AppConstant.USER_PASSCODE, passcode).apply();
        // A plain explicit intent has no ACTION_MAIN action, so MainActivity skips the lock check
        // and shows settings at once, as it does after a correct entry.
        return Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
    }

    /**
     * With the lock off, the change row's texts take the divider colour; the change-row test shows
     * that this row then starts nothing.
     */
    private void assertPasscodeOff(Activity settings) {
        assertEquals("SET", text(settings, R.id.tvSetRemovePassword).getText().toString());
        assertEquals(context.getColor(R.color.green), text(settings, R.id.tvSetRemovePassword).getCurrentTextColor());
        assertEquals(context.getColor(R.color.divider), text(settings, R.id.tvChangePasscodeText).getCurrentTextColor());
        assertEquals(context.getColor(R.color.divider), text(settings, R.id.tvChangePasscodeTextTwo).getCurrentTextColor());
    }

    /**
     * Only the first change-row text is checked here.
     */
    private void assertPasscodeOn(Activity settings) {
        assertEquals("REMOVE", text(settings, R.id.tvSetRemovePassword).getText().toString());
        assertEquals(context.getColor(R.color.red), text(settings, R.id.tvSetRemovePassword).getCurrentTextColor());
        assertEquals(context.getColor(R.color.primary_text), text(settings, R.id.tvChangePasscodeText).getCurrentTextColor());
    }

    @Test
    public void startWithoutPasscodeShowsSettingsAndAds() {
        MainActivity main = launch();

        assertFalse(main.isFinishing());
        assertPasscodeOff(main);
        assertEquals("1.0.3", text(main, R.id.tvCurrentVersion).getText().toString());
        assertTrue(main.findViewById(R.id.adView).getBackground() instanceof ColorDrawable);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void setPasscodeChecksBothEntriesThenStoresIt() {
        CreatePassCodeActivity screen = follow(click(launch(), R.id.tvSetRemovePassword), CreatePassCodeActivity.class);
        assertEquals("Set Passcode", text(screen, R.id.tvToolbarTitle).getText().toString());

        // Either empty field gives the same toast, so "4321" against "1234" reaches the mismatch
        // message only once both fields are filled.
        submit(screen, "", "1234");
        assertEquals("Please enter passcode", ShadowToast.getTextOfLatestToast());
        submit(screen, "1234", "");
        assertEquals("Please enter passcode", ShadowToast.getTextOfLatestToast());
        submit(screen, "1234", "4321");
        assertEquals("passcode not match", ShadowToast.getTextOfLatestToast());
        // After three rejected submits nothing is stored and no screen has been started.
        assertNull(storedPasscode());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A matching pair stores the passcode, sets "Verify" and returns to settings, which now
        // offer REMOVE.
        submit(screen, "1234", "1234");
        assertEquals("1234", storedPasscode());
        assertTrue(new Global(context).getPrefBoolean("Verify", false));
        assertPasscodeOn(follow(shadowOf(screen).getNextStartedActivity(), MainActivity.class));
    }

    @Test
    public void lockAtStartLetsOnlyTheRightPasscodeIn() {
        settingsWithPasscode("Secret");
        MainActivity main = launch();
        // "Verify" is true and the intent is ACTION_MAIN, so MainActivity finishes and starts the
        // lock screen instead of showing settings.
        assertTrue(main.isFinishing());
        PassCodeActivity lock = follow(shadowOf(main).getNextStartedActivity(), PassCodeActivity.class);

        // A wrong entry only toasts; the lock screen starts nothing.
        enter(lock, "wrong");
        assertEquals("Incorrect passcode", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lock).getNextStartedActivity());

        // "SECRET" is accepted for the stored "Secret", so the lock compares the entry without
        // regard to letter case.
        enter(lock, "SECRET");
        assertPasscodeOn(follow(shadowOf(lock).getNextStartedActivity(), MainActivity.class));
    }

    @Test
    public void changeRowReplacesThePasscodeOnlyWhileRemoveShows() {
        // With no passcode the change row starts nothing, so click returns null.
        assertNull(click(launch(), R.id.lvChangePasscode));

        CreatePassCodeActivity screen = follow(click(settingsWithPasscode("old"), R.id.lvChangePasscode), CreatePassCodeActivity.class);
        assertEquals("Change Passcode", text(screen, R.id.tvToolbarTitle).getText().toString());
        submit(screen, "new", "new");
        follow(shadowOf(screen).getNextStartedActivity(), MainActivity.class);

        // A new launch still goes through the lock, because "Verify" stays true; the old passcode
        // is refused and only the new one opens settings.
        PassCodeActivity lock = follow(shadowOf(launch()).getNextStartedActivity(), PassCodeActivity.class);
        enter(lock, "old");
        assertEquals("Incorrect passcode", ShadowToast.getTextOfLatestToast());
        enter(lock, "new");
        follow(shadowOf(lock).getNextStartedActivity(), MainActivity.class);
    }

    @Test
    public void removePasscodeAsksFirstAndTurnsTheLockOff() {
        MainActivity settings = settingsWithPasscode("1234");
        text(settings, R.id.tvSetRemovePassword).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to remove passcode ?", shadowOf(ask).getMessage().toString());
        // Cancelling leaves the passcode and the REMOVE state unchanged.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertPasscodeOn(settings);

        text(settings, R.id.tvSetRemovePassword).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertPasscodeOff(settings);
        // The default passed here is true, so the false read back must be a stored value, not the
        // default.
        assertFalse(new Global(context).getPrefBoolean("Verify", true));
        // With "Verify" off, a launcher start no longer finishes MainActivity.
        assertFalse(launch().isFinishing());
    }

    @Test
    public void helpOpensHowItWorksAndBackReturns() {
        HowItWorksActivity help = follow(click(launch(), R.id.lvHelp), HowItWorksActivity.class);
        // Settings passes this extra when it opens the help screen.
        assertEquals("Settings", help.getIntent().getStringExtra("intentType"));
        // The layout's root is a ScrollView whose first child holds the how_it_works text.
        ScrollView page = (ScrollView) shadowOf(help).getContentView();
        assertEquals(help.getString(R.string.how_it_works), ((TextView) page.getChildAt(0)).getText().toString());
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    @Test
    public void infoRowsOpenTheirPages() {
        MainActivity main = launch();
        Intent about = click(main, R.id.lvAboutUs);
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals(context.getString(R.string.string_privacy), about.getDataString());
        // All three store rows send the same Play Store link.
        for (int row : new int[] {R.id.lvMoreApplication, R.id.lvRateapplication, R.id.lvUpdate}) {
            Intent store = click(main, row);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(context.getString(R.string.string_playstore), store.getDataString());
        }
    }

    @Test
    public void recommendSharesTheAppText() {
        // The click gives a wrapper intent; the share itself is its EXTRA_INTENT.
        Intent share = click(launch(), R.id.lvRecommand).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/html", share.getType());
        assertEquals(context.getString(R.string.string_share), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackWritesAnEmailToUs() {
        Intent chooser = click(launch(), R.id.lvFeedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + context.getString(R.string.contact_email), email.getDataString());
        // Only the start of the subject is fixed by this test.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Contact Us"));
        assertEquals("Feedback - ", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backArrowOnThePasscodeScreenGoesBack() {
        CreatePassCodeActivity screen = follow(click(launch(), R.id.tvSetRemovePassword), CreatePassCodeActivity.class);
        // The back arrow finishes the set screen without starting another.
        screen.findViewById(R.id.imgPasscodeback).performClick();
        assertTrue(screen.isFinishing());
    }
}

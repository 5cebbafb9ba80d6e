/*
 * Drives sign-in from the home screen's icon through the phone screen, the code screen and the
 * personal page against the stub server. Screens opened for a result are built by hand from the
 * recorded intents, and their results are handed back with receiveResult. Timing hangs on the main
 * looper: idleFor advances its clock, so the code screen's 100 ms wait before a login and the
 * resend countdown run without real delays. Network steps are awaited by polling the server's hit
 * counts and the toast count.
 */
package cn.cb.tech.exchangeretecloud.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.cb.tech.exchangeretecloud.AppHarness;
import cn.cb.tech.exchangeretecloud.R;
import cn.cb.tech.exchangeretecloud.ui.web.WebActivity;
import cn.cb.tech.exchangeretecloud.utils.SharedPreferencesUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Used as the valid number; a second screen shows it masked as 138****5678.
     */
    private static final String PHONE = "13812345678";
    private static final String LOGIN = "/user/loginByCode";

    private Activity home;

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        // Launched before each test; openSignIn and the final check of the first test click its
        // icon.
        home = AppHarness.launch();
    }

    @Test
    public void signingInWithTheLoggedCodeOpensThePersonalPageAndClosesSignIn() {
        Activity signIn = openSignIn();
        IntentForResult toCode = requestCode(signIn, PHONE);
        Activity code = Robolectric.buildActivity(InputVerifyCodeActivity.class, toCode.intent).setup().get();
        assertTrue(text(code, R.id.ivc_tv_desc).contains(PHONE));

        ((EditText) code.findViewById(R.id.ivc_edit)).setText(StubServer.verifyCode(PHONE));
        // The login goes out once the full code has sat in the box for 100 ms of looper time.
        idleFor(100);
        AppHarness.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent toPersonal = shadowOf(code).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), toPersonal.getComponent().getClassName());
        assertTrue(code.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals(PHONE, SharedPreferencesUtil.getString(code, "param_phone", ""));

        // Handing back RESULT_OK closes the sign-in screen too.
        shadowOf(signIn).receiveResult(toCode.intent, Activity.RESULT_OK, null);
        assertTrue(signIn.isFinishing());
        Activity personal = Robolectric.buildActivity(PersonalActivity.class, toPersonal).setup().get();
        assertEquals("138****5678", text(personal, R.id.p_phone));
        // Signed in now, the home screen's icon leads to the personal page.
        home.findViewById(R.id.img_right).performClick();
        assertEquals(PersonalActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invalidNumbersAreRefusedAndAFailedRequestStaysOnSignIn() {
        Activity signIn = openSignIn();
        int sent = StubServer.hits("/user/getVerifyCode");
        // Empty, ten digits, a first digit other than 1, and a letter: each must only toast.
        for (String phone : new String[]{"", "1381234567", "23812345678", "1381234567a"}) {
            ((EditText) signIn.findViewById(R.id.si_edit)).setText(phone);
            signIn.findViewById(R.id.btn_code).performClick();
            idleFor(0);
            assertEquals(phone, signIn.getString(R.string.please_input_valid_account), ShadowToast.getTextOfLatestToast());
        }
        // None of the refused numbers reached the server.
        assertEquals(sent, StubServer.hits("/user/getVerifyCode"));

        // With the server down the request fails; the finally block restarts it for later tests.
        StubServer.stop();
        try {
            int toasts = ShadowToast.shownToastCount();
            ((EditText) signIn.findViewById(R.id.si_edit)).setText(PHONE);
            signIn.findViewById(R.id.btn_code).performClick();
            AppHarness.waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertNull(shadowOf(signIn).getNextStartedActivity());
            assertFalse(signIn.isFinishing());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void theAgreementLinkOpensTheWebPageOnItsUrlAndTitle() {
        Activity signIn = openSignIn();
        signIn.findViewById(R.id.tv_service).performClick();
        idleFor(0);
        Intent toWeb = shadowOf(signIn).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), toWeb.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(WebActivity.class, toWeb).setup().get();
        // The web page loads exactly the url passed in the intent and shows its title.
        assertEquals(toWeb.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(toWeb.getStringExtra("title"), text(web, R.id.title));
        assertTrue(toWeb.getStringExtra("url").startsWith("https://"));
    }

    @Test
    public void theResendLabelCountsDownAndTakesATapOnlyAfterwards() {
        Activity code = openCodeScreen();
        TextView resend = code.findViewById(R.id.tv_resend);
        String countDown = code.getString(R.string.code_count_down);
        int left = secondsLeft(resend, countDown);
        // 59 or 60, depending on whether the first tick has already run.
        assertTrue(String.valueOf(left), left == 59 || left == 60);
        int sent = StubServer.hits("/user/getVerifyCode");
        idleFor(30000);
        assertEquals(left - 30, secondsLeft(resend, countDown));
        // While counting down the label is not clickable, so tap sends nothing, as the unchanged
        // count shows.
        tap(resend);
        assertEquals(sent, StubServer.hits("/user/getVerifyCode"));

        idleFor(30000);
        // After 60 seconds the label is the prefix alone, with no seconds left.
        assertEquals(String.format(countDown, ""), resend.getText().toString());
        tap(resend);
        AppHarness.waitFor(() -> StubServer.hits("/user/getVerifyCode") == sent + 1);
        assertTrue(secondsLeft(resend, countDown) >= 59);
    }

    private static int secondsLeft(TextView resend, String countDown) {
        // Formatting with an empty string gives the fixed part; the rest of the label must be the
        // seconds.
        String prefix = String.format(countDown, "");
        assertTrue(resend.getText().toString().startsWith(prefix));
        return Integer.parseInt(resend.getText().toString().substring(prefix.length()));
    }

    @Test
    public void doneAndEnterSendTheLoginAnEmptyCodeIsRefusedAndAWrongOneStays() throws Exception {
        Activity code = openCodeScreen();
        EditText edit = code.findViewById(R.id.ivc_edit);
        int sent = StubServer.hits(LOGIN);
        // Done on an empty box toasts and sends no login.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(code.getString(R.string.please_input_valid_code), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, StubServer.hits(LOGIN));

        // Picks a six-digit code guaranteed to differ from the real one.
        String wrong = StubServer.verifyCode(PHONE).equals("000000") ? "111111" : "000000";
        // Only five digits, so nothing is sent on its own; Done then sends it anyway.
        edit.setText(wrong.substring(0, 5));
        idleFor(100);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitWrongCode(sent + 1);
        // The Enter key's release sends the login as well.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        awaitWrongCode(sent + 2);
        // Typed quickly, key by key: one login, once the sixth digit has been there 100 ms.
        edit.setText(null);
        for (char digit : wrong.toCharArray()) {
            edit.append(String.valueOf(digit));
        }
        idleFor(100);
        awaitWrongCode(sent + 3);
        // A late second login would show up here; the count has to stay at three.
        Thread.sleep(300);
        assertEquals(sent + 3, StubServer.hits(LOGIN));
        assertFalse(code.isFinishing());
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    private void awaitWrongCode(int logins) {
        // Counted first, so the wait needs a toast newer than this call.
        int toasts = ShadowToast.shownToastCount();
        AppHarness.waitFor(() -> StubServer.hits(LOGIN) == logins && ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    private Activity openSignIn() {
        home.findViewById(R.id.img_right).performClick();
        Intent toSignIn = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), toSignIn.getComponent().getClassName());
        // Cleared so a later read on the home screen does not return this intent.
        shadowOf(home).clearNextStartedActivities();
        return Robolectric.buildActivity(SignInActivity.class, toSignIn).setup().get();
    }

    private IntentForResult requestCode(Activity signIn, String phone) {
        ((EditText) signIn.findViewById(R.id.si_edit)).setText(phone);
        signIn.findViewById(R.id.btn_code).performClick();
        // Polls because the code request goes over the network before the code screen starts.
        AppHarness.waitFor(() -> shadowOf(signIn).peekNextStartedActivityForResult() != null);
        IntentForResult toCode = shadowOf(signIn).getNextStartedActivityForResult();
        shadowOf(signIn).clearNextStartedActivities();
        assertEquals(InputVerifyCodeActivity.class.getName(), toCode.intent.getComponent().getClassName());
        return toCode;
    }

    private Activity openCodeScreen() {
        IntentForResult toCode = requestCode(openSignIn(), PHONE);
        return Robolectric.buildActivity(InputVerifyCodeActivity.class, toCode.intent).setup().get();
    }

    /** A finger's tap: unlike performClick, it does nothing on a view that is not clickable. */
    private static void tap(View view) {
        // Both events share the down time t, with the release 50 ms later, so the pair reads as
        // one short tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idleFor(0);
    }

    private static String text(Activity activity, int id) {
        return AppHarness.text(activity.getWindow().getDecorView(), id);
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock by millis, running tasks due in that span; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

package com.seltenix.wyi.qihoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.mchsdk.open.AuthenticationResult;
import com.mchsdk.open.MCApiFactory;
import com.seltenix.wyi.qihoo.utils.SPDataUtils;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<String> toGame = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private EgretNativeAndroid runtime;

    /** Starts the app with consent stored and plays the game's side, which registers sendToJS. */
    @Before
    public void startGame() throws Exception {
        SPDataUtils.init(RuntimeEnvironment.getApplication());
        SPDataUtils.getInstance().saveAgreePrivacyData(1);
        // With consent saved as 1, launch returns the splash's intent for MainActivity, and the
        // activity is built from that intent.
        controller = Robolectric.buildActivity(MainActivity.class, LaunchTest.launch()).setup();
        activity = controller.get();
        // The field is looked up by the name nativeAndroid, so renaming it in MainActivity breaks
        // every test here.
        Field field = MainActivity.class.getDeclaredField("nativeAndroid");
        field.setAccessible(true);
        runtime = (EgretNativeAndroid) field.get(activity);
        // The stub runtime ignores calls to a name not yet registered, so anything sent to the
        // game during setup never reaches toGame.
        runtime.setExternalInterface("sendToJS", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                toGame.add(message);
            }
        });
    }

    private static AlertDialog login(String account) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView())
                .setText(account);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    /** Dialog buttons answer through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without idle, the click listener has not yet run when the caller's assertions follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fromGame(String message) {
        // If MainActivity registered no sendToNative handler, the stub does nothing and the
        // message is lost.
        runtime.callExternalInterface("sendToNative", message);
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startShowsRuntimeAndOpensLogin() {
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(runtime.getRootFrameLayout(), content.getChildAt(0));
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        controller.pause();
        assertTrue(runtime.paused);
        controller.resume();
        assertFalse(runtime.paused);
    }

    @Test
    public void loginAndInitSendTheLoginToGame() throws Exception {
        // The stub answers with code 1, account alice, a random token and the current time as
        // extra_param.
        login("alice");
        assertEquals(1, toGame.size());
        JSONObject sent = new JSONObject(toGame.get(0));
        assertEquals("login", sent.getString("type"));
        assertEquals("alice", sent.getString("userId"));
        assertEquals("", sent.getString("username"));
        assertFalse(sent.getString("sign").isEmpty());
        assertTrue(Long.parseLong(sent.getString("timestamp")) > 0);

        fromGame("{\"type\":\"init\"}");
        assertEquals(2, toGame.size());
        // The init message makes the activity send the login message again. Equal strings mean the
        // sign and timestamp are the same as before, not new ones.
        assertEquals(toGame.get(0), toGame.get(1));
    }

    @Test
    public void failedLoginSendsNothing() {
        // An empty account makes the stub answer with code -1, so no login message reaches the
        // game and a failure is logged.
        login("");
        assertTrue(toGame.isEmpty());
        assertTrue(logged("MainActivity", "登录失败"));
    }

    @Test
    public void payOrdersWholeYuanInFenAndToastsResult() {
        String order = "\"goods\":\"gems\",\"serverName\":\"s1\",\"serverId\":\"1\",\"roleName\":\"hero\","
                + "\"roleId\":\"r1\",\"roleLevel\":\"5\",\"callbackinfo\":\"o1\"";
        // 6.5 is not a whole amount, so no order reaches the SDK and no toast appears.
        fromGame("{\"type\":\"pay\",\"money\":\"6.5\"," + order + "}");
        assertFalse(logged("MCApi", "pay"));
        assertEquals(0, ShadowToast.shownToastCount());

        fromGame("{\"type\":\"pay\",\"money\":\"6\"," + order + "}");
        // 6 yuan becomes 6 × 100 = 600 fen. The stub's pay always answers -1, which the activity
        // shows as a payment-failure toast.
        assertTrue(logged("MCApi", "pay gems, 600 fen, role hero"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleMessagesUploadRoleAndIncompleteOnesAreDropped() {
        String role = "\"ServerId\":\"1\",\"ServerName\":\"s1\",\"roleName\":\"hero\",\"roleId\":\"r1\","
                + "\"roleLevel\":\"5\",\"rolePower\":\"900\"}";
        fromGame("{\"type\":\"createRole\"," + role);
        fromGame("{\"type\":\"enterServer\"," + role);
        fromGame("{\"type\":\"levelUp\"," + role.replace("\"5\"", "\"6\""));
        // Keys are matched exactly, so spelling ServerId as serverId makes this message incomplete
        // and it is dropped; only three uploads are logged.
        fromGame("{\"type\":\"levelUp\"," + role.replace("\"ServerId\"", "\"serverId\""));
        assertEquals(3, ShadowLog.getLogsForTag("MCApi").size());
        assertTrue(logged("MCApi", "uploadRole server 1, role hero, level 6"));
        assertTrue(logged("MainActivity", "上传角色成功"));
    }

    @Test
    public void untypedAndUnknownMessagesAreDroppedAndErrorsLogged() {
        fromGame("{\"money\":\"6\"}");
        fromGame("{\"type\":\"dance\"}");
        assertTrue(toGame.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("MCApi").isEmpty());

        // The activity registers @onError on the runtime and logs the error text it receives.
        runtime.callExternalInterface("@onError", "script failed");
        assertTrue(logged("MainActivity", "Native get onError message: script failed"));
    }

    @Test
    public void backOpensExitDialogAndOnlyConfirmEndsTheGame() {
        // For back, onKeyDown must return false while opening the stub's exit dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The stub's negative button has no listener, so it only closes the dialog and the
        // activity keeps running.
        click((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        final AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LaunchTest.assertExits(new Runnable() {
            @Override
            public void run() {
                click(exit, AlertDialog.BUTTON_POSITIVE);
            }
        });
        // Finishing is true only if finish ran before System.exit, since the exception thrown at
        // exit stops the handler there.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutReopensLoginAndRealNameIsLogged() {
        AlertDialog first = login("alice");
        // The stub keeps the activity's callbacks in public fields, so the test plays the SDK's
        // logout answers. The states "" and "0" leave the first login dialog as the latest and log
        // a logout failure.
        MCApiFactory.getMCApi().logoutCallback.logoutResult("");
        MCApiFactory.getMCApi().logoutCallback.logoutResult("0");
        assertSame(first, ShadowAlertDialog.getLatestDialog());
        assertTrue(logged("MainActivity", "注销失败"));
        MCApiFactory.getMCApi().logoutCallback.logoutResult("1");
        // State 1 makes the activity open a new login dialog.
        assertNotSame(first, ShadowAlertDialog.getLatestDialog());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        AuthenticationResult result = new AuthenticationResult();
        result.AgeStatus = 2;
        result.UserBirthday = "2000-01-01";
        // With AgeStatus 2, the activity logs the birthday it was given.
        MCApiFactory.getMCApi().authenticationCallback.authenticationResult(result);
        assertTrue(logged("MainActivity", "该玩家生日为：2000-01-01"));
    }
}

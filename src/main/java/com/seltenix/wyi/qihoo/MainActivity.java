/*
 * Hosts the Egret game page and connects it to the mchsdk platform SDK for login, logout, payment,
 * role reporting, real-name results and the exit dialog. onCreate first registers the SDK
 * callbacks and starts SDK init, whose completion opens the login UI. It then configures the Egret
 * player, wires the JS bridge and loads the game URL. The page sends JSON strings through
 * "sendToNative", routed by their "type" to init, pay or role upload, and a successful SDK login
 * is pushed back through "sendToJS" as a "login" JsMessage. userId, token and extra_param are
 * filled by the login callback and reused by later init and pay requests.
 */
package com.seltenix.wyi.qihoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.mchsdk.open.AuthenticationResult;
import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPSDKInitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.LogoutCallback;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.mchsdk.open.RealNameAuthenticationCallback;
import com.mchsdk.open.RoleInfo;
import com.mchsdk.open.UploadRoleCallBack;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private final String TAG = "MainActivity";
    private static final int RC_SIGN_IN = 123;
    private EgretNativeAndroid nativeAndroid;
    /**
     * Set to true once the SDK reports init finished, whatever code it gives; init() reads it
     * together with userId.
     */
    private boolean isInit = false;
    /**
     * Stays empty until a successful login, and init() treats the empty string as "no user yet".
     */
    private String userId = "";
    /**
     * Extra string from the SDK login result; it is sent to the page in the timestamp field and
     * attached to every pay order. It is null before the first login.
     */
    private String extra_param;
    private String token;
    private Activity activity;
    private JsMessage message;
    private IGPUserObsv loginCallback = new IGPUserObsv() {

        @Override
        public void onFinish(GPUserResult result) {
            // Code 1 is a successful login and -1 is a failure that is only logged; any other code
            // is ignored.
            int state = result.getmErrCode();
            switch (state) {
                case -1:

                    Log.e(TAG, "sdk登录回调：登录失败");

                    break;
                case 1:
                    // This local shadows the field, which is updated below so that a later "init"
                    // request from the page can resend the login.
                    String userId = result.getAccountNo();
                    token = result.getToken();
                    int ageStatus = result.getAgeStatus();
                    String userBirthday = result.getBirthday();
                    extra_param = result.getExtra_param();
                    Log.w(TAG,
                            "sdk登录成功,userid = " + userId + "，ageStatus = " + ageStatus
                                    + "， birthday = " + userBirthday);
                    System.err.println("---userId---" + userId);
                    MainActivity.this.userId = userId;
                    // Every field of the shared JsMessage is overwritten before each send, so
                    // nothing from an earlier message leaks into this one.
                    message.setSign(token);
                    message.setUserId(userId);
                    message.setUsername("");
                    message.setTimestamp(extra_param);
                    message.setType("login");
                    nativeAndroid.callExternalInterface("sendToJS", message.toString());
                    break;
            }
        }
    };
    private LogoutCallback logoutCallback = new LogoutCallback() {

        @Override
        public void logoutResult(String state) {
            if (TextUtils.isEmpty(state)) {
                return;
            }
            // State "1" means logged out: the floating widget is removed and the login UI reopens
            // at once. The page itself is not told about the logout.
            if ("1".equals(state)) {
                Log.i(TAG, "sdk注销回调：注销成功");
                MCApiFactory.getMCApi().stopFloating(activity);
                MCApiFactory.getMCApi().startlogin(activity);
            } else {
                Log.e(TAG, "sdk注销回调：注销失败");
            }

        }
    };
    private UploadRoleCallBack uploadRoleCallBack = new UploadRoleCallBack() {

        @Override
        public void onUploadComplete(String state) {
            if ("1".equals(state)) {
                Log.i(TAG, "sdk上传角色回调：上传角色成功");
            } else {
                Log.e(TAG, "sdk上传角色回调：上传角色失败");
            }
        }
    };
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void callback(String state) {
            if (TextUtils.isEmpty(state)) {
                return;
            }
            Log.w(TAG, state);
            // Pay success is "0", and any other non-empty state counts as failure.
            if ("0".equals(state)) {
                Log.i(TAG, "sdk支付回调：支付成功");
                Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
            } else {
                Log.e(TAG, "sdk支付回调：支付失败");
                Toast.makeText(activity, "支付失败", Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * The callbacks are registered before init so none of them misses an event. Login starts once
     * init finishes, whatever code it reports.
     */
    private void sdkInit(){
        MCApiFactory.getMCApi().setLoginCallback(loginCallback);
        MCApiFactory.getMCApi().initLogoutCallback(logoutCallback);
        MCApiFactory.getMCApi().initRealNameAuthenticationCallback(authenticationCallback);
        MCApiFactory.getMCApi().init(activity, true, new IGPSDKInitObsv() {

            @Override
            public void onInitFinish(int code) {
                isInit = true;
                MCApiFactory.getMCApi().startlogin(activity);

            }
        });
    }
    private RealNameAuthenticationCallback authenticationCallback = new RealNameAuthenticationCallback() {
        @Override
        public void authenticationResult(AuthenticationResult result) {
            // Only AgeStatus 2, a verified adult, is handled, and only by logging the birthday;
            // other statuses do nothing.
            switch (result.AgeStatus) {

                case 2:
                    Log.i(TAG, "sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制," + "该玩家生日为：" + result.UserBirthday);
                    break;
            }
        }
    };
    private IGPExitObsv mExitObsv = new IGPExitObsv() {

        @Override
        public void onExitFinish(GPExitResult result) {
            // Code 1 means the player confirmed exit: the floating widget is removed, the activity
            // finishes and System.exit(0) ends the process. Code 0 is only logged.
            switch (result.mResultCode) {
                case 0:
                    Log.e(TAG, "退出回调:调用退出弹窗失败");
                    break;
                case 1:
                    Log.i(TAG, "退出回调:点击了退出程序确认弹窗中确定按钮");
                    MCApiFactory.getMCApi().stopFloating(activity);
                    MainActivity.this.finish();
                    System.exit(0);
                    break;

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity = this;
        // The login callback uses nativeAndroid and message, which are only assigned below, so SDK
        // login must not report back before onCreate has finished.
        sdkInit();
        nativeAndroid = new EgretNativeAndroid(this);
        message = new JsMessage();

        // These engine options are set before initialize, which loads the page with them.
        this.nativeAndroid.config.showFPS = false;
        this.nativeAndroid.config.fpsLogTime = 60;
        this.nativeAndroid.config.disableNativeRender = true;
        this.nativeAndroid.config.clearCache = false;
        this.nativeAndroid.config.loadingTimeout = 0;
        this.nativeAndroid.config.immersiveMode = true;
        this.nativeAndroid.config.useCutout = true;

        // The bridge handlers are registered before initialize loads the page, so they are in
        // place for the page's calls.
        setExternalInterfaces();

        // On failure a toast is shown and no content view is set, but the SDK init and login
        // started above carry on.
        if (!this.nativeAndroid.initialize("https://h5.gameportal.example/client")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        setContentView(this.nativeAndroid.getRootFrameLayout());
    }

    public void login() {
        MCApiFactory.getMCApi().startlogin(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so the SDK receives the results of screens it launched
        // itself.
        MCApiFactory.getMCApi().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK and the engine are resumed and paused together with the activity.
        MCApiFactory.getMCApi().onResume(activity);
        nativeAndroid.resume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MCApiFactory.getMCApi().onPause(activity);
        nativeAndroid.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MCApiFactory.getMCApi().onStop(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MCApiFactory.getMCApi().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the SDK exit dialog, and mExitObsv decides whether to quit. Because
        // onBackPressed is empty, this dialog is the back key's only effect.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MCApiFactory.getMCApi().exitDialog(activity, mExitObsv);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Handles the page's "init" request. The stored login is resent when a user id exists or the
     * SDK init has not finished; only when init is done and no user is known does it start the SDK
     * login UI.
     */
    private void init() {
        if (!userId.equals("") || !isInit) {
            message.setSign(token);
            message.setUserId(userId);
            message.setUsername("");
            message.setTimestamp(extra_param);
            message.setType("login");
            nativeAndroid.callExternalInterface("sendToJS", message.toString());
        } else {
            login();
        }
    }


    /**
     * Builds an order from the page's JSON and starts SDK payment, with the result reported to
     * payCallback.
     */
    private void pay(JSONObject jsonObject) {
        try {
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setProductName(jsonObject.getString("goods"));//商品名称
            orderInfo.setProductDesc(jsonObject.getString("goods"));//商品描述
            // "money" must be an integer string in yuan, and the SDK amount is in fen: "6" gives 6
            // * 100 = 600. A decimal such as "6.5" throws NumberFormatException and no order is
            // sent.
            orderInfo.setAmount(Integer.parseInt(jsonObject.getString("money")) * 100);// 价格，单位：分
            orderInfo.setServerName(jsonObject.getString("serverName"));
            orderInfo.setGameServerId(jsonObject.getString("serverId"));
            orderInfo.setRoleName(jsonObject.getString("roleName"));
            orderInfo.setRoleId(jsonObject.getString("roleId"));
            orderInfo.setRoleLevel(jsonObject.getString("roleLevel"));
            orderInfo.setGoodsReserve("其它信息");//预留信息
            orderInfo.setExtra_param(extra_param);
            orderInfo.setExtendInfo(jsonObject.getString("callbackinfo"));//游戏订单号
            MCApiFactory.getMCApi().pay(activity, orderInfo, payCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports role data for createRole, levelUp and enterServer alike. A missing key throws
     * JSONException, which the sendToNative handler catches.
     */
    private void sendServer(String type, JSONObject jsonObject) throws JSONException {
        RoleInfo roleInfo = new RoleInfo();
        // These keys are case-sensitive and differ from pay's keys: "ServerId" and "ServerName"
        // here, versus "serverId" and "serverName" there.
        roleInfo.setServerId(jsonObject.getString("ServerId"));
        roleInfo.setServerName(jsonObject.getString("ServerName"));
        roleInfo.setRoleName(jsonObject.getString("roleName"));
        roleInfo.setRoleId(jsonObject.getString("roleId"));
        roleInfo.setRoleLevel(jsonObject.getString("roleLevel"));
        roleInfo.setRoleCombat(jsonObject.getString("rolePower"));
        roleInfo.setPlayerReserve("其它信息");//玩家预留信息

        MCApiFactory.getMCApi().uploadRole(roleInfo, uploadRoleCallBack);
    }


    private void setExternalInterfaces() {
        // Each message must be a JSON object with a "type" field. Unknown types are ignored, and
        // parse or handler errors are only printed.
        this.nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("--Egret Launcher", message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String type = jsonObject.getString("type");
                    Log.e("++++jsonObject++type", type + jsonObject.toString());
                    if (type.equals("createRole")) {
                        Log.d("++++createRole", "createRole");
                        sendServer("createRole", jsonObject);
                    } else if (type.equals("pay")) {
                        pay(jsonObject);
                    } else if (type.equals("init")) {
                        Log.d("++++createRole", "init");
                        init();
                    } else if (type.equals("levelUp")) {
                        sendServer("levelUp", jsonObject);
                    } else if (type.equals("enterServer")) {
                        sendServer("enterServer", jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Engine errors are only logged; nothing is shown to the player.
        this.nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity", "Native get onError message: " + message);
            }

        });
    }
}

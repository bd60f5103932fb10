// Stand-in for the game channel SDK (com.mchsdk.open), a sign-in and billing service: see README.
package com.mchsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import java.util.UUID;

/**
 * Login asks for an account name in a dialog; pay never charges and answers unpaid; the SDK's
 * own logout and real-name screens are not there, so their callbacks are kept for a caller to
 * play them.
 */
public class MCApi {
    private static final String TAG = "MCApi";
    private IGPUserObsv loginCallback;
    public LogoutCallback logoutCallback;
    public RealNameAuthenticationCallback authenticationCallback;

    public void setLoginCallback(IGPUserObsv loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void initLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public void initRealNameAuthenticationCallback(RealNameAuthenticationCallback callback) {
        this.authenticationCallback = callback;
    }

    public void init(Activity activity, boolean flag, IGPSDKInitObsv initObsv) {
        initObsv.onInitFinish(1);
    }

    /**
     * OK with an account name logs in with a new token and the login time as extra_param; an
     * empty name or Cancel fails with -1.
     */
    public void startlogin(Activity activity) {
        final EditText account = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("登录").setView(account)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = account.getText().toString();
                        loginCallback.onFinish(name.isEmpty() ? new GPUserResult(-1, null, null, null)
                                : new GPUserResult(1, name, UUID.randomUUID().toString(),
                                        String.valueOf(System.currentTimeMillis())));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginCallback.onFinish(new GPUserResult(-1, null, null, null));
                    }
                })
                .show();
    }

    public void pay(Activity activity, OrderInfo orderInfo, PayCallback payCallback) {
        Log.i(TAG, "pay " + orderInfo.productName + ", " + orderInfo.amount + " fen, role "
                + orderInfo.roleName);
        payCallback.callback("-1");
    }

    public void uploadRole(RoleInfo roleInfo, UploadRoleCallBack uploadRoleCallBack) {
        Log.i(TAG, "uploadRole server " + roleInfo.serverId + ", role " + roleInfo.roleName
                + ", level " + roleInfo.roleLevel);
        uploadRoleCallBack.onUploadComplete("1");
    }

    public void exitDialog(Activity activity, final IGPExitObsv exitObsv) {
        new AlertDialog.Builder(activity).setTitle("退出游戏？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitObsv.onExitFinish(new GPExitResult(1));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void stopFloating(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

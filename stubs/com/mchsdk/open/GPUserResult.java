// Stand-in for the game channel SDK (com.mchsdk.open), a sign-in and billing service: see README.
package com.mchsdk.open;

/**
 * A login result. The stand-in knows no real-name data, so age status and birthday stay unset.
 */
public class GPUserResult {
    private final int errCode;
    private final String accountNo;
    private final String token;
    private final String extraParam;

    GPUserResult(int errCode, String accountNo, String token, String extraParam) {
        this.errCode = errCode;
        this.accountNo = accountNo;
        this.token = token;
        this.extraParam = extraParam;
    }

    public int getmErrCode() {
        return errCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }

    public int getAgeStatus() {
        return 0;
    }

    public String getBirthday() {
        return "";
    }

    public String getExtra_param() {
        return extraParam;
    }
}

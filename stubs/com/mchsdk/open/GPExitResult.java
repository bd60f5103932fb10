// Stand-in for the game channel SDK (com.mchsdk.open), a sign-in and billing service: see README.
package com.mchsdk.open;

public class GPExitResult {
    public int mResultCode;

    GPExitResult(int resultCode) {
        mResultCode = resultCode;
    }
}

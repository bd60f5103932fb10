// Stand-in for the game channel SDK (com.mchsdk.open), a sign-in and billing service: see README.
package com.mchsdk.open;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}

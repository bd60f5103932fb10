// Stand-in for the game channel SDK (com.mchsdk.open), a sign-in and billing service: see README.
package com.mchsdk.open;

public class MCApiFactory {
    private static final MCApi MC_API = new MCApi();

    public static MCApi getMCApi() {
        return MC_API;
    }
}

/*
 * Shows the privacy agreement screen. Agreeing stores flag 1 through SPDataUtils and opens
 * MainActivity, while rejecting closes the screen and ends the process. SPDataUtils must already
 * be initialized, which SplashActivity does before opening this screen.
 */
package com.seltenix.wyi.qihoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltenix.wyi.qihoo.utils.SPDataUtils;

public class PrivacyActivity extends Activity
{
    private final int AGREE_PRIVACY = 1;
    TextView agree;
    TextView reject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        agree = findViewById(R.id.agree);
        reject = findViewById(R.id.reject);
        onClick();
    }
    public void onClick(){
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than 0 counts as agreed when SplashActivity checks it, so the
                // next launch skips this screen.
                SPDataUtils.getInstance().saveAgreePrivacyData(AGREE_PRIVACY);
                Intent intent = new Intent(PrivacyActivity.this, MainActivity.class);
                startActivity(intent);
                PrivacyActivity.this.finish();
            }
        });
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.this.finish();
                System.exit(0);
            }
        });
    }
}

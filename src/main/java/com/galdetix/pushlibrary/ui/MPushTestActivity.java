/*
 * Test screen that shows each registered push client's type and registration ID in an EditText,
 * one "type:id" line per client, and rebuilds the same text when the button is pressed. The client
 * list is fetched once in onCreate and reused by the click listener, so clients added later do not
 * appear, while registration IDs are queried again on each click.
 */
package com.galdetix.pushlibrary.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galdetix.push.common.interfaces.IPushApi;
import com.galdetix.push.common.sdk.PushSdk;
import com.galdetix.push.common.util.PushLogger;
import com.galdetix.pushlibrary.R;

import java.util.List;

public class MPushTestActivity  extends Activity {
    private static final String LOG_TAG_PREFIX = "MPushTestActivity_";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_test);
        final EditText idInput = (EditText) findViewById(R.id.tv_register_id);
        StringBuilder stringBuilder = new StringBuilder();
        // Declared final so the anonymous listener can read it; a null or empty list leaves the
        // text empty.
        final List<IPushApi> pushApis = PushSdk.getInstance().getClientProxy().getClients();
        if(pushApis != null && pushApis.size()>0){
            for (IPushApi pushApi : pushApis) {
                if(pushApi != null){
                    PushLogger.log(LOG_TAG_PREFIX + pushApi.getPushClientType() + ":" + pushApi.getRegistrationID(this));
                    stringBuilder.append(pushApi.getPushClientType()).append(":").append(pushApi.getRegistrationID(this)).append("\n");
                }
            }
        }
        idInput.setText(stringBuilder.toString());
        findViewById(R.id.btn_register_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before rebuilding so the field shows only the current query's results.
                idInput.setText("");
                StringBuilder stringBuilder = new StringBuilder();
                if(pushApis != null && pushApis.size()>0){
                    for (IPushApi pushApi : pushApis) {
                        if(pushApi != null){
                            PushLogger.log(LOG_TAG_PREFIX + pushApi.getPushClientType() + ":" + pushApi.getRegistrationID(MPushTestActivity.this));
                            stringBuilder.append(pushApi.getPushClientType()).append(":").append(pushApi.getRegistrationID(MPushTestActivity.this)).append("\n");
                        }
                    }
                }
                idInput.setText(stringBuilder.toString());
            }
        });

    }
}

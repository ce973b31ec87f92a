package com.zalnerio.masterclass;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities { 

    // give your server registration url here 
    static final String SERVER_URL = "http://media-host.example/wineshop_gcm/register.php";
 
    // Google project id 
    static final String SENDER_ID ="YOUR_SENDER_ID";
    
    /** 
     * Tag used on log messages. 
     */ 
    static final String TAG = "GCM";
 
    /**
     * Receivers register an IntentFilter on this exact action string. If it is changed here alone,
     * broadcasts no longer reach them.
     */
    static final String DISPLAY_MESSAGE_ACTION ="com.example.eprescribe.DISPLAY_MESSAGE";
 
    static final String EXTRA_MESSAGE = "message";
 
    /** 
     * Notifies UI to display a message. 
     *  
     * @param context 
     *            application's context. 
     * @param message 
     *            message to be displayed. 
     */ 
    static void displayMessage(Context context, String message) { 
        // The receiver in GCMActionCenter reads the text back under EXTRA_MESSAGE, so the key and
        // the action must stay in step.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION); 
        intent.putExtra(EXTRA_MESSAGE, message); 
        context.sendBroadcast(intent); 
    } 
}

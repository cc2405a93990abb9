/*
 * Hands each non-null broadcast Intent, with the receiver's context, to
 * PluginDataHandler.handleHostMessage; null intents are dropped.
 */
package app.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import plugin.virtual.PluginDataHandler;

/**
 * 接收广播事件
 */

public class VReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent==null){
            return;
        }
        PluginDataHandler.handleHostMessage(context,intent);

    }
}

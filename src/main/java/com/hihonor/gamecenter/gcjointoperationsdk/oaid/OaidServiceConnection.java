/*
 * Binds to the remote service once, hands it a callback and immediately unbinds, then records the
 * result the service sends back. On connect, the raw binder is wrapped with
 * OaidServiceStub.asInterface and an OaidCallback is registered. The finally block disconnects
 * ConnectionHelper and unbinds from the application context whether or not registration threw. The
 * callback's bundle result decides what SdkPreferences stores as the cached session token.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.oaid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.ConnectionHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

public class OaidServiceConnection implements ServiceConnection {
    public static String TAG = "FallbackReporter";

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        GCLog.i(TAG, "oa service connected");
        try {
            OaidService.OaidServiceStub.asInterface(iBinder).registerCallback(new OaidCallback());
        } catch (Exception e) {
            GCLog.e(TAG, "oa service connected error:" + e.getMessage());
        } finally {
            ConnectionHelper.INSTANCE.disconnect();
            AppTraces.application.unbindService(this);
            GCLog.i(TAG, "unbind oa service");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        GCLog.i(TAG, "oa service disconnected");
    }

    private class OaidCallback extends OaidCallBack.OaidCallBackStub {
        @Override
        public void onResultValues(int retCode, long retInt, boolean retBool, float retFloat, double retDouble,
                String retStr) throws RemoteException {
        }

        @Override
        public void onResultBundle(int retCode, Bundle bundle) throws RemoteException {
            GCLog.i(OaidServiceConnection.TAG, "retCode=" + retCode + " retInfo=" + bundle);
            // A zero code with a bundle stores the string under oa_id_flag; Bundle.getString
            // returns null for it when the key is absent. Every other outcome stores an empty
            // string.
            if (retCode == 0 && bundle != null) {
                String string = bundle.getString("oa_id_flag");
                SdkPreferences.INSTANCE.setCachedSessionToken(string);
            } else {
                SdkPreferences.INSTANCE.setCachedSessionToken("");
            }
        }
    }
}

/*
 * Relaunches an app after a delay: each start posts a timer that opens the launch activity of the
 * package named in the intent, then stops this service.
 */
package com.pelvovex.gamecenter;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class KillSelfService extends Service {

    private Handler _handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart the service with a null intent, which names no package to launch,
        // so the service just ends.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The delay is in milliseconds and defaults to 2000 when the extra is absent.
        long delay = intent.getLongExtra("delay", 2000);
        final String package_name = intent.getStringExtra("package_name");
        _handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getPackageManager().getLaunchIntentForPackage(package_name);
                startActivity(intent);
                stopSelf();
            }
        }, delay);

        return super.onStartCommand(intent, flags, startId);
    }
}

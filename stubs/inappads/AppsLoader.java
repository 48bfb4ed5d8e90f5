// Stand-in for the in-app ads service's loader (not rebuilt here): it serves the apps that
// serve() was given (none by default) and, as a real load would, announces them afterwards by
// sending the action through LocalBroadcastManager.
package inappads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brisania.myphotojigsaw.ads.Apps;

import java.util.ArrayList;

public class AppsLoader {
    private static ArrayList<Apps> served = new ArrayList<>();
    private final Context context;
    private final String action;

    public AppsLoader(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    public static void serve(ArrayList<Apps> apps) {
        served = apps;
    }

    public ArrayList<Apps> loadApps() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
            }
        });
        return new ArrayList<>(served);
    }
}

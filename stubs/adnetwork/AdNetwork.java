/*
 * Stand-in for the ad networks' servers (not rebuilt): the host, that is the example or a test,
 * serves ads here for a network's unit id, and the networks' stand-ins answer loads from them.
 */
package adnetwork;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdNetwork {

    public static final int NO_FILL = 20001;
    public static final String TAG = "AdNetwork";

    private static final Map<String, List<Object>> SERVED = new ConcurrentHashMap<>();

    private AdNetwork() {
    }

    public interface Callback {
        void onLoad(List<Object> ads);

        void onError(int code, String msg);
    }

    /**
     * Serves these ads for the network's unit id, in place of any served before.
     */
    public static void serve(String network, String unitId, Object... ads) {
        SERVED.put(network + "/" + unitId, Arrays.asList(ads));
    }

    /**
     * Answers on the main looper with up to count served ads of the asked kinds, or with a
     * no-fill error where none was served.
     */
    public static void load(final String network, final String unitId, int count, final Callback callback,
            Class<?>... kinds) {
        final List<Object> ads = new ArrayList<>();
        List<Object> served = SERVED.get(network + "/" + unitId);
        if (served != null) {
            for (Object ad : served) {
                for (Class<?> kind : kinds) {
                    if (kind.isInstance(ad) && ads.size() < count) {
                        ads.add(ad);
                    }
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, network + " " + unitId + ": " + (ads.isEmpty() ? "no fill" : ads.size() + " filled"));
                if (ads.isEmpty()) {
                    callback.onError(NO_FILL, "no fill for " + unitId);
                } else {
                    callback.onLoad(ads);
                }
            }
        });
    }
}

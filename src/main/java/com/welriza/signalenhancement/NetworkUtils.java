/*
 * Static helpers shared across the app: cached system-service lookups, toast display, the points
 * threshold test and a carrier-plus-connection description. Both service getters check one
 * WeakHashMap under a fixed string key and fetch from the given context only on a miss.
 * getNetworkDescription builds its text from getNetworkInfoPair, which reads the subscriber ID and
 * the active connection through those cached managers.
 */
package com.welriza.signalenhancement;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import java.util.WeakHashMap;

import net.youmi.android.offers.PointsManager;

public class NetworkUtils {
    /**
     * Raw map shared by both getters, keyed by the strings telephone.key and network.key.
     */
    private static WeakHashMap cache = new WeakHashMap(1);

    public static TelephonyManager getTelephonyManager(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) cache.get("telephone.key");
        if(telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            cache.put("telephone.key", telephonyManager);
        }
        return telephonyManager;
    }

    /**
     * Resolves the string resource through the context, then shows it exactly as showToast does.
     */
    public static void showToastRes(Context context, int id, boolean longToast) {
        showToast(context, context.getString(id), longToast);
    }

    public static void listenPhoneState(Context context, PhoneStateListener listener) {
        getTelephonyManager(context).listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    public static void showToast(Context context, CharSequence message, boolean longToast) {
        Toast.makeText(context, message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static boolean hasEnoughPoints(Context context, int required) {
        // For example, 60 queried points plus required 0 gives false, while 60 plus required 100
        // gives true.
        return PointsManager.getInstance(context).queryPoints() + required >= 100;
    }


    public static ConnectivityManager getConnectivityManager(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) cache.get("network.key");
        if(connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cache.put("network.key", connectivityManager);
        }
        return connectivityManager;
    }

    /**
     * Joins the two labels with a space, carrier first, and logs the result before returning it.
     */
    public static String getNetworkDescription(Context context) {
        Pair<CarrierType, NetworkType> pair = getNetworkInfoPair(context);
        String desc = pair.first.getLabel() + " " + pair.second.getLabel();
        Log.d("haha", desc + "===========");
        return desc;
    }

    public static Pair<CarrierType, NetworkType> getNetworkInfoPair(Context context){
        // Null when no network is active, which maps to NONE below.
        NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
        String subscriberId = getTelephonyManager(context).getSubscriberId();
        // The carrier is derived from the IMSI prefix
        CarrierType carrierType;
        // A null ID or any prefix not listed gives UNKNOWN; 46002 maps to the same carrier as
        // 46000.
        if(subscriberId == null) {
            carrierType = CarrierType.UNKNOWN;
        } else if(subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
            carrierType = CarrierType.CMCC;
        } else if(subscriberId.startsWith("46001")) {
            carrierType = CarrierType.UNICOM;
        } else if (subscriberId.startsWith("46003")) {
            carrierType = CarrierType.TELECOM;
        } else carrierType = CarrierType.UNKNOWN;

        NetworkType networkType;
        if(info == null) {
            networkType = NetworkType.NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = NetworkType.WIFI;
        } else {
            // The listed GPRS, CDMA and EDGE subtypes map to 2G, and the UMTS, HSPA-family and
            // EVDO ones map to 3G. Any other subtype, such as NETWORK_TYPE_LTE, gives UNKNOWN.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    networkType = NetworkType.GPRS_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    networkType = NetworkType.GPRS_3G;
                    break;
                default:
                    networkType = NetworkType.UNKNOWN;
            }
        }
        return new Pair<CarrierType, NetworkType>(carrierType, networkType);
    }
}

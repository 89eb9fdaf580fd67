/*
 * Reports the device's connectivity as short strings. getNetworkType classifies the active
 * connection as "WIFI", "2G", "3G", "4G" or the raw subtype name, the three operator methods match
 * the SIM operator code or subscriber ID against fixed prefix groups, and isNetworkConnected scans
 * every known network for a connected one. Each method is static, keeps no state, asks a system
 * service through the given Context and catches any exception, returning its starting value ("" or
 * false). The operator methods return "" before reading telephony data when READ_PHONE_STATE has
 * not been granted.
 */
package com.cyveria.sharingcampus.h5web.utils;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class NetworkUtils2 {

    //获得网络类型
    public static String getNetworkType(Context context)
    {
        // Stays empty when there is no connection, when the type is neither Wi-Fi nor mobile, or
        // when anything below throws.
        String netType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            // A network that exists but is not connected falls through and gives "".
            if(info != null && info.isConnected())
            {
                // Only TYPE_WIFI and TYPE_MOBILE have cases, so any other connection type leaves
                // netType empty.
                switch(info.getType())
                {
                    case android.net.ConnectivityManager.TYPE_WIFI:
                        netType = "WIFI";
                        break;
                    case android.net.ConnectivityManager.TYPE_MOBILE:
                        // The subtype name is read before the numeric switch because the default
                        // branch compares it as text; a null name there throws, and the catch
                        // returns the still-empty netType.
                        String subType = info.getSubtypeName();
                        Log.e("cocos2d-x", "Network getSubtypeName : " + subType);
                        int networkType = info.getSubtype();
                        // The numeric subtype picks the generation; the trailing comments give
                        // each constant's value.
                        switch (networkType) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
				    /*network type:1*/
                            case TelephonyManager.NETWORK_TYPE_EDGE:
				    /*network type:2*/
                            case TelephonyManager.NETWORK_TYPE_CDMA:
				    /*network type:4*/
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
				    /*network type:7*/
                            case TelephonyManager.NETWORK_TYPE_IDEN:
				    /*network type:11*/
                                netType = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
				    /*network type:3*/
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
				    /*network type:8*/
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
				    /*network type:9*/
                            case TelephonyManager.NETWORK_TYPE_HSPA:
				    /*network type:10*/
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
				    /*network type:5*/
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
				    /*network type:6*/
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
				    /*network type:15*/
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
				    /*network type:12*/
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
				    /*network type:14*/
                                netType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                netType = "4G";
                                break;
                            // Subtypes with no case above fall back to their name: three names
                            // count as "3G", and any other name is returned unchanged.
                            default:
                                if (subType.equalsIgnoreCase("TD-SCDMA")
                                        || subType.equalsIgnoreCase("WCDMA")
                                        || subType.equalsIgnoreCase("CDMA2000")) {
                                    netType = "3G";
                                }else {
                                    netType = subType;
                                }
                                break;
                        }
                        Log.e("cocos2d-x", "Network getSubtype : " + Integer.valueOf(networkType).toString());
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The final result is logged at error level even when it is empty.
        Log.e("cocos2d-x", "Network Type : " + netType);
        return netType;

    }

    /**
     * Matches the start of getSimOperator() against three prefix groups and returns "CMCC", "CUCC"
     * or "CTCC". A null or unmatched code, a missing permission or an exception gives "". Example:
     * "46007" starts with a first-group prefix and yields "CMCC", while "46004" matches no group
     * and yields "".
     */
    public static String getMobileOperatorCmcc(Context context){
        String providerCodes = "";
        try {
            TelephonyManager telephonyManager  = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // The permission is checked before any telephony read, so without it nothing is
            // queried.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PERMISSION_GRANTED) {

                return "";
            }
            String ProvidersName ;
            String p = telephonyManager.getSimOperator();
            Log.i("qweqwes", "运营商代码" + p);
            if(p != null){
                if(p.startsWith("46000") || p.startsWith("46002") || p.startsWith("46007")){
                    //中国移动
                    ProvidersName = "CMCC";
                    providerCodes = ProvidersName;
                }else if(p.startsWith("46001") || p.startsWith("46006")){
                    //中国联通
                    ProvidersName = "CUCC";
                    providerCodes = ProvidersName;
                }else if(p.startsWith("46003") || p.startsWith("46005") || p.startsWith("46008")
                        || p.startsWith("46009") || p.startsWith("46011") || p.startsWith("46010")){
                    //中国电信
                    ProvidersName = "CTCC";
                    providerCodes = ProvidersName;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
        return providerCodes;
    }
    //获取运营商名称
    public static String getOperatorName(Context context){
        // Uses the same permission check, prefix table and fallback as getMobileOperatorCmcc, so
        // both return the same string for the same SIM.
        String providerCodes = "";
        try {
            TelephonyManager telephonyManager  = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PERMISSION_GRANTED) {

                return providerCodes;
            }
            String ProvidersName ;
            String p = telephonyManager.getSimOperator();
            Log.i("qweqwes", "运营商代码" + p);
            if(p != null){
                if(p.startsWith("46000") || p.startsWith("46002") || p.startsWith("46007")){
                    //中国移动
                    ProvidersName = "CMCC";
                    providerCodes = ProvidersName;
                }else if(p.startsWith("46001") || p.startsWith("46006")){
                    //中国联通
                    ProvidersName = "CUCC";
                    providerCodes = ProvidersName;
                }else if(p.startsWith("46003") || p.startsWith("46005") || p.startsWith("46008")
                        || p.startsWith("46009") || p.startsWith("46011") || p.startsWith("46010")){
                    //中国电信
                    ProvidersName = "CTCC";
                    providerCodes = ProvidersName;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
        return providerCodes;
    }


    /**
     * 获取运营商代码，无法识别时返回原始的用户标识
     */
    public static String getSubscriberOperator(Context context)
    {
        // Reads the subscriber ID rather than the SIM operator code and returns a numeric code:
        // the first prefix of the matching group ("46000", "46001" or "46003"), or the whole ID
        // when no group matches. A null or empty ID, a missing permission or an exception gives
        // "". Example: an ID starting "46011" becomes "46003".
        String providerCodes = "";
        try {
            TelephonyManager telephonyManager  = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PERMISSION_GRANTED) {

                return providerCodes;
            }
            String p = telephonyManager.getSubscriberId();
            if(p != null && ! p.equals("")){
                // The raw ID is kept as the fallback, and the checks below overwrite it only on a
                // match.
                providerCodes = p;

                if(p.startsWith("46000") || p.startsWith("46002") || p.startsWith("46007")){
                    //中国移动
                    providerCodes = "46000";
                }else if(p.startsWith("46001") || p.startsWith("46006")){
                    //中国联通
                    providerCodes = "46001";
                }else if(p.startsWith("46003") || p.startsWith("46005") || p.startsWith("46008")
                        || p.startsWith("46009") || p.startsWith("46011") || p.startsWith("46010")){
                    //中国电信
                    providerCodes = "46003";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return providerCodes;
    }

    /**
     * Returns true when any entry from getAllNetworkInfo is CONNECTED, unlike getNetworkType,
     * which looks only at the active network. A null manager, a null or empty array, or an
     * exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return result;
            }

            NetworkInfo[] netinfo = cm.getAllNetworkInfo();
            if (netinfo == null) {
                return result;
            }

            if(netinfo.length > 0)
            {
                // The loop does not stop at the first match; the outcome is the same, because
                // result is only ever set to true.
                for (int i = 0; i < netinfo.length; i++) {
                    if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                    }
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();

        }
        return result;
    }

}

/*
 * Reports the device's connection state through ConnectivityManager and reads local IP and
 * hardware addresses from the Java NetworkInterface list. Every method is static and keeps no
 * state. The Context-taking methods fetch the connectivity service afresh on each call. Each
 * method catches any Exception, logs it and falls back to false, a fixed message or an empty
 * string, so no Exception reaches callers. Ethernet counts as a connection in both the Wi-Fi check
 * and the mobile check.
 */
package com.zenvetia.wct.selvilia.scanner.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtil {
    /**
     * Log tag for the debug message written when a query throws.
     */
    private static final String TAG = "NetworkUtil";

    /*****************************
     * Network related (Start)
     *****************************/
    /**
     * Network availability check
     *
     * @param context
     * @return boolean
     */
    public static boolean isAvailable(Context context) {
        // Starts false, so a missing service, a null active network or an exception all end in
        // false.
        boolean isAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                // Only the default active network is examined, and other networks the device holds
                // are ignored. A null NetworkInfo means there is no active network.
                isAvailable = info != null && info.isAvailable();
            }
        } catch (Exception ex) {
            Log.d(TAG, "Exception: " + ex.getMessage());
        }

        return isAvailable;
    }

    /**
     * Network connection check
     *
     * @param context
     * @return boolean
     */
    public static boolean isConnected(Context context) {
        // Same lookup as isAvailable, but it tests whether the link is connected rather than
        // whether it is available.
        boolean isConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                // An available network that is still connecting reports false here.
                isConnected = info != null && info.isConnected();
            }
        } catch (Exception ex) {
            Log.d(TAG, "Exception: " + ex.getMessage());
        }

        return isConnected;
    }

    /**
     * Network type name
     *
     * @param context
     * @return String
     */
    public static String getNetworkTypeName(Context context) {
        // Returned unchanged when no transport is connected or a lookup throws, so callers get
        // readable text rather than null.
        String typeName = "No network is connected";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo iMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo iWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo iEthernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

                // Fixed precedence is mobile, then Wi-Fi, then Ethernet, so with mobile and Wi-Fi
                // both connected the mobile type name is returned. Each transport must be both
                // available and connected. A null NetworkInfo means the device does not support
                // that type.
                if (iMobile != null && iMobile.isAvailable() && iMobile.isConnected()) {
                    typeName = iMobile.getTypeName();
                } else {
                    if (iWifi != null && iWifi.isAvailable() && iWifi.isConnected()) {
                        typeName = iWifi.getTypeName();
                    } else {
                        if (iEthernet != null && iEthernet.isAvailable() && iEthernet.isConnected()) {
                            typeName = iEthernet.getTypeName();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, "Exception: " + ex.getMessage());
        }

        return typeName;
    }

    /**
     * Check whether Wifi or Ethernet is connected.
     *
     * @param context
     * @return true if connected.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo iWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Wi-Fi is tried first, and Ethernet is consulted only when Wi-Fi fails, so a
                // device with only a wired link also reports true.
                boolean isWifiConnected = (iWifi != null && iWifi.isAvailable() && iWifi.isConnected());
                if (!isWifiConnected) {
                    NetworkInfo iEthernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
                    isWifiConnected = (iEthernet != null && iEthernet.isAvailable() && iEthernet.isConnected());
                }

                return isWifiConnected;
            }
        } catch (Exception ex) {
            Log.d(TAG, "Exception: " + ex.getMessage());
        }

        // Reached when the connectivity service is missing or a lookup threw.
        return false;
    }

    /**
     * Check whether mobile or Ethernet is connected.
     *
     * @param context
     * @return true if connected.
     */
    public static boolean isMobileConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo iMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Mirrors isWifiConnected with mobile in place of Wi-Fi. Ethernet is the fallback
                // in both methods, so a device on Ethernet alone answers true to both.
                boolean isMobileConnected = (iMobile != null && iMobile.isAvailable() && iMobile.isConnected());
                if (!isMobileConnected) {
                    NetworkInfo iEthernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
                    isMobileConnected = (iEthernet != null && iEthernet.isAvailable() && iEthernet.isConnected());
                }

                return isMobileConnected;
            }
        } catch (Exception ex) {
            Log.d(TAG, "Exception: " + ex.getMessage());
        }

        return false;
    }

    /**
     * Check whether Wifi, mobile or Ethernet is available.
     *
     * @param context
     * @return true if available.
     */
    public static boolean isWifiOrMobileAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo iWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo iMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo iEthernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
                // Checks availability only, so a transport that is available but still connecting
                // counts here, unlike in isWifiOrMobileConnected.
                if ((iWifi != null && iWifi.isAvailable()) || (iMobile != null && iMobile.isAvailable())) {
                    return true;
                } else if (iEthernet != null && iEthernet.isAvailable()) {
                    return true;
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, "Exception: " + ex.getMessage());
        }

        return false;
    }

    /**
     * Check whether Wifi, mobile or Ethernet is connected.
     *
     * @param context
     * @return true if connected.
     */
    public static boolean isWifiOrMobileConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo iWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo iMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo iEthernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
                // Any one of the three transports being available and connected is enough, and the
                // order of the checks does not change the answer.
                if ((iWifi != null && iWifi.isAvailable() && iWifi.isConnected()) || (iMobile != null && iMobile.isAvailable() && iMobile.isConnected())) {
                    return true;
                } else if (iEthernet != null && iEthernet.isAvailable() && iEthernet.isConnected()) {
                    return true;
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, "Exception: " + ex.getMessage());
        }

        return false;
    }

    /**
     * Get IP address from first non-localhost interface
     *
     * @param isIPv4 Get IPv4 Address or not. If true return IPv4, otherwise return IPv6
     *
     * @return Address or empty string
     */
    public static String getIPAddress(boolean isIPv4) {
        // Interfaces and their addresses are walked in enumeration order, and the first
        // non-loopback address of the requested family is returned. With several active
        // interfaces, the result therefore depends on that order.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                List<InetAddress> inetAddresses = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress inetAddress : inetAddresses) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipAddress = inetAddress.getHostAddress();
                        // The family is decided from the text form, because IPv6 text always
                        // contains a colon and dotted IPv4 text never does.
                        boolean isIPv4Address = ipAddress.indexOf(':') < 0;

                        if (isIPv4) {
                            if (isIPv4Address) {
                                return ipAddress;
                            }
                        } else {
                            if (!isIPv4Address) {
                                // drop the zone index suffix
                                int end = ipAddress.indexOf('%');
                                // For example, "fe80::1a2b%wlan0" becomes "FE80::1A2B", and an
                                // address without '%' is only upper-cased.
                                return end < 0 ? ipAddress.toUpperCase() : ipAddress.substring(0, end).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, "Exception: " + ex.getMessage());
            ex.printStackTrace();
        }
        // No matching address, or an exception, gives an empty string rather than null.
        return "";
    }

    /**
     * Get MAC address of interface. If interface is null, returns the first MAC address
     *
     * @param iface Interface name
     *
     * @return Address or empty string
     */
    public static String getMACAddress(String iface) {
        // A non-null iface selects only the interface with that name. If none matches, the loop
        // ends and an empty string is returned.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // A null iface matches every interface, so the first enumerated interface with a
                // hardware address is used; names are compared ignoring case.
                if (iface != null && !networkInterface.getName().equalsIgnoreCase(iface)) {
                    continue;
                }
                byte[] bytes = networkInterface.getHardwareAddress();
                // An interface with no hardware address, such as loopback, is passed over.
                if (bytes == null) {
                    continue;
                }

                StringBuilder builder = new StringBuilder();
                for (byte byteOfAddress : bytes) {
                    // %02X prints each byte as two upper-case hex digits and treats negative bytes
                    // as unsigned, so bytes 0x00, 0x1A and -1 give "00:1A:FF:" before the last
                    // colon is cut.
                    String hex = "%02X:";
                    builder.append(String.format(hex, byteOfAddress));
                }   // for (byte byteOfAddress : bytes)

                // Removes the separator after the last byte. The guard covers an interface that
                // reports an empty address array, which returns an empty string for that interface
                // without trying later ones.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                return builder.toString();
            }

        } catch (Exception ex) {
            Log.d(TAG, "Exception: " + ex.getMessage());
            ex.printStackTrace();
        }

        // Reached when no interface qualifies or enumeration throws.
        return "";
    }
    /*****************************
     * Network related (End)
     *****************************/
}

// Small working replacement of com.net.wifi.IpFormatter (outside library that no registry
// serves): WifiInfo's int address (lowest byte first) as a dotted quad.
package com.net.wifi;

public class IpFormatter {

    public static String format(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}

/*
 * Gathers the host's MAC addresses and picks one as a machine id. getMachInfos reads every
 * NetworkInterface and, on macOS, also parses ifconfig output, adding only addresses not yet
 * present. It then orders the list so that likely physical interfaces come first.
 * getMachInfo(preferred) keeps the preferred address while it is still present and otherwise takes
 * the first in that order.
 */
package com.ixnodor.license;

import com.ixnodor.transform.util.ExecUtil;
import com.ixnodor.transform.util.IOUtil;
import com.ixnodor.transform.util.ListUtil;
import com.ixnodor.transform.util.StringUtils;
import com.ixnodor.transform.util.log.Log;
import com.ixnodor.transform.util.log.LogFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkMachInfo {
    protected static Log log = LogFactory.getLog(NetworkMachInfo.class);

    /**
     * Uses only the interface bound to the local host address; if it has no hardware address,
     * toMachFormat returns null.
     */
    public static String getMachInfo()
    {
        try
        {
            InetAddress ip = InetAddress.getLocalHost();
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(ip);
            byte[] mac = networkInterface.getHardwareAddress();
            return toMachFormat(mac);
        }
        catch (SocketException e)
        {
            log.error(e.getMessage(), e);
        } catch (UnknownHostException e)
        {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Matching is an exact string comparison, so preferred must use the same dash format; an empty
     * list yields null, which GenericMachInfo takes as "no network id".
     */
    public static String getMachInfo(String preferred)
    {
        List machInfos = getMachInfos();
        for (int i = 0; i < machInfos.size(); i++)
        {
            MachData machData = (MachData) machInfos.get(i);
            if ( machData.macAddress.equals(preferred) )
            {
                return preferred;
            }
        }
        if ( machInfos.size() > 0 )
        {
            MachData machData = (MachData) machInfos.get(0);
            return machData.macAddress;
        }
        return null;
    }
    
    public static List getMachInfos()
    {
        List result = new ArrayList();

        try
        {
            for (Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements();)
            {
                try
                {
                    NetworkInterface networkInterface = (NetworkInterface) networkInterfaces.nextElement();
                    byte[] mac = networkInterface.getHardwareAddress();
                    // Interfaces with no or an empty hardware address are skipped; a
                    // SocketException on one interface is logged and the loop moves on to the
                    // rest.
                    if ( mac != null && mac.length != 0 )
                    {
                        String displayName = networkInterface.getDisplayName();
                        String macStr = toMachFormat(mac);
                        result.add( new MachData(macStr, displayName) );
                    }
                }
                catch (SocketException e)
                {
                    log.error(e.getMessage(), e);
                }
            }

        }
        catch (SocketException e)
        {
            log.error(e.getMessage(), e);
        }
        try
        {
            List ifConfigList = maxOSXMaCData();
            for (int i = 0, ifConfigListSize = ifConfigList.size(); i < ifConfigListSize; i++)
            {
                MachData machData = (MachData) ifConfigList.get(i);
                // contains relies on MachData.equals, which compares only the address string
                // case-sensitively, so an ifconfig entry differing only in letter case is added a
                // second time.
                if ( !result.contains(machData) )
                {
                    result.add(machData);
                }
            }
        }
        catch (Exception e)
        {
            log.error(e.getMessage(), e);
        }
        // Collections.sort is stable, so entries that compare equal, meaning same address, keep
        // the random relative order the shuffle gave them.
        Collections.shuffle(result);
        Collections.sort(result);
        return result;
    }

    /**
     * Returns an empty list off macOS; an IOException from running or reading ifconfig propagates,
     * and getMachInfos logs it.
     */
    static List maxOSXMaCData() throws IOException
    {
        List macDatas = new ArrayList();
        if ( ExecUtil.isMAC_OSX() )
        {
            //Run ifconfig to list the interfaces.
            Process process = Runtime.getRuntime().exec("ifconfig");
            //Read the output stream of process &  prepare a string.
            String ipConfigOutput = IOUtil.readStreamAsString(process.getInputStream() );

            maxOSXMaCData(macDatas, ipConfigOutput);
        }
        return macDatas;
    }

    /**
     * Splits ifconfig output into one block per interface. A line containing "flags=" starts a
     * block, and its trimmed StringUtils.leftStr(line, ":") result becomes the name. Lines are
     * joined without separators, so the regex sees each block as one string, and text before the
     * first header is dropped because its name is null.
     */
    private static void maxOSXMaCData(List macDatas, String ipConfigOutput) throws IOException
    {
        BufferedReader bufferedReader = new BufferedReader(new StringReader(ipConfigOutput));
        String line;
        String name = null;
        StringBuffer current = new StringBuffer();
        while ( (line = bufferedReader.readLine()) != null )
        {
            if ( line.contains("flags=") )
            {
                // The previous block is emitted before the buffer is reset; the header line is
                // then appended to the new block.
                prepareMacData(macDatas, name, current);
                current.setLength(0);

                String serviceName = StringUtils.leftStr(line, ":");
                name = serviceName.trim();
            }

            current.append(line);
        }

        // The last interface has no following header, so it must be emitted after the loop.
        prepareMacData(macDatas, name, current);
    }


    private static void prepareMacData(List macDatas, String name, StringBuffer current)
    {
        if ( name != null )
        {
            String macAddress = MACAddressParser.parse(current.toString());
            if ( macAddress != null )
            {
                macDatas.add( new MachData(macAddress, name) );
            }
        }
    }


    public static class MACAddressParser
    {

        /**
         * Only the first match in the block is used. Group 2, twelve digits after "0x" followed
         * later by "ETHER", is preferred when it matched; otherwise the separated form in group 1
         * is used, with colons turned into dashes, e.g. a4:5e:60:c1:22:9b becomes
         * a4-5e-60-c1-22-9b.
         */
        static String parse(String in)
        {
            final Matcher matcher = MAC_ADDRESS.matcher(in);
            if ( matcher.find() )
            {
                String group = matcher.group(2);

                if ( group == null )
                {
                    group = matcher.group(1);
                }

                return group == null ? group : group.replace(':', '-');
            }
            return null;
        }

        /**
         * Groups may have one hex digit, and the match is returned unpadded, so 0:1c:42:a:b:c
         * stays short and differs from the padded form toMachFormat produces.
         */
        public static final Pattern MAC_ADDRESS = Pattern.compile(
                "((?:[A-F0-9]{1,2}[:-]){5}[A-F0-9]{1,2})|(?:0x)(\\d{12})(?:.+ETHER)"
                , Pattern.CASE_INSENSITIVE);
    }


    /**
     * Equality and hash depend only on macAddress, so two interfaces sharing an address count as
     * the same entry whatever their names.
     */
    static class MachData implements Comparable
    {
        String macAddress;
        String displayName;

        MachData(String macAddress, String displayName)
        {
            this.macAddress = macAddress;
            this.displayName = StringUtils.fixNull(displayName);
        }

        String getMacAddress()
        {
            return macAddress;
        }

        String getDisplayName()
        {
            return displayName;
        }

        public boolean equals(Object o)
        {
            if ( this == o ) return true;
            if ( o == null || getClass() != o.getClass() ) return false;

            MachData machData = (MachData) o;

            if ( macAddress != null ? !macAddress.equals(machData.macAddress) : machData.macAddress != null )
                return false;

            return true;
        }

        public int hashCode()
        {
            return (macAddress != null ? macAddress.hashCode() : 0);
        }

        public String toString()
        {
            final StringBuffer sb = new StringBuffer();
            sb.append("MachData");
            sb.append("{macAddress='").append(macAddress).append('\'');
            sb.append(", displayName='").append(displayName).append('\'');
            sb.append('}');
            return sb.toString();
        }

        /**
         * Equal addresses give 0. Otherwise the higher physical index sorts first, because the
         * difference is negated, and ties fall back to ascending address. For example, eth0 (105)
         * against an adapter named "virtual" (5) gives -100, so eth0 comes first.
         */
        public int compareTo(Object o)
        {
            MachData other = (MachData) o;

            int cmp = macAddress.compareTo(other.macAddress);
            if ( cmp == 0 )
            {
                return 0;
            }

            int morePhysical = getPhysicalIndex() - other.getPhysicalIndex();
            if ( morePhysical != 0 )
            {
                return -morePhysical;
            }
            
            return cmp;
        }

        /**
         * Stored in colon, lower-case form; getPhysicalIndex turns dashes into colons first, but
         * the comparison is case-sensitive.
         */
        static String[] VIRTUAL_PREFIX = new String[]{
                "00:05:69",
                "00:0c:29",
                "00:50:56",
                "00:1c:42",
                "00:03:ff",
                "00:0f:4b",
                "00:16:3e",
                "08:00:27",
        };

        /**
         * The first rule that matches wins, so the order of checks sets the score. The names en0
         * and eth0 score 105, a name containing "pci" scores 100, and names with "virtual" or
         * "pseudo" or a known virtual vendor prefix score 5. An address starting 00-00-00-00
         * scores 0, one starting "adapter" scores 20, and anything else 25; an eth0 with a virtual
         * prefix still scores 105.
         */
        private int getPhysicalIndex()
        {
            String lower = displayName.toLowerCase();

            // MAC *
            if ( lower.equals("en0") )
            {
                return 105;
            }


            // LINUX *
            if ( lower.equals("eth0") )
            {
                return 105;
            }


            final String pci = "pci";

            //Device 
            if ( lower.contains(pci) )
            {
                return 100;
            }

            //Virtual
            if ( lower.contains("virtual") )
            {
                return 5;
            }

            //Pseudo interface.
            if ( lower.contains("pseudo") )
            {
                return 5;
            }
            
            // Known virtual machine vendor prefixes
            for (int i = 0; i < VIRTUAL_PREFIX.length; i++)
            {
                String virtualPrefix = VIRTUAL_PREFIX[i];
                if ( macAddress.replace('-', ':').startsWith(virtualPrefix) )
                {
                    return 5;
                }
            }

            if ( macAddress.startsWith("00-00-00-00") )
            {
                return 0;
            }

            if ( macAddress.startsWith("adapter") )
            {
                return 20;
            }

            return 25;
        }


    }


    /**
     * Masking with 0xff turns signed bytes into 0..255, e.g. (byte)0xA4, which is -92, prints as
     * "a4"; single digits get a leading zero, so 5 gives "05". Null input gives null and an empty
     * array gives "".
     */
    private static String toMachFormat(byte[] mac) {
        byte b;
        if (mac != null) {
            StringBuffer result = new StringBuffer();
            for (int i = 0; i < mac.length; i++) {
                b = mac[i];
                String hex = Integer.toHexString( b & 0xff);
                if ( hex.length() < 2 )
                {
                    hex  = new StringBuffer("0").append(hex).toString(); 
                }
                if (result.length() > 0) {
                    result.append("-");
                }
                result.append( hex);
            }
            return result.toString();
        }
        return null;
    }

    /**
     * Parses a saved ifconfig log file through the same block parser and prints the resulting
     * entries.
     */
    public static void main(String[] args) throws IOException
    {
        ArrayList macDatas = new ArrayList();
        maxOSXMaCData(macDatas, IOUtil.readFileAsString("N:\\Acme\\Local\\2013\\Jun\\Jun 04 2013\\Mac-Fix\\Log\\Terminal log.txt"));
        ListUtil.printList(macDatas);

    }
}

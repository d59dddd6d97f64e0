/*
 * Checks how the machine id is formed. It must be stable across ParserInfo instances. When
 * NetworkMachInfo returns an address, the id must be that address; when it returns null, the id
 * must be a software-made key. The tests also cover the format of software keys, parsing of a
 * macOS ifconfig block, and the ordering that puts a physical adapter ahead of virtual ones.
 */
package com.ixnodor.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MachineIdTest {

    @Test
    public void machineIdIsStableAndComesFromTheNetworkAdapter() throws Exception {
        String mach = new ParserInfo(null).getMach();
        assertEquals(mach, new ParserInfo(null).getMach());
        String network = NetworkMachInfo.getMachInfo(null);
        // Which branch runs depends on the machine the tests run on; null means no network address
        // was found.
        if (network != null) {
            assertEquals(network, mach);
        } else {
            assertTrue(mach, mach.startsWith("VOLA-"));
        }
    }

    @Test
    public void softwareMachineIdsSkipZeroAndO() {
        GenericMachInfo.MachineKeyGen gen = new GenericMachInfo.MachineKeyGen();
        for (int i = 0; i < 50; i++) {
            String id = gen.generate();
            // The prefix is followed by four groups of four characters from 1-9 and A-Z without O,
            // so the digit zero and the letter O never occur.
            assertTrue(id, id.matches("VOLA-[1-9A-NP-Z]{4}(-[1-9A-NP-Z]{4}){3}"));
        }
    }

    @Test
    public void parsesMacOsIfconfigBlockToDashForm() {
        String block = "en0: flags=8863<UP,BROADCAST,SMART,RUNNING,SIMPLEX,MULTICAST> mtu 1500"
                + "\tether a4:5e:60:c1:02:ff \tinet 192.0.2.4 netmask 0xffffff00 broadcast 192.0.2.255";
        // The colon-separated address after ether is returned with dashes, e.g. a4:5e:60:c1:02:ff
        // becomes a4-5e-60-c1-02-ff.
        assertEquals("a4-5e-60-c1-02-ff", NetworkMachInfo.MACAddressParser.parse(block));
    }

    static List<NetworkMachInfo.MachData> sorted(NetworkMachInfo.MachData... data) {
        List<NetworkMachInfo.MachData> list = new ArrayList<NetworkMachInfo.MachData>(Arrays.asList(data));
        // Sorts by MachData's natural ordering; get(0) is the adapter ranked first.
        Collections.sort((List) list);
        return list;
    }

    @Test
    public void namedPhysicalAdapterSortsBeforeVirtualOne() {
        NetworkMachInfo.MachData virtual = new NetworkMachInfo.MachData("02-00-00-00-00-01", "Virtual Ethernet Adapter");
        NetworkMachInfo.MachData eth0 = new NetworkMachInfo.MachData("f0-00-00-00-00-01", "eth0");
        // The description Virtual Ethernet Adapter ranks below eth0, although eth0's address is
        // not otherwise preferred.
        assertEquals(eth0, sorted(virtual, eth0).get(0));
    }

    @Test
    public void virtualVendorPrefixSortsAfterPhysicalAdapter() {
        NetworkMachInfo.MachData virtualBox = new NetworkMachInfo.MachData("08-00-27-aa-bb-cc", "eth1");
        NetworkMachInfo.MachData physical = new NetworkMachInfo.MachData("a4-5e-60-c1-02-ff", "eth2");
        // With the same kind of adapter name, the 08-00-27 address prefix alone moves that adapter
        // behind the other.
        assertEquals(physical, sorted(virtualBox, physical).get(0));
    }
}

/*
 * Supplies the machine id used off Windows. It prefers a MAC address chosen by NetworkMachInfo; if
 * none exists, it uses a random id that is generated once and kept in the user Preferences node,
 * so later runs reuse it. MachineKeyGen builds that random id from 16 base-36 characters, grouped
 * by dashes, behind a fixed prefix.
 */
package com.ixnodor.license;

import java.security.SecureRandom;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class GenericMachInfo extends MachInfo
{
    public static final String VOL_MACHINE_INFO = "vol-machine-info";

    /**
     * preferred is handed to NetworkMachInfo so that an address used before is kept while it is
     * still present.
     */
    public String getMachineInfo(String preferred)
    {
        String mach = NetworkMachInfo.getMachInfo(preferred);
        if ( mach == null )
        {
            mach = getOrCreateSoftwareMachineId();
        }
        return mach;
    }

    public static final String ID = "id";

    private static String getOrCreateSoftwareMachineId()
    {
        Preferences appNode = Preferences.userRoot().node(VOL_MACHINE_INFO);
        // The null default separates "never stored" from a stored value, so an id is generated
        // only on first use.
        String machineId = appNode.get(ID, null);
        if ( machineId == null )
        {
            machineId = new MachineKeyGen().generate();
            appNode.put(ID, machineId);
            try
            {
                // On a flush failure the new id is still returned but may not persist, so a later
                // run can generate a different one.
                appNode.flush();
            }
            catch (BackingStoreException e)
            {
                e.printStackTrace();
            }
        }
        return machineId;
    }

    static class MachineKeyGen
    {
        SecureRandom rnd = new SecureRandom();

        public String generate()
        {
            StringBuffer data = new StringBuffer();
            for (int i = 0; i < MAX_LENGTH; i++)
            {
                int codePoint = getCodePoint();
                char c = charFromCodePoint(codePoint);
                data.append(c);
            }

            // Dashes are inserted from the end backwards so earlier positions stay valid: for 16
            // chars the inserts land at 12, 8 and 4, giving XXXX-XXXX-XXXX-XXXX; with the prefix
            // the result is 24 characters.
            for (int i = data.length() - 4; i > 0; i = i - 4)
            {
                data.insert(i, '-');
            }

            data.insert(0, "VOLA-");

            return data.toString();
        }

        private int getCodePoint()
        {
            int maxDigit = 36;
            // Values range over 0..35; rerolling on the two skipped values leaves 34 equally
            // likely characters.
            int codePoint = rnd.nextInt(maxDigit);
            // Skip 0 and O, which are easily confused
            while ( (codePoint == 0 /*0*/) || (codePoint == 24) /*O*/)
            {
                codePoint = rnd.nextInt(maxDigit);
            }
            return codePoint;
        }

        /**
         * Converts a base 36 digit into its character.
         * @param base36 - number in base 36
         * @return - the digit or upper case letter for the value
         */
        private char charFromCodePoint(int base36)
        {
            // For example, 7 maps to '7', 10 to 'A' and 35 to 'Z'.
            if ( base36 < 10 )
            {
                return (char)(0x30 + base36);
            }
            else
            {
                return (char)(0x41 + base36 - 10);
            }
        }

        private static final int MAX_LENGTH = 16;

    }

    /**
     * Prints the stored id, creating and storing one first if the node has none.
     */
    public static void main(String[] args) throws BackingStoreException
    {
        System.out.println(getOrCreateSoftwareMachineId());
    }
}

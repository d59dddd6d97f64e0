/*
 * Prints each element of the list on its own line to standard output, in index order.
 */
package com.ixnodor.transform.util;

import java.util.List;

public class ListUtil {
    private ListUtil() {}

    public static void printList(List list) {
        for (int i = 0; i < list.size(); i++) {
            System.out.println(list.get(i));
        }
    }
}

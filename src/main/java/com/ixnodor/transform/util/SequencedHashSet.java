package com.ixnodor.transform.util;

import java.util.LinkedHashSet;

/**
 * A set that iterates in the order its items were first added.
 */
public class SequencedHashSet<E> extends LinkedHashSet<E> {
    /**
     * Adds nothing to LinkedHashSet; re-adding an item keeps its first position.
     */
    private static final long serialVersionUID = 1L;
}

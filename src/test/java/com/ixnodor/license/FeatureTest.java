/*
 * Builds a three-level Feature tree and checks that selecting a grandchild marks the root as
 * partially selected. It also checks that clearAll deselects descendants, that getFeatureById
 * searches the whole tree, and that getChild looks only at direct children.
 */
package com.ixnodor.license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FeatureTest {

    /**
     * Each feature gets the upper-cased id as its constructor argument and the lower-case id
     * through setId, so lookups below use the lower-case form.
     */
    static Feature feature(String id) {
        Feature f = new Feature(id.toUpperCase());
        f.setId(id);
        return f;
    }

    @Test
    public void selectionAndLookupWalkTheTree() {
        Feature root = feature("root");
        Feature child = feature("child");
        Feature grandchild = feature("grandchild");
        root.addFeature(child);
        root.addFeature(feature("sibling"));
        child.addFeature(grandchild);

        grandchild.setSelected(true);
        assertTrue(root.isPartiallySelected());
        root.clearAll();
        assertFalse(grandchild.isSelected());
        assertFalse(root.isPartiallySelected());

        assertSame(grandchild, root.getFeatureById("grandchild"));
        // getChild does not reach grandchildren, so this lookup gives null even though
        // getFeatureById finds the same id.
        assertNull(root.getChild("grandchild"));
        assertSame(child, root.getChild("child"));
    }
}

/*
 * Checks the static list helpers of ProductComponent on a mix of message packs and one executable:
 * filtering by type, sorting packs, and dropping older releases of the same artifactId and
 * version. It then checks how URL, file name and simple name are derived from the base URL, the
 * relative URL and the name.
 */
package com.ixnodor.license;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ProductComponentTest {

    static ProductComponent component(String type, String artifactId, String version, String releaseDate) {
        ProductComponent pc = new ProductComponent();
        pc.setComponentType(type);
        pc.setArtifactId(artifactId);
        pc.setVersion(version);
        pc.setReleaseDate(releaseDate);
        return pc;
    }

    @Test
    public void selectsSortsAndKeepsLatestPacks() {
        ProductComponent swiftOld = component(ProductComponent.MESSAGE_PACK, "mp-swift-2020", "2.0", "2020-01-10");
        ProductComponent swiftNew = component(ProductComponent.MESSAGE_PACK, "mp-swift-2020", "2.0", "2021-06-01");
        ProductComponent swift1 = component(ProductComponent.MESSAGE_PACK, "mp-swift-2019", "1.0", "2019-01-01");
        ProductComponent iso = component(ProductComponent.MESSAGE_PACK, "mp-iso-20022", "1.0", null);
        ProductComponent exe = component(ProductComponent.EXECUTABLE, "designer", "1.0", null);
        // Two packs share artifactId mp-swift-2020 and version 2.0 and differ only in release
        // date; one pack and the executable have no release date.
        List all = Arrays.asList(swiftOld, exe, swiftNew, swift1, iso);

        List packs = ProductComponent.getProductComponents(all, ProductComponent.MESSAGE_PACK);
        // Filtering keeps input order and only removes the executable.
        assertEquals(Arrays.asList(swiftOld, swiftNew, swift1, iso), packs);

        List sorted = new ArrayList(Arrays.asList(swiftNew, swift1, iso));
        ProductComponent.sortMessagePacks(sorted);
        // The expected order is iso, swift1, swiftNew, which is also the ascending order of their
        // artifactIds here.
        assertEquals(Arrays.asList(iso, swift1, swiftNew), sorted);

        // swiftOld, released 2020-01-10, gives way to swiftNew, released 2021-06-01; the rest keep
        // their input order.
        assertEquals(Arrays.asList(swiftNew, swift1, iso), ProductComponent.removeOlderPacks(packs));

        ProductComponent swiftCopy = component(ProductComponent.MESSAGE_PACK, "mp-swift-2020", "2.0", "2021-06-01");
        // Two packs with equal release dates are both kept, so ties are not removed.
        assertEquals(Arrays.asList(swiftNew, swiftCopy), ProductComponent.removeOlderPacks(Arrays.asList(swiftOld, swiftNew, swiftCopy)));
    }

    @Test
    public void urlFileNameAndSimpleName() {
        ProductComponent pc = new ProductComponent();
        pc.setBaseURL("http://downloads.test/packs");
        pc.setRelativeURL("swift/2.0/Swift Pack.zip");
        pc.setName("Message Packs::Swift Pack");
        // Base and relative URL are joined with a slash, and the space becomes %20.
        assertEquals("http://downloads.test/packs/swift/2.0/Swift%20Pack.zip", pc.getURL());
        // The file name is the last segment of the relative URL, left unencoded.
        assertEquals("Swift Pack.zip", pc.getFileName());
        // The simple name is the part of the name after "::".
        assertEquals("Swift Pack", pc.getSimpleName());
    }
}

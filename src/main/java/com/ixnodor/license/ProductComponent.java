/*
 * Describes one downloadable product artifact (name, artifact id, version, platform, type, release
 * date and location) as a serializable bean, along with static helpers that work on raw lists of
 * these beans. getProductComponents filters a list by component type, and sortMessagePacks orders
 * a list in place. removeOlderPacks uses isLatestRelease, matchesVersion and isLaterRelease to
 * drop entries that another same-artifact, same-version entry with a later release date
 * supersedes. equals and hashCode cover the same eight fields, and
 * fixLogicallyNullableUniqueColIdentifiers fills the two nullable ones with a placeholder.
 */
package com.ixnodor.license;

import com.ixnodor.transform.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductComponent implements Serializable {

    public static final String WINDOWS = "windows";
    public static final String MAC = "mac";
    public static final String LINUX = "linux";
    public static final String MESSAGE_PACK = "Message Pack";
    public static final String EXECUTABLE = "Executable";
    public static final String DOCUMENT = "Document";
    public static final String SOLUTION = "Solution";

    /**
     * Valid componentType values; getProductComponents matches them exactly and case-sensitively.
     */
    public static final String[] AllComponentTypes = new String[]{
            EXECUTABLE,
            DOCUMENT,
            MESSAGE_PACK,
            SOLUTION
    };

    public static final String[] AllPlatforms = new String[]{
            WINDOWS,
            MAC,
            LINUX
    };

    int productId;
    int majorProductVersion;
    int minorProductVersion;
    String name;
    String artifactId;
    String version;
    String qualifier;
    String releaseDate;
    String dependencyArtifactId;
    String dependencyVersion;
    String platform;
    String componentType;
    String baseURL;
    String relativeURL;
    String description;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getMajorProductVersion() {
        return majorProductVersion;
    }

    public void setMajorProductVersion(int majorProductVersion) {
        this.majorProductVersion = majorProductVersion;
    }

    public int getMinorProductVersion() {
        return minorProductVersion;
    }

    public void setMinorProductVersion(int minorProductVersion) {
        this.minorProductVersion = minorProductVersion;
    }

    /**
     * Returns null when major is 0, which is treated as no version; otherwise it returns
     * "major.minor", so major 4 and minor 2 give "4.2".
     */
    public String getProductVersion() {
        if (majorProductVersion == 0) {
            return null;
        }
        return majorProductVersion + "." + minorProductVersion;
    }

    /**
     * Delegates to StringUtils.rightStr with the "::" separator; name is not changed.
     */
    public String getSimpleName() {
        return StringUtils.rightStr(name, "::");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(String artifactId) {
        this.artifactId = artifactId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getQualifier() {
        return qualifier;
    }

    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDependencyArtifactId() {
        return dependencyArtifactId;
    }

    public void setDependencyArtifactId(String dependencyArtifactId) {
        this.dependencyArtifactId = dependencyArtifactId;
    }

    public String getDependencyVersion() {
        return dependencyVersion;
    }

    public void setDependencyVersion(String dependencyVersion) {
        this.dependencyVersion = dependencyVersion;
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public String getRelativeURL() {
        return relativeURL;
    }

    public void setRelativeURL(String relativeURL) {
        this.relativeURL = relativeURL;
    }

    /**
     * Adds one slash between the parts only when baseURL lacks a trailing one, so base "x" and
     * relative "a b.zip" give "x/a%20b.zip"; baseURL must be non-null because endsWith is called
     * on it directly.
     */
    public String getURL() {
        String url = baseURL;
        if (!url.endsWith("/")) {
            url += "/";
        }
        url += relativeURL;
        // This is a poor man's attempt to escape URL's with spaces. :-)
        // This will not work for other characters: they should be encoded properly.
        url = url.replace(" ", "%20");
        return url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Takes the file part of relativeURL using StringUtils.lastRightStr on "/".
     */
    public String getFileName() {
        return StringUtils.lastRightStr(relativeURL, "/");
    }

    /**
     * Compares productId, both version numbers, artifactId, componentType, platform, releaseDate
     * and version; name, URLs, description, qualifier, the dependency fields and id are ignored.
     * artifactId, componentType and version are dereferenced directly and must be non-null on this
     * object, while platform and releaseDate may be null on both sides.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductComponent that = (ProductComponent) o;
        if (majorProductVersion != that.majorProductVersion) {
            return false;
        }
        if (minorProductVersion != that.minorProductVersion) {
            return false;
        }
        if (productId != that.productId) {
            return false;
        }
        if (!artifactId.equals(that.artifactId)) {
            return false;
        }
        if (!componentType.equals(that.componentType)) {
            return false;
        }
        if (platform != null ? !platform.equals(that.platform) : that.platform != null) {
            return false;
        }
        if (releaseDate != null ? !releaseDate.equals(that.releaseDate) : that.releaseDate != null) {
            return false;
        }
        if (!version.equals(that.version)) {
            return false;
        }
        return true;
    }

    /**
     * Replaces a null releaseDate or platform with "NA". Both fields take part in equals and
     * hashCode, so calling this changes the object's identity; do it before the object goes into a
     * hash-based collection.
     */
    public void fixLogicallyNullableUniqueColIdentifiers() {
        if (releaseDate == null) {
            releaseDate = "NA";
        }
        if (platform == null) {
            platform = "NA";
        }
    }

    /**
     * Mixes exactly the fields that equals compares, using the multiplier 31, with a null platform
     * or releaseDate contributing 0, so equal objects always hash alike.
     */
    public int hashCode() {
        int result;
        result = productId;
        result = 31 * result + majorProductVersion;
        result = 31 * result + minorProductVersion;
        result = 31 * result + artifactId.hashCode();
        result = 31 * result + version.hashCode();
        result = 31 * result + (releaseDate != null ? releaseDate.hashCode() : 0);
        result = 31 * result + (platform != null ? platform.hashCode() : 0);
        result = 31 * result + componentType.hashCode();
        return result;
    }

    public String toString() {
        return "ProductComponent{productId=" + productId + ", majorProductVersion=" +
                majorProductVersion + ", minorProductVersion=" + minorProductVersion + ", name='" + name + '\'' +
                ", artifactId='" + artifactId + '\'' + ", version='" + version + '\'' + ", releaseDate='" + releaseDate + '\'' +
                ", platform='" + platform + '\'' + ", componentType='" + componentType + '\'' + ", baseURL='" + baseURL + '\'' +
                ", relativeURL='" + relativeURL + '\'' + '}';
    }

    /**
     * Builds a new list of the elements whose componentType equals type, keeping their input order
     * and leaving the input unchanged. Every element must be a ProductComponent with a non-null
     * componentType, or the cast or the equals call fails.
     */
    public static List getProductComponents(List productComponents, String type) {
        List messagePacks = new ArrayList();
        for (int i = 0; i < productComponents.size(); i++) {
            ProductComponent productComponent = (ProductComponent) productComponents.get(i);
            if (productComponent.getComponentType().equals(type)) {
                messagePacks.add(productComponent);
            }
        }
        return messagePacks;
    }

    /**
     * Sorts in place by plugin name (case-sensitive), then by version and then by artifactId, both
     * compared case-insensitively as plain strings, so version "10" sorts before "9".
     */
    public static void sortMessagePacks(List allProducts) {
        Collections.sort(allProducts, new Comparator() {
            public int compare(Object oo1, Object oo2) {
                ProductComponent p1 = (ProductComponent) oo1;
                ProductComponent p2 = (ProductComponent) oo2;

                int cmp = getPluginName(p1).compareTo(getPluginName(p2));
                if (cmp != 0) {
                    return cmp;
                }

                cmp = p1.getVersion().compareToIgnoreCase(p2.getVersion());
                if (cmp != 0) {
                    return cmp;
                }

                cmp = p1.getArtifactId().compareToIgnoreCase(p2.getArtifactId());
                return cmp;

            }
        });
    }

    /**
     * Narrows artifactId first with StringUtils.rightStr and then with StringUtils.leftStr, both
     * on "-", to produce the primary sort key.
     */
    private static String getPluginName(ProductComponent p) {
        String pluginCategory = StringUtils.rightStr(p.getArtifactId(), "-");
        return StringUtils.leftStr(pluginCategory, "-");
    }

    private static final long serialVersionUID = 1911071450478067322L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Separate identifier that equals, hashCode and toString do not use.
     */
    String id;

    /**
     * A looser match than equals: the class, artifactId and version must match, and nothing else
     * is compared. artifactId and version must be non-null on this object.
     */
    public boolean matchesVersion(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductComponent that = (ProductComponent) o;
        if (!artifactId.equals(that.artifactId)) {
            return false;
        }
        if (!version.equals(that.version)) {
            return false;
        }
        return true;

    }

    /**
     * Returns true when either release date is null, or when this date compares case-insensitively
     * less than or equal to info's. It returns false only when this date sorts strictly after
     * info's, so this "B" against info "A" gives false.
     */
    public boolean isLaterRelease(ProductComponent info) {
        if (getReleaseDate() == null || info.getReleaseDate() == null) {
            return true;
        } else if (getReleaseDate().compareToIgnoreCase(info.getReleaseDate()) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps, in input order, each element for which isLatestRelease holds against the whole list,
     * so the work grows with the square of the list size; entries with equal dates are all kept.
     */
    public static List removeOlderPacks(List productComponents) {
        List messagePacks = new ArrayList();
        for (int i = 0; i < productComponents.size(); i++) {
            ProductComponent productComponent = (ProductComponent) productComponents.get(i);
            if (isLatestRelease(productComponent, productComponents)) {
                messagePacks.add(productComponent);
            }
        }
        return messagePacks;
    }

    /**
     * The identity check skips the candidate itself. Returns false as soon as another element with
     * the same artifactId and version has a strictly later release date, and null dates never
     * exclude. For a candidate "A" and another entry "B", other.isLaterRelease(candidate) compares
     * "B" to "A", gets a positive result and returns false, so the candidate is dropped.
     */
    public static boolean isLatestRelease(ProductComponent productComponent, List messagePacks) {
        for (int j = 0; j < messagePacks.size(); j++) {
            ProductComponent component = (ProductComponent) messagePacks.get(j);
            if (component != productComponent) {
                if (component.matchesVersion(productComponent)) {
                    if (!component.isLaterRelease(productComponent)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}

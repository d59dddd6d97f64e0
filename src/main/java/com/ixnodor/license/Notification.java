/*
 * Holds one notice for a product and version: id, title, message, link, time, validity, product
 * key, licence id and features. Each field has a getter and a setter that store values without any
 * check. Being Serializable with a fixed serialVersionUID, instances can go through Java
 * serialization unchanged.
 */
package com.ixnodor.license;

import java.io.Serializable;

public class Notification implements Serializable {

    /**
     * The fields are package-private, so code in com.ixnodor.license can read and write them
     * without the accessors.
     */
    String id;
    int productId;
    int majorProductVersion;
    int minorProductVersion;
    String title;
    String message;
    String link;
    /**
     * No unit or epoch is fixed here; time and validity hold whatever long the setters receive.
     */
    long time;
    long validity;
    String productKey;
    long licenseId;
    String features;

    /**
     * A fixed id keeps serialized instances readable after compatible field changes; removing a
     * field or changing its type still breaks older data.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getValidity() {
        return validity;
    }

    public void setValidity(long validity) {
        this.validity = validity;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public long getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(long licenseId) {
        this.licenseId = licenseId;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }
}

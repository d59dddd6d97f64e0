package com.ixnodor.license.lg.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for productComponent complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="productComponent">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="artifactId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="baseURL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="componentType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dependencyArtifactId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dependencyVersion" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="majorProductVersion" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="minorProductVersion" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="platform" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="productId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="qualifier" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="relativeURL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="releaseDate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "productComponent", propOrder = {
    "artifactId",
    "baseURL",
    "componentType",
    "dependencyArtifactId",
    "dependencyVersion",
    "description",
    "id",
    "majorProductVersion",
    "minorProductVersion",
    "name",
    "platform",
    "productId",
    "qualifier",
    "relativeURL",
    "releaseDate",
    "version"
})
public class ProductComponent {

    // Access is by field, so these names are the XML element names; renaming a field changes the
    // wire format and must be matched in propOrder.
    protected String artifactId;
    // baseURL and relativeURL are kept as two separate strings; this class never joins them, so
    // callers must combine them.
    protected String baseURL;
    protected String componentType;
    // dependencyArtifactId and dependencyVersion are independent optional strings; either can be
    // null while the other is set.
    protected String dependencyArtifactId;
    protected String dependencyVersion;
    protected String description;
    // Every String field is optional in the schema (minOccurs 0) and is null when its element was
    // absent.
    protected String id;
    // The int fields are required in the schema, yet a missing element on unmarshal leaves 0,
    // which looks the same as a real 0.
    protected int majorProductVersion;
    protected int minorProductVersion;
    protected String name;
    protected String platform;
    // productId is an int here, while licenseId in Notification is a long, so the two id kinds
    // must not be used interchangeably.
    protected int productId;
    protected String qualifier;
    protected String relativeURL;
    // releaseDate is held as a plain string; no date parsing or format check happens here.
    protected String releaseDate;
    // version is a free-form string, separate from the numeric major and minor fields, and nothing
    // here keeps the two in step.
    protected String version;

    /**
     * Gets the value of the artifactId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArtifactId() {
        return artifactId;
    }

    /**
     * Sets the value of the artifactId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArtifactId(String value) {
        // Setters store the value as given without checking it; a null String is accepted, and the
        // element is then left out when marshalled.
        this.artifactId = value;
    }

    /**
     * Gets the value of the baseURL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseURL() {
        return baseURL;
    }

    /**
     * Sets the value of the baseURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseURL(String value) {
        this.baseURL = value;
    }

    /**
     * Gets the value of the componentType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComponentType() {
        return componentType;
    }

    /**
     * Sets the value of the componentType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComponentType(String value) {
        this.componentType = value;
    }

    /**
     * Gets the value of the dependencyArtifactId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDependencyArtifactId() {
        return dependencyArtifactId;
    }

    /**
     * Sets the value of the dependencyArtifactId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDependencyArtifactId(String value) {
        this.dependencyArtifactId = value;
    }

    /**
     * Gets the value of the dependencyVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDependencyVersion() {
        return dependencyVersion;
    }

    /**
     * Sets the value of the dependencyVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDependencyVersion(String value) {
        this.dependencyVersion = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the majorProductVersion property.
     * 
     */
    public int getMajorProductVersion() {
        return majorProductVersion;
    }

    /**
     * Sets the value of the majorProductVersion property.
     * 
     */
    public void setMajorProductVersion(int value) {
        // No range is enforced, so negative version numbers are stored as given.
        this.majorProductVersion = value;
    }

    /**
     * Gets the value of the minorProductVersion property.
     * 
     */
    public int getMinorProductVersion() {
        return minorProductVersion;
    }

    /**
     * Sets the value of the minorProductVersion property.
     * 
     */
    public void setMinorProductVersion(int value) {
        this.minorProductVersion = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the platform property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * Sets the value of the platform property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPlatform(String value) {
        this.platform = value;
    }

    /**
     * Gets the value of the productId property.
     * 
     */
    public int getProductId() {
        return productId;
    }

    /**
     * Sets the value of the productId property.
     * 
     */
    public void setProductId(int value) {
        this.productId = value;
    }

    /**
     * Gets the value of the qualifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQualifier() {
        return qualifier;
    }

    /**
     * Sets the value of the qualifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQualifier(String value) {
        this.qualifier = value;
    }

    /**
     * Gets the value of the relativeURL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRelativeURL() {
        return relativeURL;
    }

    /**
     * Sets the value of the relativeURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRelativeURL(String value) {
        this.relativeURL = value;
    }

    /**
     * Gets the value of the releaseDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Sets the value of the releaseDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReleaseDate(String value) {
        this.releaseDate = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

}

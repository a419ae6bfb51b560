/*
 * Plain holder for the bound scale's identity, with one getter and one setter per field and no
 * checks.
 */
package com.solbevio.mode;

/**
 * The bound scale: address, firmware version, product id and device type.
 */
public class ScaleInfo {
    String mac;
    /**
     * Version, product id and device type stay zero until set.
     */
    int version;
    int productId;
    int deviceType;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}

/*
 * Holds a version string, four integer parts and an API name string.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class VersionInfo {
    public String version;
    public int major;
    public int minor;
    public int release;
    public int number;
    public String apiName;
}

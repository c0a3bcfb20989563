/*
 * Stand-in for the vendor game SDK's init parameters (a sign-in and billing layer, not rebuilt
 * here).
 */
package com.welbelix.fusionsdk.entity;

public class FsInitParams {
    public int logLevel;
}

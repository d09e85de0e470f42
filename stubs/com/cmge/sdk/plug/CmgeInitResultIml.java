/*
 * Stand-in for the CMGE customer-service SDK's init callback (the SDK and its server can't be had
 * here).
 */
package com.cmge.sdk.plug;

public interface CmgeInitResultIml {

    void initResult(int flag, int thirdSwitch);
}

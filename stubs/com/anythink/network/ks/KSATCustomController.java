// Stand-in for the TopOn ad network SDK (an ad service, not rebuilt here): the Kuaishou network's device-data controls.
package com.anythink.network.ks;

public abstract class KSATCustomController {
    public abstract boolean getCanReadMacAddress();
}

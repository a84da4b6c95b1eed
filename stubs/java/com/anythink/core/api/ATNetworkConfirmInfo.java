// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// the download confirmation some networks ask for (a parameter type only).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}

/*
 * Callback that receives a list of beacons from a BeaconAction source.
 */
package com.dalsavik.agent.ui.feature_home;

import java.util.List;

import org.altbeacon.beacon.Beacon;

public interface BeaconNotifier {

    void notify(List<Beacon> resultBeacons);

}

/*
 * Contract for a beacon source that can be started and stopped, pushes results to a BeaconNotifier
 * and returns two timespan lists.
 */
package com.dalsavik.agent.ui.feature_home;

import java.util.List;

import org.altbeacon.beacon.Beacon;

public interface BeaconAction {

    void start();

    void stop();

    void provide(BeaconNotifier result);

    List<Beacon> resultsInTimespan1();

    List<Beacon> resultsInTimespan2();

}

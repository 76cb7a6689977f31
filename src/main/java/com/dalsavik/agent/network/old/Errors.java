/*
 * Named error-code strings, matching values that FatalError.getMessage returns, kept as constants
 * for callers to compare against.
 */
package com.dalsavik.agent.network.old;

public class Errors {

    public static final String ERROR_CREDENTIALS = "BadCredentials";
    public static final String ERROR_VERSION = "NewVersionMandatory";
    public static final String ERROR_AUTH = "Authorization";
    public static final String ERROR_VEHICLE_NOT_FOUND = "VehicleNotFound";
    public static final String ERROR_AREA_NOT_FOUND = "AreaNotFound";
}

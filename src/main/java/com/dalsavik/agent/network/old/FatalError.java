/*
 * An IOException carrying a server error's code, information and localized description.
 * ResponseConverter throws it, so Retrofit reports it as a failed call.
 */
package com.dalsavik.agent.network.old;

import java.io.IOException;

public class FatalError extends IOException
{
    private final String code;
    private final String information;
    private final String localizedDescription;

    FatalError(final String code,
               final String information,
               final String localizedDescription) {
        super();
        this.code = code;
        this.information = information;
        this.localizedDescription = localizedDescription;
    }

    public String getInformation(){
        return information;
    }

    public String getLocalizedDescription(){
        return localizedDescription;
    }

    /**
     * Returns the error code in place of a message, since super() was given none.
     */
    @Override public String getMessage() {
        return this.code;
    }
}

/*
 * A small stand-in for the Zendesk SDK's com.zendesk.service.ErrorResponse, written from this app's calls; not
 * Zendesk's code. Says why a helpdesk request failed: the HTTP status or the connection error.
 */
package com.zendesk.service;

public class ErrorResponse {
    private final String reason;

    public ErrorResponse(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}

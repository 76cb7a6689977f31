/*
 * A small stand-in for the Zendesk SDK's com.zendesk.service.ZendeskCallback, written from this app's calls; not
 * Zendesk's code. Requests call back one of the two on the main thread.
 */
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}

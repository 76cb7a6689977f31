/*
 * A small stand-in for the Zendesk Support SDK's zendesk.core.Zendesk, written from this app's calls; not Zendesk's code.
 * It keeps the helpdesk settings that App hands over; zendesk.support.Support reads them for its requests.
 */
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    /** The helpdesk server's base URL (R.string.web); the one place it is kept. */
    private String zendeskUrl;
    private String applicationId;
    private String oauthClientId;
    private AnonymousIdentity identity;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
    }

    public void setIdentity(AnonymousIdentity identity) {
        this.identity = identity;
    }

    public String getZendeskUrl() {
        return zendeskUrl;
    }

    public String getOauthClientId() {
        return oauthClientId;
    }
}

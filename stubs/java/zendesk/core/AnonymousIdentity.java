/*
 * A small stand-in for the Zendesk Support SDK's zendesk.core.AnonymousIdentity, written from this app's calls; not
 * Zendesk's code. An anonymous user carries no name or email, so it holds nothing.
 */
package zendesk.core;

public class AnonymousIdentity {
}

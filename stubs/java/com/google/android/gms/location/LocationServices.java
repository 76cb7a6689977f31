/*
 * A plain stand-in for the Play services location host's com.google.android.gms.location.LocationServices, which
 * these machines lack (they have no Google Play services); written from this app's calls, not Google's code.
 * Both the client and the older GoogleApiClient route (API, FusedLocationApi) hand on to the platform's
 * LocationManager; a GoogleApiClient with API connects at once, as no service stands behind it.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<HostClient, Api.ApiOptions.NoOptions>() {
                @Override
                public HostClient buildClient(Context context, Looper looper, ClientSettings settings,
                                              Api.ApiOptions.NoOptions options, ConnectionCallbacks callbacks,
                                              OnConnectionFailedListener failedListener) {
                    return new HostClient(context, looper, callbacks);
                }
            }, new Api.ClientKey<>());

    public static final FusedLocationProviderApi FusedLocationApi = client -> FusedLocationProviderClient
            .lastKnownLocation((LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE));

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    /**
     * API's client: there is no service to bind, so it reports the binding done and connects when asked, on the
     * GoogleApiClient's looper as a bound client would.
     */
    private static final class HostClient implements Api.Client {
        private final Context context;
        private final Handler handler;
        private final ConnectionCallbacks callbacks;
        private boolean connected;
        private String lastDisconnectMessage;

        HostClient(Context context, Looper looper, ConnectionCallbacks callbacks) {
            this.context = context;
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            handler.post(() -> progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS));
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
            handler.post(() -> {
                connected = true;
                callbacks.onConnected(Bundle.EMPTY);
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public void disconnect(String reason) {
            lastDisconnectMessage = reason;
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            // Always false here, even between connect and the posted onConnected, whereas a real
            // Play services client reports true while it binds to its service.
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks signOutCallbacks) {
            signOutCallbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            // False here, unlike the real location client, which depends on Google Play services
            // being installed.
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return context.getPackageName();
        }

        @Override
        public int getMinApkVersion() {
            // Zero here, where the real client gives the lowest Google Play services version it
            // needs.
            return 0;
        }

        @Override
        public String getLastDisconnectMessage() {
            return lastDisconnectMessage;
        }

        @Override
        public Set<Scope> getScopesForConnectionlessNonSignIn() {
            return Collections.emptySet();
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.append(prefix).append("LocationServices.API connected=").println(connected);
        }
    }
}

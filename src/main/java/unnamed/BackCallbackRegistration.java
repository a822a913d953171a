/*
 * Registers a back callback with an Android OnBackInvokedDispatcher while enabled and unregisters
 * it when disabled. The registered flag records the current state.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistration extends BackHandlerBase {
    public boolean registered;
    public final OnBackInvokedDispatcher dispatcher;
    public final int priority;
    public final OnBackInvokedCallback callback;

    public BackCallbackRegistration(OnBackInvokedDispatcher onBackInvokedDispatcher, int i) {
        this.dispatcher = onBackInvokedDispatcher;
        this.priority = i;
        // API level 33 gets a BackInvokedLambda tagged 1, and every other level gets a
        // DefaultBackCallback; both receive this registration.
        this.callback = Build.VERSION.SDK_INT == 33 ? new BackInvokedLambda(this, (byte) 1) : new DefaultBackCallback(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        OnBackInvokedCallback onBackInvokedCallback = this.callback;
        // The registered flag turns repeated calls with the same value into no-ops, so this method
        // never registers the callback twice in a row.
        if (enabled && !this.registered) {
            this.dispatcher.registerOnBackInvokedCallback(this.priority, onBackInvokedCallback);
            this.registered = true;
        } else if (!enabled && this.registered) {
            this.dispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback);
            this.registered = false;
        }
    }
}

/*
 * Clickable text span that, when tapped, forwards a fixed accessibility action to the provider's
 * info object and tags the call with this span's id.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickSpan extends ClickableSpan {
    public final int actionId;
    public final NodeInfoHolder provider;
    public final int spanId;

    public AccessibilityClickSpan(int spanId, NodeInfoHolder provider, int actionId) {
        this.spanId = spanId;
        this.provider = provider;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View widget) {
        Bundle args = new Bundle();
        // The span id travels to performAction in a fresh Bundle under this fixed key, next to
        // actionId.
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.provider.info.performAction(this.actionId, args);
    }
}

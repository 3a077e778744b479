/*
 * Lets one binding callback serve many views. Each view gets its own ClickListener carrying a
 * fixed id, and onClick forwards only that id, not the View, so the callback switches on the id.
 */
package app.callback;

import android.view.View;

/**
 * A binding's view click: hands the id the binding gave this listener to the binding's callback.
 */
public final class ClickListener implements View.OnClickListener {

    /** Implemented by the binding: one method for all its clickable views. */
    public interface ClickCallback {
        void onClick(int sourceId);
    }

    public final ClickCallback callback;
    public final int sourceId;

    public ClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public final void onClick(View v) {
        callback.onClick(sourceId);
    }
}

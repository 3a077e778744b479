/*
 * One object serves as either a server-row click listener or a rating listener, depending on what
 * target is. Each callback casts target to the type it needs, so calling the wrong one throws
 * ClassCastException.
 */
package app.navigation;

import android.view.View;

import app.adapter.EntryAdapter;
import app.core.AppSettings;
import app.core.AppUtils;
import app.model.EntryViewModel;
import com.example.m1133.data.java_bean.VpEntryBean;
import com.example.m1133.ui.frame.EntryActivity;
import com.example.m1133.ui.popup.ThumbsUpPopup;
import com.willy.ratingbar.BaseRatingBar;

/**
 * Adapter for two app callbacks. target must be an EntryActivity when onItemClick() is called
 * and a ThumbsUpPopup when onRatingChange() is called.
 */
public final class ItemClickAndRatingCallback implements EntryAdapter.OnItemClickListener, BaseRatingBar.OnRatingChangeListener {
    public final Object target;

    public ItemClickAndRatingCallback(Object target) {
        this.target=target;
    }

    /**
     * A tapped server row becomes the selected entry and the only one marked as chosen; Go then
     * connects to it.
     */
    @Override
    public final void onItemClick(EntryAdapter adapter, View view, int position) {
        EntryActivity activity = (EntryActivity) this.target;
        VpEntryBean item = adapter.data.get(position);
        for (VpEntryBean entry : adapter.data) {
            // Compares by identity, so only the tapped instance is chosen even if two entries hold
            // equal data.
            entry.setChoose(entry == item);
        }
        // Rebinds every row, so the previously chosen row loses its green check too.
        adapter.notifyDataSetChanged();
        ((EntryViewModel) activity.viewModel.getValue()).selectedEntry.setValue(item);
    }

    /**
     * A rating from the user is remembered (no more rating reminders); 4 or 5 stars open the store
     * page, fewer thank the user. Either way the popup closes.
     */
    @Override
    public final void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
        ThumbsUpPopup popup = (ThumbsUpPopup) this.target;
        // Rating changes made by code, such as setting an initial value, are ignored.
        if (!fromUser) return;
        AppSettings.thumbsUpedPref.setValue(AppSettings.properties[9], true);
        // Example: 3.5 stars thanks the user, while 4.0 opens the store page.
        if (rating >= 4) {
            AppUtils.openUrl(popup.getContext(), AppUtils.SHARE_URL);
        } else {
            AppUtils.showToast("Thanks for your feedback");
        }
        popup.dismiss();
    }
}

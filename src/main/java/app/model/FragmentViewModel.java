/*
 * Keeps the connect page's state in LiveData. It registers itself with VpForce on creation and
 * mirrors each reported state into connectionType, and switchConnection reads that state to choose
 * between disconnecting and connecting. onCleared removes the registration, so VpForce keeps no
 * reference to a cleared ViewModel.
 */
package app.model;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.AppUtils;
import app.scopeutils.ConnectionState;
import app.scopeutils.StatusUpdate;
import app.scopeutils.VpnStatusListener;

import com.example.m1133.data.java_bean.VpEntryBean;
import xxx.example.aduproxy.force.VpnConnectionHolder;

import xxx.example.aduproxy.force.VpForce;

/** Connect page: the connection state as VpForce reports it and the chosen server. */
public final class FragmentViewModel extends ViewModel implements VpnStatusListener {
    /** Null until VpForce reports a state, so opening the page shows no connection result. */
    public final MutableLiveData<ConnectionState> connectionType = new MutableLiveData<>(
            VpForce.currentStatus == null ? null : VpForce.currentStatus.getState());
    /**
     * Starts as the stored server; switchConnection asks AppUtils.getVpEntry() again whenever this
     * holds null.
     */
    private final MutableLiveData<VpEntryBean> mutableEntryData = new MutableLiveData<>(AppUtils.getVpEntry());

    public FragmentViewModel() {
        VpForce.listeners.add(this);
    }

    public MutableLiveData<VpEntryBean> getMutableEntryData() {
        return mutableEntryData;
    }

    /** VpForce delivers on the UI scope, so the value is set directly. */
    @Override
    public void onStatusChanged(StatusUpdate status) {
        connectionType.setValue(status.getState());
    }

    /** Connected or connecting: disconnect. Otherwise connect to the chosen (or recommended) server, if any. */
    public void switchConnection(FragmentActivity activity) {
        ConnectionState state = connectionType.getValue();
        // Any other state takes the connect path below, including null before the first report,
        // DISCONNECTING and CONNECT_FAIL.
        if (state == ConnectionState.CONNECTED || state == ConnectionState.CONNECTING) {
            // Cleared before the disconnect call, so VpnConnectionHolder holds no pending entry
            // afterwards.
            VpnConnectionHolder.pendingEntry = null;
            VpForce.disconnect();
            return;
        }
        VpEntryBean entry = mutableEntryData.getValue() != null ? mutableEntryData.getValue() : AppUtils.getVpEntry();
        // No server list yet ("Fastest Server" shows): nothing to connect to.
        if (entry != null) VpnConnectionHolder.connect(activity, entry);
    }

    @Override
    protected void onCleared() {
        VpForce.listeners.remove(this);
    }
}

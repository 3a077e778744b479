package app.model;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.AppUtils;
import app.scopeutils.ConnectionState;
import app.scopeutils.StatusUpdate;
import app.scopeutils.VpnStatusListener;

import com.example.m1133.data.java_bean.VpEntryBean;
import com.google.android.gms.internal.ads.u_2;

import xxx.example.aduproxy.force.VpForce;

/** Connect page: the connection state as VpForce reports it and the chosen server. */
public final class FragmentViewModel extends ViewModel implements VpnStatusListener {
    public final MutableLiveData<ConnectionState> connectionType = new MutableLiveData<>(
            VpForce.currentStatus == null ? ConnectionState.NOT_CONNECTED : VpForce.currentStatus.getState());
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

    /** Connected or connecting: disconnect. Otherwise connect to the chosen (or recommended) server. */
    public void switchConnection(FragmentActivity activity) {
        ConnectionState state = connectionType.getValue();
        if (state == ConnectionState.CONNECTED || state == ConnectionState.CONNECTING) {
            u_2.J = null;
            VpForce.disconnect();
            return;
        }
        VpEntryBean entry = mutableEntryData.getValue();
        u_2.d(activity, entry != null ? entry : AppUtils.getVpEntry());
    }

    @Override
    protected void onCleared() {
        VpForce.listeners.remove(this);
    }
}

/*
 * Click handler that opens the ad's app permission URL, taken from the stored ad data, through
 * NativeCPUView.openUrl on the view it was built with.
 */
package app.cpuad;

import android.view.View;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.valnevex.weather.view.NativeCPUView;

public class AdSecondaryClickListener implements View.OnClickListener {

    public final NativeCPUView view;
    public final IBasicCPUData data;

    public AdSecondaryClickListener(NativeCPUView view, IBasicCPUData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onClick(final View v) {
        // 跳转至应用权限页
        NativeCPUView.openUrl(view, data.getAppPermissionUrl());
    }
}

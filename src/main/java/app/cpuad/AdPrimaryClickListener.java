/*
 * Click handler that opens the ad's app privacy URL, taken from the stored ad data, through
 * NativeCPUView.openUrl on the view it was built with.
 */
package app.cpuad;

import android.view.View;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.valnevex.weather.view.NativeCPUView;

public class AdPrimaryClickListener  implements View.OnClickListener {

    public final NativeCPUView view;
    public final IBasicCPUData data;

    public AdPrimaryClickListener(NativeCPUView view, IBasicCPUData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onClick(final View v) {
        // 跳转至应用隐私页
        NativeCPUView.openUrl(view, data.getAppPrivacyUrl());
    }
}

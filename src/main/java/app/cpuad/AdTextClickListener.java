/*
 * Click handler that ignores which view was clicked and opens a fixed Baidu Union address through
 * NativeCPUView.openUrl on the stored view.
 */
package app.cpuad;

import android.view.View;

import com.valnevex.weather.view.NativeCPUView;

public class AdTextClickListener implements View.OnClickListener {

    public final NativeCPUView view;

    public AdTextClickListener(NativeCPUView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // 跳转至百度联盟广告主页
        NativeCPUView.openUrl(view, "https://union.baidu.com");
    }
}

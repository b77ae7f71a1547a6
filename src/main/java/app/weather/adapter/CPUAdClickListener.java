/*
 * Forwards each click to the wrapped CPU data item's handleClick, passing along the view that was
 * clicked.
 */
package app.weather.adapter;

import android.view.View;

import com.baidu.mobads.nativecpu.IBasicCPUData;

public final class CPUAdClickListener implements View.OnClickListener {
    public final IBasicCPUData cpuData;

    public CPUAdClickListener(IBasicCPUData iBasicCPUData) {
        this.cpuData = iBasicCPUData;
    }

    @Override
    public final void onClick(View view) {
        this.cpuData.handleClick(view);
    }
}

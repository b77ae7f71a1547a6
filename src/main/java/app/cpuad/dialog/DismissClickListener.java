/*
 * Click handler that dismisses the ShowBigImageDialog it was built with, whatever view was
 * clicked.
 */
package app.cpuad.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ShowBigImageDialog dialog;
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
    public DismissClickListener(ShowBigImageDialog dialog) {
        this.dialog = dialog;
    }
}

/*
 * Shows one image in a full-screen dialog with a transparent background. onCreateView inflates the
 * layout; onActivityCreated then sizes and centers the window, hands taps on the root layout to
 * DismissClickListener and loads imageUri into the ImageView, so imageUri must be set before that
 * callback runs.
 */
package app.cpuad.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.weather.cows.R

class ShowBigImageDialog : DialogFragment() {

    /**
     * Read only once, in onActivityCreated; changing it afterwards leaves the shown image as it
     * was.
     */
    var imageUri: Uri? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each window step below is skipped when the dialog or its window is null.
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes?.gravity = Gravity.CENTER
        // requireView works here because onCreateView has already returned the inflated layout; it
        // would throw if no view existed.
        requireView().findViewById<ConstraintLayout>(R.id.img_dialog_simple_show)
            .setOnClickListener(DismissClickListener(this))
        requireView().findViewById<ImageView>(R.id.img_content).setImageURI(imageUri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_show_big_image, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("ShowBigImageDialog", "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

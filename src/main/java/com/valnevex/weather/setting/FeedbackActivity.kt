/*
 * Collects a feedback message, a category and a contact string, checks the trimmed message length,
 * and lets the user attach pictures chosen through the system content picker. One onClick handles
 * every button by view id. Chosen image Uris reach selectedPics through onActivityResult, and
 * updateImageLayout redraws the three thumbnail slots from that list. Each thumbnail and delete
 * button carries its slot index in its view tag, set in onCreate, so a click maps straight to a
 * list position. The picker button is hidden once three images are shown.
 */
package com.valnevex.weather.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.valnevex.weather.app.WeatherApp
import com.valnevex.weather.http.entity.normal.FeedbackBean
import app.feedback.FeedbackTextWatcher
import app.cpuad.dialog.ShowBigImageDialog
import com.weather.cows.R

import app.ui.presenter.BaseActivity
import app.util.toast.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedbackActivity : BaseActivity(), View.OnClickListener {

    /**
     * Chosen image Uris in the order they were picked; index i is shown in slot i+1, and the same
     * index is read back from the view tags on click.
     */
    private val selectedPics = arrayListOf<Uri>()
    /**
     * Debounce flag for the picker button: it is cleared on a tap and set back to true 2000 ms
     * later, so further taps in that window are ignored.
     */
    var canSelectPic = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<LinearLayout>(R.id.layout_back).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_select_pic).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_content_1).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_delete_pic_1).setOnClickListener(this)
        // The tag is this slot's index into selectedPics; onClick parses it with
        // toString().toInt(), so a slot's thumbnail and delete button share one value.
        findViewById<ImageView>(R.id.img_content_1).tag = 0
        findViewById<ImageView>(R.id.btn_delete_pic_1).tag = 0
        findViewById<ImageView>(R.id.img_content_2).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_delete_pic_2).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_content_2).tag = 1
        findViewById<ImageView>(R.id.btn_delete_pic_2).tag = 1
        findViewById<ImageView>(R.id.img_content_3).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_delete_pic_3).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_content_3).tag = 2
        findViewById<ImageView>(R.id.btn_delete_pic_3).tag = 2
        // Preselecting the first category means a checked button exists at submit time, and this
        // one maps to opinionType 1.
        findViewById<RadioGroup>(R.id.group_opinion_type).check(R.id.radio_functional)
        findViewById<EditText>(R.id.edit_feedback_content).addTextChangedListener(FeedbackTextWatcher(this))

    }

    override fun onDestroy() {
        super.onDestroy()
        selectedPics.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_back -> {
                finish()
            }
            R.id.btn_submit -> {
                val feedbackContent = findViewById<EditText>(R.id.edit_feedback_content).text.toString()
                // All checks run on the trimmed text, so surrounding spaces never count toward the
                // 10 to 200 character range; "  hello  " trims to 5 characters and gets the
                // too-short message.
                val trimmedContent = feedbackContent.trim()
                // The empty check comes first, so blank input gets its own message rather than the
                // too-short one.
                if (trimmedContent.isEmpty()) {
                    ToastUtil.makeText(
                        WeatherApp.getContext(),
                        getString(R.string.empty_feedback_hint)
                    ).show()
                } else if (trimmedContent.length > 200) {
                    ToastUtil.makeText(
                        WeatherApp.getContext(),
                        getString(R.string.input_content_too_long)
                    ).show()
                } else if (trimmedContent.length < 10) {
                    ToastUtil.makeText(
                        WeatherApp.getContext(),
                        getString(R.string.input_content_too_short)
                    ).show()
                } else {
                    val contactTail = findViewById<EditText>(R.id.edit_contact).text.toString()
                    // The category defaults to 1, which the preselected functional button keeps;
                    // only the opinion and other buttons change it, to 2 and 3.
                    var opinionType = 1
                    when (findViewById<RadioGroup>(R.id.group_opinion_type).checkedRadioButtonId) {
                        R.id.radio_opinion -> opinionType = 2
                        R.id.radio_other -> opinionType = 3
                    }
                    // The content goes in trimmed, while the contact text goes in exactly as
                    // typed.
                    FeedbackBean(trimmedContent, opinionType, contactTail)

                    ToastUtil.makeText(
                        WeatherApp.getContext(),
                        getString(R.string.feedback_success_hint)
                    ).show()
                }
            }
            R.id.btn_select_pic -> {
                if (canSelectPic) {
                    canSelectPic = false
                    // The re-enable runs on the main dispatcher, the same thread onClick reads the
                    // flag on; being in GlobalScope, the delay is not tied to this activity's
                    // lifecycle.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(2000)
                        canSelectPic = true
                    }
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "image/*"
                    startActivityForResult(intent, 100)
                }
            }
            R.id.btn_delete_pic_1, R.id.btn_delete_pic_2, R.id.btn_delete_pic_3 -> {
                // The tag (0, 1 or 2) is the list index to remove, and later Uris shift down;
                // deleting slot 1 of three moves the second and third images into slots 1 and 2
                // after the redraw.
                val position = v.tag.toString().toInt()
                selectedPics.removeAt(position)
                updateImageLayout()
            }
            R.id.img_content_1, R.id.img_content_2, R.id.img_content_3 -> {
                // The slot's tag picks the Uri that the full-size dialog shows under the fragment
                // tag "show_big_image".
                val index = v.tag.toString().toInt()
                val uri = selectedPics[index]
                val dialog = ShowBigImageDialog()
                dialog.imageUri = uri
                dialog.show(supportFragmentManager, "show_big_image")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 100 is kept; a cancelled pick or a null data Uri
        // leaves the list and the layout unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            val fileUri = data?.data
            if (fileUri != null) {
                selectedPics.add(fileUri)
                updateImageLayout()
            }
        }
    }

    /**
     * Redraws from selectedPics.size: slots up to the size become visible and get their image,
     * later slots are hidden, and the picker button stays visible below three. For example, size 2
     * shows slots 1 and 2, hides slot 3 and keeps the picker. A size outside 0..3 matches no
     * branch and leaves the views as they were.
     */
    private fun updateImageLayout() {
        when (selectedPics.size) {
            0 -> {
                findViewById<ConstraintLayout>(R.id.layout_img_1).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layout_img_2).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layout_img_3).visibility = View.GONE
                findViewById<ImageView>(R.id.btn_select_pic).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<ConstraintLayout>(R.id.layout_img_1).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.layout_img_2).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layout_img_3).visibility = View.GONE
                findViewById<ImageView>(R.id.btn_select_pic).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_content_1).setImageURI(selectedPics[0])
            }
            2 -> {
                findViewById<ConstraintLayout>(R.id.layout_img_1).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.layout_img_2).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.layout_img_3).visibility = View.GONE
                findViewById<ImageView>(R.id.btn_select_pic).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_content_1).setImageURI(selectedPics[0])
                findViewById<ImageView>(R.id.img_content_2).setImageURI(selectedPics[1])
            }
            3 -> {
                findViewById<ConstraintLayout>(R.id.layout_img_1).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.layout_img_2).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.layout_img_3).visibility = View.VISIBLE
                // With three images the picker button is gone, so no more can be added from this
                // screen.
                findViewById<ImageView>(R.id.btn_select_pic).visibility = View.GONE
                findViewById<ImageView>(R.id.img_content_1).setImageURI(selectedPics[0])
                findViewById<ImageView>(R.id.img_content_2).setImageURI(selectedPics[1])
                findViewById<ImageView>(R.id.img_content_3).setImageURI(selectedPics[2])
            }
        }
    }
}

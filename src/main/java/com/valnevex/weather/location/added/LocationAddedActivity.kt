/*
 * Shows the user's picked locations in a vertical list and lets them add, edit and delete entries.
 * Each onResume asks the presenter, which was built with this activity as its view, to load the
 * picked locations; the results come back through showPickedLocations or showEmpty. The adapter is
 * built on the first result and refilled in place afterwards. Deletions come back through
 * LocationDeleteCallback, rewrite the ids in LocationStore, reload the list and post a
 * "city_change" event on the default EventBus.
 */
package com.valnevex.weather.location.added

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnevex.weather.location.LocationPickActivity
import com.valnevex.weather.location.model.LocationPicked
import com.weather.cows.R
import app.keyvalue.EventMessage
import app.location.LocationStore
import app.location.adapter.LocationDeleteCallback
import app.location.adapter.PickedLocationAdapter
import app.location.picked.PickedLocationPresenter
import app.location.picked.PickedLocationView
import app.ui.presenter.BaseActivity
import app.ui.presenter.BasePresenter
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus

class LocationAddedActivity : BaseActivity(), PickedLocationView, View.OnClickListener, LocationDeleteCallback {

    private lateinit var ivBack: ImageView
    private lateinit var llAddCity: LinearLayout
    private lateinit var rcvLocations: RecyclerView
    private lateinit var tvEdit: TextView

    /**
     * Built at construction with this activity as its view, so it exists before onCreate and is
     * handed to BaseActivity through getPresenter.
     */
    private val presenter = PickedLocationPresenter(this)
    /**
     * Null until the first showPickedLocations call, so the safe calls in showEmpty and the Edit
     * toggle do nothing before data arrives.
     */
    private var adapter: PickedLocationAdapter? = null

    override fun getPresenter(): BasePresenter<*>? {
        return presenter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_location_added_layout
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when {
            id == R.id.iv_added_back -> {
                finish()
            }
            id == R.id.ll_add_city -> {
                val storedLocations = LocationStore.loadPickedLocations()
                // No more than five locations can be picked
                if (storedLocations.size == 5) {
                    val nFullInfo = AppCompatResources.getDrawable(this, R.drawable.ic_info_outline_white_24dp)
                    Toasty.custom(
                        this, resources.getString(R.string.location_tip_more_5), nFullInfo,
                        ContextCompat.getColor(this, R.color.infoColor),
                        ContextCompat.getColor(this, R.color.defaultTextColor), Toast.LENGTH_SHORT, true, true
                    ).show()
                    return
                }
                val intent = Intent(this, LocationPickActivity::class.java)
                startActivity(intent)
            }
            id == R.id.tv_edit -> {
                // The button's label is the only record of edit mode: "Edit" switches to editing
                // and "Done" switches back, each time redrawing every row.
                if (tvEdit.text.toString() == resources.getString(R.string.edit)) {
                    tvEdit.text = resources.getString(R.string.done)
                    adapter?.let {
                        it.editing = true
                        it.notifyDataSetChanged()
                    }
                } else {
                    tvEdit.text = resources.getString(R.string.edit)
                    adapter?.let {
                        it.editing = false
                        it.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getHostActivity().setStatusBarColor(Color.parseColor("#FFFFFF"), true)
        ivBack = findViewById(R.id.iv_added_back)
        llAddCity = findViewById(R.id.ll_add_city)
        rcvLocations = findViewById(R.id.rcv_added)
        tvEdit = findViewById(R.id.tv_edit)

        ivBack.setOnClickListener(this)
        llAddCity.setOnClickListener(this)
        tvEdit.setOnClickListener(this)
    }

    override fun showEmpty() {
        // Clears the adapter's own list rather than replacing the adapter, so the RecyclerView
        // keeps the same adapter and layout manager.
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
    }

    override fun showPickedLocations(locationList: List<LocationPicked>) {
        // Creates the layout manager and adapter once; later loads reuse them, so an editing flag
        // already set on the adapter is kept.
        if (adapter == null) {
            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rcvLocations.layoutManager = layoutManager
            adapter = PickedLocationAdapter(locationList, false, this)
            rcvLocations.adapter = adapter
        } else {
            adapter?.data?.clear()
            adapter?.data?.addAll(locationList)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here also refreshes the list after returning from LocationPickActivity.
        presenter.loadPickedLocations()
    }

    /**
     * The id is removed only if stored, but the list is saved either way, then reloaded so the
     * adapter shows the new state, and other screens hear of it through the event.
     */
    override fun deleteLocation(location: Long) {
        val pickedLocations = LocationStore.loadPickedLocations()
        if (pickedLocations.contains(location)) {
            pickedLocations.remove(location)
        }
        LocationStore.savePickedLocations(pickedLocations)
        presenter.loadPickedLocations()
        EventBus.getDefault().post(EventMessage("city_change", "city_change"))
    }
}

/*
 * Lets the user pick a location in one of three ways: from a grid of top cities, by drilling down
 * a three-level grid (1 provinces, 2 cities, 3 areas), or by keyword search. Each pick ends the
 * same way. The location id is added to the list kept by LocationStore only if it is not already
 * there, and only then is a "city_change" EventBus message posted. The activity then finishes in
 * either case. onCreate requests the top cities and the province list. After that, the grids are
 * filled through the LocationPickView methods. The hot grid and the level grid clear each other's
 * checked state, so at most one of them shows a selection. The return button reads the level of
 * the current level adapter to step back up.
 */
package com.valnevex.weather.location

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.presenter.BaseActivity
import app.ui.presenter.BasePresenter
import app.keyvalue.EventMessage
import app.location.picker.LocationPickPresenter
import app.location.picker.LocationPickView
import app.location.picker.SearchTextWatcher
import app.location.picker.CityListCallback
import app.location.adapter.LocationLevelAdapter
import app.location.adapter.SearchResultAdapter
import app.location.LocationStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valnevex.weather.http.base.HttpManager
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.UILocation
import com.weather.cows.R
import org.greenrobot.eventbus.EventBus

class LocationPickActivity : BaseActivity(), LocationPickView, View.OnClickListener {

    private lateinit var ivBack: ImageView
    private lateinit var rcvHot: RecyclerView
    private lateinit var rcvAll: RecyclerView
    private lateinit var tvReturn: TextView

    private lateinit var edtSearch: EditText
    lateinit var rcvSearchByKey: RecyclerView

    /**
     * Built when the field is initialised, before onCreate runs. It receives this activity as its
     * view.
     */
    @JvmField
    val presenter: LocationPickPresenter = LocationPickPresenter(this)

    private var hotAdapter: LocationLevelAdapter? = null
    private var allAdapter: LocationLevelAdapter? = null
    /**
     * Created on the first batch of search results. Later batches reuse it and swap its data in
     * place.
     */
    @JvmField
    var searchAdapter: SearchResultAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_location_pick_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getHostActivity().setStatusBarColor(Color.parseColor("#FFFFFF"), true)

        ivBack = findViewById(R.id.iv_back)
        rcvHot = findViewById(R.id.rcv_hot)
        rcvAll = findViewById(R.id.rcv_all)
        tvReturn = findViewById(R.id.tv_return)
        edtSearch = findViewById(R.id.edt_search)
        rcvSearchByKey = findViewById(R.id.rcv_search_by_key)

        // This fresh, empty list goes only to the callback. This class never reads it again.
        val pickedLocations = ArrayList<UILocation?>()
        HttpManager.getTopCity(9, CityListCallback(presenter, pickedLocations))
        presenter.loadProvinces()

        ivBack.setOnClickListener(this)
        tvReturn.setOnClickListener(this)

        edtSearch.addTextChangedListener(SearchTextWatcher(this))
    }

    override fun getPresenter(): BasePresenter<*> = presenter

    override fun showAllLocations(locationList: MutableList<UILocation>) {
        // An empty result returns early, so the hot grid keeps no adapter and no layout manager.
        if(locationList.size == 0) return
        rcvHot.layoutManager = GridLayoutManager(this, 3)
        hotAdapter = LocationLevelAdapter(locationList, 3)
        hotAdapter!!.setOnItemClickListener(object: OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.data[position]
                if(item is UILocation) {
                    // Tapping an item that is already checked only unchecks it. Nothing is saved
                    // and the activity stays open.
                    if(item.isChecked) {
                        item.isChecked = false
                        adapter.notifyItemChanged(position)
                    }else {
                        // Keeps a single selection: every item is unchecked first, then the tapped
                        // one is checked.
                        for(m in adapter.data) {
                            if(m is UILocation) {
                                m.isChecked = false
                            }
                        }
                        item.isChecked = true
                        adapter.notifyDataSetChanged()

                        val pickedLocations = LocationStore.loadPickedLocations()
                        // The id is appended and the event posted only when the id is new. A
                        // repeated pick just finishes the activity.
                        if (!pickedLocations.contains(item.location.locationId)) {
                            pickedLocations.add(item.location.locationId)
                            LocationStore.savePickedLocations(pickedLocations)
                            EventBus.getDefault().post(EventMessage("city_change", "city_change"))
                        }
                        // Clears the checks in the level grid so the two grids never both show a
                        // selection.
                        allAdapter?.let {
                            it.data?.let {
                                for(location in it) {
                                    location.isChecked = false
                                }
                            }
                        }
                        allAdapter?.notifyDataSetChanged()
                        finish()
                    }
                }
            }
        })
        rcvHot.adapter = hotAdapter
    }

    override fun showSearchResults(locationList: MutableList<UILocation>) {
        // On the first call this builds the adapter and its click listener. Every later call takes
        // the else branch and reuses them.
        if(searchAdapter == null) {
            rcvSearchByKey.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            // The second argument is the length of the current query text. For example, a
            // two-character query passes 2.
            searchAdapter = SearchResultAdapter(locationList, edtSearch.text.toString().length)
            searchAdapter!!.setOnItemClickListener(object: OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.data[position]
                    if(item is UILocation) {
                        val pickedLocations = LocationStore.loadPickedLocations()
                        Log.i("saveLocation","Search Location->" + item.location.locationId)
                        // This uses the same add-if-absent rule as the other pick paths, so the
                        // same id is never stored twice.
                        if (!pickedLocations.contains(item.location.locationId)) {
                            pickedLocations.add(item.location.locationId)
                            LocationStore.savePickedLocations(pickedLocations)
                            EventBus.getDefault().post(EventMessage("city_change", "city_change"))
                        }
                        finish()
                    }
                }
            })
            rcvSearchByKey.adapter = searchAdapter
        }else {
            // Replaces the contents in place rather than building a new adapter, so the listener
            // stays attached. matchEnd is updated to the new query length.
            searchAdapter!!.data.clear()
            searchAdapter!!.data.addAll(locationList)
            searchAdapter!!.matchEnd = edtSearch.text.toString().length
            searchAdapter!!.notifyDataSetChanged()
        }
    }

    // type is the level shown: 1 provinces, 2 cities, 3 areas
    override fun showLocations(locationList: MutableList<UILocation>, type: Int) {
        // The return button is hidden at the province level because there is nothing above it. At
        // levels 2 and 3 it is shown.
        when (type) {
            1 -> {
                tvReturn.visibility = View.GONE
            }
            2 -> {
                tvReturn.visibility = View.VISIBLE
            }
            3 -> {
                tvReturn.visibility = View.VISIBLE
            }
        }
        // Every call builds a fresh adapter whose level is type. onClick later reads that level
        // from allAdapter to decide where return goes.
        rcvAll.layoutManager = GridLayoutManager(this, 3)
        allAdapter = LocationLevelAdapter(locationList, type)
        allAdapter!!.setOnItemClickListener(object: OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
               val item = adapter.data[position]
               if(item is UILocation) {
                   if(item.isChecked) {
                       item.isChecked = false
                       adapter.notifyItemChanged(position)
                   }else {
                       for(m in adapter.data) {
                           if(m is UILocation) {
                               m.isChecked = false
                           }
                       }
                       item.isChecked = true
                       adapter.notifyDataSetChanged()
                       // Clears the checks in the hot grid, mirroring the hot grid's listener,
                       // which clears this grid.
                       hotAdapter?.let {
                           it.data?.let {
                               for (location in it) {
                                   location.isChecked = false
                               }
                           }
                       }
                       hotAdapter?.notifyDataSetChanged()
                       // The level of the tapped item decides what happens. At 1, the presenter is
                       // asked for the item's sub-locations. At 2, the areas under the item's adm2
                       // are read from DBHelp and shown as level 3. At 3, the pick is saved and
                       // the activity finishes.
                       when(type) {
                           1 -> {
                               presenter.loadSubLocations(item)
                           }
                           2 -> {
                               // This step goes straight to the database instead of through a
                               // presenter load method, and the result is passed on as level 3.
                               val areas = DBHelp.queryXianUnderShi(item.location.adm2)
                               presenter.view.showLocations(areas, 3)
                           }
                           3 -> {
                               val pickedLocations = LocationStore.loadPickedLocations()
                               Log.i("saveLocation","Query Location->" + item.location.locationId)
                               if (!pickedLocations.contains(item.location.locationId)) {
                                   pickedLocations.add(item.location.locationId)
                                   LocationStore.savePickedLocations(pickedLocations)
                                   EventBus.getDefault().post(EventMessage("city_change", "city_change"))
                               }
                               finish()
                           }
                       }
                   }
               }
            }
        })
        rcvAll.adapter = allAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_return -> {
                // At level 1, or when no level adapter exists yet, return does nothing.
                when (allAdapter?.level) {
                    2 -> {
                        presenter.loadProvinces()
                    }
                    3 -> {
                        // The first item's adm2 is taken as the parent name used to go back one
                        // level.
                        val area = allAdapter?.data?.get(0) as UILocation
                        val areaName = area.location.adm2
                        // Beijing, Tianjin, Shanghai and Chongqing go straight back to the province list
                        if (areaName?.contains("\u5317\u4eac")!! ||
                                areaName.contains("\u5929\u6d25") ||
                                areaName.contains("\u4e0a\u6d77") ||
                                areaName.contains("\u91cd\u5e86")) {
                            // For names in this list, going back skips the city level and reloads
                            // the provinces.
                            presenter.loadProvinces()
                        } else {
                            // For any other name, the area item itself is handed to
                            // loadSubLocations.
                            presenter.loadSubLocations(area)
                        }
                    }
                }
            }
        }
    }

}

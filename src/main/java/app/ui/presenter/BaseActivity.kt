package app.ui.presenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.core.ui.activity.ActivityDelegateImpl

/**
 * The one activity base: sets the content view from [getLayoutId] and forwards the lifecycle to an
 * [ActivityDelegateImpl], which applies the status bar and registers the exit and language
 * receivers.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Set in onCreate; calling setStatusBarColor before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityDelegate: ActivityDelegateImpl

    /**
     * Keyed by view id. A null result is looked up again on the next call, because getOrPut treats
     * a stored null as absent.
     */
    private val viewCache = HashMap<Int, View?>()

    abstract fun getLayoutId(): Int

    /**
     * Presenter hook; activities with a presenter return it.
     */
    open fun getPresenter(): BasePresenter<*>? = null

    /**
     * The activity whose status bar [setStatusBarColor] changes.
     */
    fun getHostActivity(): BaseActivity = this

    /**
     * Gives Java callers a one-argument form with darkText false.
     */
    @JvmOverloads
    fun setStatusBarColor(color: Int, darkText: Boolean = false) {
        activityDelegate.applyStatusBar(color, darkText)
    }

    /**
     * Looks a view up once and keeps it, for the Java listeners that reach into the activity.
     */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // The delegate is created here, after the content view, so no delegate call may come
        // earlier.
        activityDelegate = ActivityDelegateImpl(this)
        activityDelegate.onCreate()
    }

    override fun onStart() {
        super.onStart()
        activityDelegate.onStart()
    }

    override fun onResume() {
        super.onResume()
        activityDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        activityDelegate.onPause()
    }

    override fun onStop() {
        super.onStop()
        activityDelegate.onStop()
    }

    override fun onDestroy() {
        // The delegate is torn down before the activity's own onDestroy, the reverse of the
        // start-up order.
        activityDelegate.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityDelegate.onActivityResult(requestCode, resultCode, data)
    }
}

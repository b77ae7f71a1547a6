package app.weather.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.ui.view.BaseFragment
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.weather.cows.R

class ShortVideoFragment : BaseFragment() {
    @JvmField
    val logTag: String = "ShortVideoTag"
    lateinit var rootView: View
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Built once; the content page is loaded and placed only the first time.
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_short_video, container, false)
            // seneID请自行申请
            val scene: KsScene =
                KsScene.Builder(0L).build()
            val loadManager: KsLoadManager =
                KsAdSDK.getLoadManager()
            val contentPage:KsContentPage =loadManager.loadContentPage(scene)
            // 监听short video展示
            contentPage.setVideoListener(ShortVideoListener(this))

            val fragment:Fragment = contentPage.fragment

            // 将内容页放入 video_fragment 容器
            // Without an attached activity the content page is loaded but never shown.
            if (activity != null) {
                // The page goes into video_fragment through childFragmentManager, so it is
                // restored and removed with this fragment and its view.
                val transaction: FragmentTransaction? = childFragmentManager.beginTransaction()
                if (transaction != null) {
                    transaction.replace(R.id.video_fragment,fragment)
                    transaction.commit()
                }

            }
        }
        return rootView
    }

    override fun loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 不要清除 rootView，以便在 Fragment 重新添加时使用
    }
}

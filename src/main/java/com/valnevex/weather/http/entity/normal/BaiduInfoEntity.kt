/*
 * Adapter entry whose itemType picks its row kind, with companion constants 1 and 2; the Baidu
 * news record defaults to null.
 */
package com.valnevex.weather.http.entity.normal

import com.baidu.mobads.nativecpu.IBasicCPUData
import com.chad.library.adapter.base.entity.MultiItemEntity

class BaiduInfoEntity(override val itemType: Int, var baiduNews: IBasicCPUData? = null) :
    MultiItemEntity {
    companion object {
        const val ITEM_BD_NEWS = 1
        const val ITEM_APP_AD = 2
    }
}

/*
 * Binds each circle type into a label row through data binding, marking it selected when its id is
 * a key of beanMap. Callers change beanMap directly, and nothing here calls notify, so a changed
 * selection shows only after rows are bound again.
 */
package com.jalsafen.android.hyx.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import com.android.library.core.adapter.RecycleCommonAdapter
import com.android.library.core.adapter.RecycleCommonViewHolder
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.databinding.CircleTypeItemBinding
import com.jalsafen.android.hyx.entry.CircleTypeServiceBean

/**
 * Circle type labels; a type whose id is in [beanMap] is shown as selected.
 */
class CircleTypeAdapter2(context: Context?, commonDataList: List<CircleTypeServiceBean.CircleTypeBean>?) : RecycleCommonAdapter<CircleTypeServiceBean.CircleTypeBean>(context, commonDataList) {
    /**
     * Keyed by type id; only the keys are read here, so the stored values do not affect the
     * display.
     */
    var beanMap=HashMap<String,CircleTypeServiceBean.CircleTypeBean>()
    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_circle_label_list;
    }

    override fun convert(holder: RecycleCommonViewHolder?, position: Int, data: CircleTypeServiceBean.CircleTypeBean?) {
        bindItem(holder, position, data as CircleTypeServiceBean.CircleTypeBean?)
    }

    protected fun bindItem(holder: RecycleCommonViewHolder?, position: Int, bean: CircleTypeServiceBean.CircleTypeBean?) {
        val binding: CircleTypeItemBinding? = DataBindingUtil.bind(holder?.itemView!!)
        binding?.setCircleType(bean)
        binding?.setSelected(beanMap.containsKey(bean?.id))
        binding?.executePendingBindings()
    }
}

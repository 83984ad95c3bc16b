/*
 * Shows a vertical list of class rows on an immersive-layout screen. getLayoutId, initView and
 * initData override BaseActivity hooks: initView applies the immersive layout, and initData fills
 * mList with eight entries and attaches an adapter that inflates change_class_item_view for each
 * entry.
 */
package com.dalnelix.student.activity

import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnelix.student.R
import com.dalnelix.student.base.BaseActivity
import kotlinx.android.synthetic.main.activity_change_class.*

class ChangeClassActivity : BaseActivity() {

    private lateinit var mList : ArrayList<String> ;

    // Runs at construction, so mList already exists when initRecyclerView appends to it.
    init {
        mList = ArrayList<String>();
    }

    override fun initView() {
        setImmerseLayout(this)
    }


    // Each call appends eight more entries to the same list, so a second call would double the
    // rows.
    private fun initRecyclerView() {

        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        var changeClassAdatper: BaseQuickAdapter<String, BaseViewHolder> =
                object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.change_class_item_view, mList) {
                    // Nothing from the item is bound, so every row shows the item layout as
                    // inflated.
                    override fun convert(helper: BaseViewHolder, item: String) {
                    }

                }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = changeClassAdatper;
    }

    override fun initData() {
        initRecyclerView()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_class
    }


}

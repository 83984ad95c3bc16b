/*
 * Abstract BaseAdapter base that stores the membership card entries passed to its constructor in a
 * private field.
 */
package com.dalnelix.student.adapter;

import android.widget.BaseAdapter;

import com.dalnelix.student.network.model.MembershipCardBean;

import java.util.List;

public abstract class DragAdapter extends BaseAdapter {


    private List<MembershipCardBean.DataBean> data;




    public DragAdapter(List<MembershipCardBean.DataBean> list) {
        this.data = list;



    }
}

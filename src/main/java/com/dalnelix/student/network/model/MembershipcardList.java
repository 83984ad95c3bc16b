/*
 * Wraps only a list of MembershipCardBean.DataBean, without the codes and message that
 * MembershipCardBean carries.
 */
package com.dalnelix.student.network.model;

import java.util.List;

public class MembershipcardList {
    private List<MembershipCardBean.DataBean> data;

    public List<MembershipCardBean.DataBean> getData() {
        return data;
    }

    public void setData(List<MembershipCardBean.DataBean> data) {
        this.data = data;
    }

}

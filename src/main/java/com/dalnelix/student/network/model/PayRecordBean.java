/*
 * expenseList sits at top level with no data wrapper. Each entry has an amount, a name, a time and
 * an order id.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 消费记录
 */
public class PayRecordBean {
    private List<ExpenseListBean> expenseList;

    public List<ExpenseListBean> getExpenseList() {
        return expenseList;
    }

    public static class ExpenseListBean {
        /**
         * The amount arrives as a string, so any sum or comparison needs parsing first.
         */
        private String expenseMoney;
        private String expenseName;
        private String expenseTime;
        private String orderId;

        public String getExpenseMoney() {
            return expenseMoney;
        }

        public String getExpenseName() {
            return expenseName;
        }

        public String getExpenseTime() {
            return expenseTime;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}

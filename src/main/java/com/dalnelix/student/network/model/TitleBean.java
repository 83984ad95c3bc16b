/*
 * Reply model whose DataBean supplies explainTwo as a read-only string.
 */
package com.dalnelix.student.network.model;

/**
 * 绑定手机页面的标题文字
 */
public class TitleBean {
    public static class DataBean {
        private String explainTwo;

        public String getExplainTwo() {
            return explainTwo;
        }
    }
}

/*
 * One page of wallet transactions: page number, page count and rows with deal type, amount, time
 * and balance, all kept as strings except countPage.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

import java.util.List;

/**
 * 交易明细 (nowPage 是字符串)
 */
public class DealDetailBean extends BaseBean {
    /**
     * Parse it before comparing with countPage, which is an int.
     */
    private String nowPage;
    private int countPage;
    private List<JournalsListBean> journalsList;

    public String getNowPage() { return nowPage; }

    public int getCountPage() { return countPage; }

    public List<JournalsListBean> getJournalsList() { return journalsList; }

    public static class JournalsListBean {
        private String dealType;
        private String money;
        private String dealTime;
        private String balance;

        public String getDealType() { return dealType; }

        public String getMoney() { return money; }

        public String getDealTime() { return dealTime; }

        public String getBalance() { return balance; }
    }
}

/*
 * Wraps the ranking entries in a public list that stays null until assigned.
 */
package com.torlanix.data.model.ranking;

import java.util.ArrayList;

/**
 * Response of the hot sale ranking call.
 */
public class SaleRanking {
    public ArrayList<SaleRankingData> data;
}

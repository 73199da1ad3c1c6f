/*
 * Groups rank info by star, like and reward; RANK_PARAMS lists those three names.
 */
package com.melsanor.model;

public class TopRank {

    public static final String[] RANK_PARAMS = {"star", "like", "reward"};

    public RankInfo star;

    public RankInfo like;

    public RankInfo reward;
}

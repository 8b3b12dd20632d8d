package com.quarenia.common.model;

import com.quarenia.common.network.base.BaseResponses;

import java.util.ArrayList;

/**
 * A page of videos.
 */
public class BeanUserVideoList extends BaseResponses<ArrayList<UserVideoInfo>> {
}

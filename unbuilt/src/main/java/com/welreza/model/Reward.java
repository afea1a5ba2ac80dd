/*
 * Holds a remaining-responses count, a bean amount and a RewardType; getKey forwards to the type's
 * key and retrieveMapper passes this object to RewardMapper.
 */
package com.welreza.model;

import com.welreza.data.Mapper;
import com.welreza.data.RewardMapper;
import com.welreza.enums.RewardType;

import java.io.Serializable;

public class Reward implements Mappable, Serializable{

	private int responsesRemaining;
	private int responseBeans;
	private RewardType mRewardType;
	
	/**
	 * Leaves the reward type null, so getKey throws NullPointerException until setRewardType is
	 * called.
	 */
	public Reward(int responsesRemaining, int responseBeans) {
		this.responsesRemaining = responsesRemaining;
		this.responseBeans = responseBeans;
	}

	/**
	 * Both counts start at 0 and the type at null.
	 */
	public Reward() {
	}
	
	public int getResponseBeans() {
		return responseBeans;
	}

	public void setResponseBeans(int responseBeans) {
		this.responseBeans = responseBeans;
	}

	public int getResponsesRemaining() {
		return responsesRemaining;
	}

	public void setResponsesRemaining(int responsesRemaining) {
		this.responsesRemaining = responsesRemaining;
	}

	public RewardType getRewardType() {
		return mRewardType;
	}

	public void setRewardType(RewardType rewardType) {
		mRewardType = rewardType;
	}

	@Override
	public Mapper retrieveMapper() {
		return RewardMapper.from(this);
	}

	public String getKey() {
		return mRewardType.getKey();
	}
}

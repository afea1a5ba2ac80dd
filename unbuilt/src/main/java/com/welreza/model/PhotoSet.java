/*
 * Photo set with voting results, dates, feedback, flag, status and shown state; identity rests on
 * id alone, and the vote counts of the first two photos drive the clear-winner test and the A/B
 * percentages.
 */
package com.welreza.model;

import com.welreza.data.Mapper;
import com.welreza.data.PhotoSetMapper;

import java.util.Objects;

public class PhotoSet implements Mappable {

	/**
	 * Codes for the status field; setStatus stores whatever int it is given.
	 */
	public static final int STATUS_IN_PROGRESS = 0;
	public static final int STATUS_COMPLETED = 1;
	public static final int STATUS_PURCHASED = 2;
	public static final int STATUS_OTHER = -1;
	private String id;
	private String createdDate;
	private String completedDate;
	private String expirationDate;
	private String feedback;
	private PhotoLabPhoto[] photos;
	private boolean flagged;
	private int status;
	private boolean shown;

	private boolean mHasBeenVotedOn;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getCompletedDate() {
		return completedDate;
	}

	public void setCompletedDate(String completedDate) {
		this.completedDate = completedDate;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public PhotoLabPhoto[] getPhotos() {
		return photos;
	}

	public void setPhotos(PhotoLabPhoto[] photos) {
		this.photos = photos;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isShown() {
		return shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	@Override
	public Mapper retrieveMapper() {
		return PhotoSetMapper.from(this);
	}

	@Override
	public boolean equals(Object o) {
		// Compares ids only.
		return o instanceof PhotoSet && Objects.equals(((PhotoSet) o).getId(), this.getId());
	}

	@Override
	public int hashCode() {
		// Uses id alone to stay consistent with equals; a null id hashes to 0.
		return Objects.hashCode(id);
	}

	/**
	 * Reads photos[0] and photos[1], so it needs at least two photos. A share for A below 0.4 or
	 * above 0.6 counts as clear: 3 of 10 votes gives 0.3, clear, while 5 of 10 is not. With no
	 * votes 0/0 is NaN, both tests fail, and it returns false.
	 */
	public boolean isClearWinner() {
		float percentA = ((float) photos[0].getCount()) / (photos[0].getCount() + photos[1].getCount());
		return percentA < 0.4f || percentA > 0.6f;
	}

	public int getPercentA() {
		float percentA = ((float) photos[0].getCount()) / (photos[0].getCount() + photos[1].getCount());
		// Truncates rather than rounds: 2 of 3 votes gives 66.66 and so 66. No votes split evenly.
		return Float.isNaN(percentA) ? 50 : (int) (percentA * 100);
	}

	/**
	 * Taken from A so the two always sum to 100: A at 66 gives 34.
	 */
	public int getPercentB() {
		return 100 - getPercentA();
	}

	public boolean hasBeenVotedOn() {
		return mHasBeenVotedOn;
	}

	public void setHasBeenVotedOn(boolean flag) {
		mHasBeenVotedOn = flag;
	}
}

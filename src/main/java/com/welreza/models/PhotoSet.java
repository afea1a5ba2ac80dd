/*
 * Mutable model of a photo set: dates, feedback, flags, a status code and a voted-on marker.
 * Equality and hashing use only the id. The vote helpers read the counts of the first two photos
 * and turn them into a percentage split or a test for a clear lead.
 */
package com.welreza.models;

import com.welreza.feature.retrofit.PhotoLabPhotoGenerated;

import java.util.Objects;

public class PhotoSet implements Model {
	/**
	 * Codes for the status field. setStatus stores any int without checking it against these.
	 */
	public static final int STATUS_OTHER = -1;
	public static final int STATUS_IN_PROGRESS = 0;
	public static final int STATUS_COMPLETED = 1;
	public static final int STATUS_PURCHASED = 2;
	private String id;
	private String createdDate;
	private String completedDate;
	private String expirationDate;
	private String feedback;
	private PhotoLabPhotoGenerated photos[];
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

	public PhotoLabPhotoGenerated[] getPhotos() {
		return photos;
	}

	public void setPhotos(PhotoLabPhotoGenerated[] photos) {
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
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PhotoSet photoSet = (PhotoSet) o;
		// Only the id counts, so two sets with the same id but different photos or status are
		// equal, and two sets with null ids are equal too.
		return Objects.equals(id, photoSet.id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	/**
	 * Reads photos[0] and photos[1], so the array needs at least two entries. The first photo's
	 * share of the votes counts as clear outside the range 0.4 to 0.6, and both bounds are
	 * excluded. For example, 7 of 10 gives 0.7, which is clear, while 4 of 10 gives 0.4, which is
	 * not. With zero votes the ratio is NaN, both comparisons are false, and the result is false.
	 */
	public boolean isClearWinner() {
		float percent = (float) photos[0].getCount() / (float) (photos[0].getCount() + photos[1].getCount());
		return percent < .4F || percent > .6F;
	}

	/**
	 * Truncates, so 2 of 3 votes gives 66 and B gets 34. The two values always sum to 100. With
	 * zero votes the split is even, 50 and 50.
	 */
	public int getPercentA() {
		// Uses the same first two array entries as isClearWinner, so it has the same two-photo
		// requirement.
		float percent = (float) photos[0].getCount() / (float) (photos[0].getCount() + photos[1].getCount());
		return Float.isNaN(percent) ? 50 : (int) (percent * 100);
	}

	public int getPercentB() {
		return 100 - getPercentA();
	}

	public boolean hasBeenVotedOn() {
		return mHasBeenVotedOn;
	}

	public void setHasBeenVotedOn(boolean hasBeenVotedOn) {
		mHasBeenVotedOn = hasBeenVotedOn;
	}
}

package com.welreza.photo_lab.rate;

import android.view.View;

/**
 * What the rate presenter shows through the rate view beyond its plain accessors.
 */
public interface PhotoLabRateContract {

    /**
     * The shares of the set's votes, one per photo, A then B.
     */
    void setPercentsLiked(int percentA, int percentB);

    /**
     * Clears what setPercentsLiked showed, before the next set.
     */
    void hidePercentsLiked();

    void animateInView(View view);
}

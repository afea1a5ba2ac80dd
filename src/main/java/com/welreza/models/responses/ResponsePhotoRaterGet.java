/*
 * Exposes a list of PhotoSet entries, stored as results and returned through getPhotoSets.
 */
package com.welreza.models.responses;

import com.welreza.models.PhotoSet;

import java.util.List;

public class ResponsePhotoRaterGet extends ResponseGeneric
{
    private List<PhotoSet> results;

    public List<PhotoSet> getPhotoSets()
    {
        return results;
    }
}

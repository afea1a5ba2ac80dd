/*
 * Exposes one integer bean count, which stays zero unless it is set.
 */
package com.welreza.models.responses;

public class ResponsePhotoRaterPut extends ResponseGeneric
{
    private int beans;

    public int getBeans()
    {
        return beans;
    }
}

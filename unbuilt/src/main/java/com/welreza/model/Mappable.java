package com.welreza.model;

import com.welreza.data.Mapper;

/**
 * Defines an Mappable object.
 * The goal of this class is to create a map between JSONObject attribute name and Object attribute name.
 */
public interface Mappable {

    /**
     * This method returns a Mapper object that holds information of mapping.
     *
     * @return mapper
     */
    Mapper retrieveMapper();
}

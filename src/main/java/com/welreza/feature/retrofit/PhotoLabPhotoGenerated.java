/*
 * Abstract value type exposing an id, a url and a count, with a factory that gives Gson the
 * hand-written adapter used to read and write it.
 */
package com.welreza.feature.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class PhotoLabPhotoGenerated {

  public static TypeAdapter<PhotoLabPhotoGenerated> typeAdapter(Gson gson) {
    return new PhotoLabPhotoGenerated_GsonTypeAdapter(gson);
  }
  public abstract String getId();

  public abstract String getUrl();

  public abstract int getCount();
}

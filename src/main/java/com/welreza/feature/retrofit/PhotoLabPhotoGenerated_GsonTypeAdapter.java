/*
 * Converts instances to and from a JSON object with the keys id, url and count. Both directions
 * fetch the String and Integer adapters from the Gson instance lazily, on first use, and cache
 * them in fields that write and read share. Reading ends in the concrete constructor, so the
 * checks on id and url there also apply to decoded JSON.
 */
package com.welreza.feature.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PhotoLabPhotoGenerated_GsonTypeAdapter extends TypeAdapter<PhotoLabPhotoGenerated> {

  private final Gson gson;
  /**
   * Null until first needed. Each use copies the field into a local first, so a method reads the
   * volatile field once and then works with that copy.
   */
  private volatile TypeAdapter<String> stringAdapter;
  private volatile TypeAdapter<Integer> integerAdapter;

  public PhotoLabPhotoGenerated_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public void write(JsonWriter jsonWriter, PhotoLabPhotoGenerated object) throws IOException {
    // A null object becomes JSON null, the same case read turns back into null.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("id");
    // Instances from the concrete constructor never hold a null id, but the abstract type allows
    // other implementations, which this branch writes as JSON null.
    if (object.getId() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.stringAdapter;
      if (stringAdapter == null) {
        this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
      }
      stringAdapter.write(jsonWriter, object.getId());
    }
    jsonWriter.name("url");
    if (object.getUrl() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.stringAdapter;
      if (stringAdapter == null) {
        this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
      }
      stringAdapter.write(jsonWriter, object.getUrl());
    }
    jsonWriter.name("count");
    TypeAdapter<Integer> integerAdapter = this.integerAdapter;
    if (integerAdapter == null) {
      this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
    }
    // The int count is boxed to an Integer for the adapter, so it is always written as a number
    // and never as null.
    integerAdapter.write(jsonWriter, object.getCount());
    jsonWriter.endObject();
  }

  @Override
  public PhotoLabPhotoGenerated read(JsonReader jsonReader) throws IOException {
    JsonToken jsonToken = jsonReader.peek();
    if (jsonToken == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String id = null;
    String url = null;
    // These are the values used when a key is absent or null: null strings and zero count. An
    // object that lacks id or url therefore makes the constructor throw NullPointerException.
    int count = 0;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A null value under any key, known or unknown, is consumed and skipped, so the default for
      // that key stays in place.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "id": {
          TypeAdapter<String> stringAdapter = this.stringAdapter;
          if (stringAdapter == null) {
            this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
          }
          id = stringAdapter.read(jsonReader);
          continue;
        }
        case "url": {
          TypeAdapter<String> stringAdapter = this.stringAdapter;
          if (stringAdapter == null) {
            this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
          }
          url = stringAdapter.read(jsonReader);
          continue;
        }
        case "count": {
          TypeAdapter<Integer> integerAdapter = this.integerAdapter;
          if (integerAdapter == null) {
            this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
          }
          // Null tokens were already skipped above, so the Integer unboxed here comes from an
          // actual JSON value.
          count = integerAdapter.read(jsonReader);
          continue;
        }
        default: {
          // Unknown keys are skipped whole, nested objects and arrays included, so extra fields do
          // not stop the read.
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    // If a key appears more than once, the last value read is the one passed here.
    return new AutoValue_PhotoLabPhotoGenerated(id, url, count);
  }

}

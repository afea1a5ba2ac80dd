/*
 * Immutable value holder for an id, a url and a count, with value-based equality, hashing and text
 * form. The Gson adapter's read method builds every decoded instance through this package-private
 * constructor.
 */
package com.welreza.feature.retrofit;

final class AutoValue_PhotoLabPhotoGenerated extends PhotoLabPhotoGenerated {

  private final String photoId;
  private final String photoUrl;
  private final int photoCount;

  AutoValue_PhotoLabPhotoGenerated(
      String id,
      String url,
      int count) {
    // A null id or url is rejected here, so equals and hashCode can call methods on both fields
    // without checking for null.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.photoId = id;
    if (url == null) {
      throw new NullPointerException("Null url");
    }
    this.photoUrl = url;
    this.photoCount = count;
  }

  @Override
  public String getId() {
    return photoId;
  }

  @Override
  public String getUrl() {
    return photoUrl;
  }

  @Override
  public int getCount() {
    return photoCount;
  }

  @Override
  public String toString() {
    return "PhotoLabPhotoGenerated{"
        + "id=" + photoId + ", "
        + "url=" + photoUrl + ", "
        + "count=" + photoCount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any subtype of the abstract class through its getters, so another
    // implementation holding the same three values is equal to this one.
    if (o instanceof PhotoLabPhotoGenerated) {
      PhotoLabPhotoGenerated that = (PhotoLabPhotoGenerated) o;
      return (this.photoId.equals(that.getId()))
           && (this.photoUrl.equals(that.getUrl()))
           && (this.photoCount == that.getCount());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in a fixed order with multiply by 1000003 and XOR, so equal id, url and
    // count always give the same hash, as equals requires.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= photoId.hashCode();
    h$ *= 1000003;
    h$ ^= photoUrl.hashCode();
    h$ *= 1000003;
    h$ ^= photoCount;
    return h$;
  }

}

/*
 * Gson model of the display data for one benefit, covering texts, icon and image URLs, and
 * deep-link tags.
 */
package com.welreza.subscription.network.models.v4

import com.google.gson.annotations.SerializedName

/**
 * Of these fields, only titleSmallDisplay is declared nullable.
 */
data class NetworkBenefitV4(
    @SerializedName("deep_link_tags") val deepLinkTags: List<String>,
    val description: String,
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("image_url") val imageUrl: String,
    val title: String,
    @SerializedName("title_small_display") val titleSmallDisplay: String?
)

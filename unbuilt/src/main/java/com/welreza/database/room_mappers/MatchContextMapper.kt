/*
 * Turns the match context of each bagel into a `MatchContext` and writes all of them through a
 * single `insertAll` call, returning that call's Int result. Bagels whose `matchContext` is null
 * are skipped, so the list written can be shorter than the input.
 */
package com.welreza.database.room_mappers

import com.welreza.database.CmbDatabase
import com.welreza.models.Bagel
import com.welreza.models.dto.MatchContext

class MatchContextMapper(private val cmbDatabase: CmbDatabase) {
    fun mapAndPersistMatchContextToDbSync(bagels: List<Bagel>): Int {
        val matchContexts = bagels
            .mapNotNull { bagel ->
                bagel.matchContext?.let {
                    // A null bagel id becomes an empty `matchId` instead of dropping the row.
                    val bagelId = bagel.id ?: ""
                    // The properties read `it.matchContextV2` on each access, so their values are
                    // taken when the DAO reads them.
                    object : MatchContext {
                        override val body: String
                            get() = it.matchContextV2.body
                        override val icon: String
                            get() = it.matchContextV2.icon
                        override val matchId: String
                            get() = bagelId
                        override val title: String
                            get() = it.matchContextV2.title
                    }
                }
            }
        return cmbDatabase.matchContextDao().insertAll(matchContexts)
    }
}

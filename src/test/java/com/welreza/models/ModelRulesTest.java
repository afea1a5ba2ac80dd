/*
 * Unit tests run under Robolectric check model rules. They cover occupation matching by the
 * recruitment checkers of both RecruitmentType enums, PhotoSet percentages and the clear-winner
 * rule, and the null check in a generated Gson adapter. They also cover mystery gift winner lookup
 * and bean amounts, Optional and Importance.fromId. All JSON is read by one Gson instance that has
 * the generated adapter factory registered.
 */
package com.welreza.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;
import com.welreza.enums.Importance;
import com.welreza.feature.retrofit.PhotoLabPhotoGenerated;
import com.welreza.model.Gift;
import com.welreza.util.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    /**
     * Registering GenerateTypeAdapter.FACTORY lets Gson use the generated adapters, such as the
     * one for PhotoLabPhotoGenerated that rejects a null id.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(GenerateTypeAdapter.FACTORY).create();

    /**
     * Wraps the occupation in a Profile so each checker is tested on the occupation alone.
     */
    private static boolean matches(ProfileRelevanceChecker checker, String occupation) {
        return checker.isPossibleMatch(new Profile(occupation));
    }

    @Test
    public void relevanceCheckersOfBothRecruitmentEnums() {
        // The DEVELOPER_ANDROID checkers from both enums must give the same answers. " Developer "
        // matches despite its spaces and capital letter, "software engineer" does not, and a blank
        // occupation never matches.
        for (ProfileRelevanceChecker android : new ProfileRelevanceChecker[]{
                com.welreza.enums.RecruitmentType.DEVELOPER_ANDROID.getProfileRelevanceChecker(),
                com.welreza.models.enums.RecruitmentType.DEVELOPER_ANDROID.getProfileRelevanceChecker()}) {
            assertTrue(matches(android, " Developer "));
            assertTrue(matches(android, "senior android engineer"));
            assertFalse(matches(android, "senior ios software engineer"));
            assertFalse(matches(android, "software engineer"));
            assertFalse(matches(android, "   "));
        }
        ProfileRelevanceChecker server = com.welreza.enums.RecruitmentType.DEVELOPER_SERVER_SIDE.getProfileRelevanceChecker();
        assertTrue(matches(server, "devops"));
        assertTrue(matches(server, "front end developer"));
        assertFalse(matches(server, "ios software engineer"));
        assertFalse(matches(server, "product manager"));
        ProfileRelevanceChecker designer = com.welreza.models.enums.RecruitmentType.DESIGNER_UX_UI.getProfileRelevanceChecker();
        assertTrue(matches(designer, "webdesigner"));
        assertTrue(matches(designer, "lead ux designer"));
        assertFalse(matches(designer, "product designer"));
        // A null occupation throws NullPointerException instead of returning false.
        assertThrows(NullPointerException.class, () -> matches(designer, null));
    }

    /**
     * Builds a two-photo set with ids a and b and the given vote counts.
     */
    private PhotoSet set(int countA, int countB) {
        String json = "{\"id\":\"s\",\"photos\":[{\"id\":\"a\",\"url\":\"u\",\"count\":" + countA
                + "},{\"id\":\"b\",\"url\":\"u\",\"count\":" + countB + "}]}";
        return gson.fromJson(json, PhotoSet.class);
    }

    @Test
    public void photoSetPercentagesAndClearWinner() {
        // For counts 2 and 1, A is 66, rounded down from 66.7, and B is 34, so the two add up to
        // 100.
        assertEquals(66, set(2, 1).getPercentA());
        assertEquals(34, set(2, 1).getPercentB());
        // 3 against 7 counts as a clear winner, while 4 against 6 does not. With no votes there is
        // no winner and A shows 50.
        assertTrue(set(3, 7).isClearWinner());
        assertFalse(set(4, 6).isClearWinner());
        assertFalse(set(0, 0).isClearWinner());
        assertEquals(50, set(0, 0).getPercentA());
    }

    @Test
    public void photoLabPhotoReadThroughTheGeneratedAdapter() {
        PhotoLabPhotoGenerated photo = gson.fromJson("{\"id\":\"p1\",\"url\":\"http://x/p1.jpg\",\"count\":4,\"extra\":1}",
                PhotoLabPhotoGenerated.class);
        assertEquals("p1", photo.getId());
        assertEquals(4, photo.getCount());
        // The generated adapter throws NullPointerException with the message "Null id" when the id
        // is null. The unknown field "extra" in the earlier JSON is ignored.
        NullPointerException missingId = assertThrows(NullPointerException.class,
                () -> gson.fromJson("{\"id\":null,\"url\":\"u\"}", PhotoLabPhotoGenerated.class));
        assertEquals("Null id", missingId.getMessage());
    }

    @Test
    public void mysteryGiftWinnerAndAwardedBeans() {
        String json = "{\"gifts\":[{\"store_item_id\":\"g1\",\"display_name\":\"25 Beans\"},"
                + "{\"store_item_id\":\"g2\",\"display_name\":\"Boost\"}],\"winning_store_item_id\":\"g2\"}";
        ResultMysteryGift result = gson.fromJson(json, ResultMysteryGift.class);
        assertEquals("g2", result.getWinningItem().getId());
        // A winning id that matches none of the gifts yields null.
        assertNull(gson.fromJson(json.replace("\"g2\"}", "\"g9\"}"), ResultMysteryGift.class).getWinningItem());
        assertEquals("g2", gson.fromJson(json, com.welreza.model.ResultMysteryGift.class).getWinningItem().getId());

        Gift beans = result.getGifts()[0];
        // "25 Beans" gives 25 beans. Both "Boost" and "Bean bonus", which contain no number, give
        // 0.
        assertEquals(25, beans.getAwardedBeans());
        assertEquals(0, result.getGifts()[1].getAwardedBeans());
        assertEquals(0, gson.fromJson("{\"display_name\":\"Bean bonus\"}", Gift.class).getAwardedBeans());
    }

    @Test
    public void optionalAndImportance() {
        assertFalse(Optional.empty().isPresent());
        assertEquals(Optional.empty(), Optional.ofNullable(null));
        // Optional.of rejects null with IllegalStateException, and get on an empty Optional throws
        // the same.
        assertThrows(IllegalStateException.class, () -> Optional.of(null));
        assertThrows(IllegalStateException.class, () -> Optional.empty().get());
        assertEquals("x", Optional.of("x").get());
        assertEquals(Importance.VERY, Importance.fromId(2));
        // Id 2 maps to VERY, while id 3 has no constant and is rejected.
        assertThrows(IllegalArgumentException.class, () -> Importance.fromId(3));
    }
}
